/*
 * Shows the home page's recommended-picks tab: a two-column goods grid filled by
 * PickPresenterImpl. It uses the same lazy loading as the category tab: initViews marks the view
 * ready and calls loadData, which requests goods only when the tab is visible and has no adapter
 * yet. A pull-to-refresh goes beyond this list: it also reloads IndexHomeFragment and asks the
 * hosting IndexActivity to refresh its content and status. The boolean flags are set on load and
 * visibility and cleared on invisibility; they are read only by the log lines.
 */
package com.velnolia.shoppingguide.page.index.home;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app131824.R;
import com.velnolia.shoppingguide.page.index.aindex.IndexActivity;
import com.velnolia.shoppingguide.page.index.home.presenter.PickPresenterContract;
import com.velnolia.shoppingguide.page.index.home.presenter.PickPresenterImpl;
import com.velnolia.shoppingguide.ui.fragment.base.BaseFragment;
import com.velnolia.shoppingguide.util.StatUtil;
import com.velnolia.shoppingguide.util.log.LogUtil;
import com.velnolia.shoppingguide.util.recycler.HomeSpaceItemDecoration;
import com.xckj.stat.sdk.tracker.StatEventTracker;

/**
 * 推荐列表
 * 描述：首页列表
 */
public class HomePickFragment extends BaseFragment implements OnRefreshListener, IndexRecyclerView, ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {
    
    @Bind(R.id.swipe_target)
    RecyclerView recyclerNewsArrival;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    private PickPresenterContract presenter;
    private GridLayoutManager layoutManager;
    /**
     * Set true in loadData and read only when logging.
     */
    private boolean isOtherBuyTimerStart = false;
    /**
     * Comes from the "page_name" argument in initViews. It is passed to StatUtil.recordPageView
     * and is null if that argument was never set.
     */
    private String pageName;
    /**
     * True while the tab is shown: set by loadData and onVisible, cleared by onInvisible.
     */
    private boolean isShowTop = false;
    
    private boolean isBuyTimerStarted = false;

    public static HomePickFragment newInstance(String pageName) {
        Bundle bundle = new Bundle();
        bundle.putString("page_name", pageName);
        HomePickFragment fragment = new HomePickFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("IndexTodayNewsArrivalFragment_onResume-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
    }
    
    @Override
    protected void onInvisible() {
        LogUtil.log("IndexTodayNewsArrivalFragment_onInvisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
        super.onInvisible();
        isShowTop = false;
        // Unlike the category tab, this also checks mActivity before using it for StatService.
        if (isStatStarted && mActivity != null) {
            //百度统计,首页界面结束
            StatEventTracker.onPageEnd();
            StatService.onPageEnd(mActivity.getApplicationContext(), "首页");
        }

    }
    
    /**
     * 懒加载方式加载
     */
    @Override
    protected void loadData() {
        // The same visibility-plus-initialisation guard as the category tab. The flags below are
        // set on every pass that gets through, even when no request is made.
        if (isUserVisible && isViewInited) {
            presenter.updatePosition(1);
            isOtherBuyTimerStart = true;
            isBuyTimerStarted = true;
            isShowTop = true;
            // A missing adapter means nothing has loaded yet. Otherwise the presenter just gets
            // the last visible position back, as in the category tab.
            if (recyclerNewsArrival.getAdapter() == null) {
                presenter.requestGoodsList();
            } else {
                presenter.updatePosition(layoutManager.findLastVisibleItemPosition());
            }
        }
        
    }
    
    @Override
    protected void initViews() {
        // Read here rather than in initRootView. This needs arguments from newInstance, or
        // getArguments() is null.
        pageName = getArguments().getString("page_name");
        recyclerNewsArrival.setHasFixedSize(true);
        //设置布局管理器
        layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerNewsArrival.setLayoutManager(layoutManager);
        // Uses the home-specific spacing decoration with a 5-unit gap.
        recyclerNewsArrival.addItemDecoration(new HomeSpaceItemDecoration(getContext().getApplicationContext(), 5));
        isViewInited = true;
        // The first request can go out before the refresh listener is attached on the next line.
        loadData();
        //给SwipeToLoadLayout设置刷新监听
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }
    
    @Override
    public void initPresenter() {
        presenter = new PickPresenterImpl(this);
    }
    
    @Override
    public RecyclerView getRecyclerView() {
        return recyclerNewsArrival;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }
    
    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }
    
    @Override
    public void refreshList() {
        // Delegates to IndexHomeFragment, so a refresh asked for by the presenter reloads the
        // shared home data rather than only this list.
        IndexHomeFragment.refreshData();
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        return IndexHomeFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return IndexHomeFragment.getLinearFloatBtnNum();
    }

    @Override
    public TextView getCurrentNumView() {
        return IndexHomeFragment.getTvFloatBtnNumCurrent();
    }

    @Override
    public TextView getTotalNumView() {
        return IndexHomeFragment.getTvFloatBtnNumTotal();
    }

    @Override
    public LinearLayout getFloatBtnToTopLayout() {
        return IndexHomeFragment.getLinearFloatBtnToTop();
    }

    @Override
    public View getDividerView() {
        return IndexHomeFragment.getViewCutLine();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtil.log("IndexTodayNewsArrivalFragment_onVisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
        if (mActivity != null) {
            isShowTop = true;
            // Three names are recorded for one page: the tracker event "首页列表_精选", StatService's
            // "首页" (matching onInvisible), and pageName for the page-view record.
            StatEventTracker.onPageStart("首页列表_" + "精选");
            //百度统计,首页界面开始
            StatService.onPageStart(mActivity.getApplicationContext(), "首页");
            StatUtil.recordPageView(getActivity(), pageName);
        }
    }
    
    @Override
    public void onPageSelected(int state) {
        
    }
    
    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_today_news_arrival, container, false);
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
    
    @Override
    public void onRefresh() {
        // Reloads the shared home data first, then this list. It then asks the activity to
        // refresh.
        IndexHomeFragment.reloadAll();
        presenter.requestGoodsList();
        // Assumes the hosting context is an IndexActivity; any other host makes this cast throw
        // ClassCastException.
        IndexActivity indexActivity = (IndexActivity) getContext();
        indexActivity.refreshContent();
        indexActivity.refreshStatus();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }
    
    @Override
    public void onPageScrollStateChanged(int position) {
        
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        
    }
    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("IndexTodayNewsArrivalFragment_onPause-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
    }
}

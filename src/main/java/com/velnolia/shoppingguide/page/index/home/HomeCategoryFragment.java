/*
 * Shows one goods category as a home-page tab: a two-column grid whose loading, paging and
 * empty/error states are driven by CategoryPresenterImpl. newInstance stores the category id and
 * name as string arguments, and initRootView reads them back. After the base class creates the
 * root view, onCreateView binds the views, and initViews sets up the grid and calls loadData.
 * loadData does nothing until the tab is both visible and initialised. The presenter reaches this
 * fragment's own views through the getters and reaches the floating buttons shared by all tabs
 * through IndexHomeFragment's static getters. onVisible and onInvisible open and close page
 * statistics under the category name.
 */
package com.velnolia.shoppingguide.page.index.home;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app131824.R;
import com.velnolia.shoppingguide.page.index.home.presenter.CategoryPresenterContract;
import com.velnolia.shoppingguide.page.index.home.presenter.CategoryPresenterImpl;
import com.velnolia.shoppingguide.ui.fragment.base.BaseFragment;
import com.velnolia.shoppingguide.ui.widget.GoodsListOrderByView;
import com.velnolia.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.velnolia.shoppingguide.util.StatUtil;
import com.velnolia.shoppingguide.util.log.LogUtil;
import com.velnolia.shoppingguide.util.recycler.SpaceItemDecoration;
import com.xckj.stat.sdk.tracker.StatEventTracker;

/**
 * 首页列表（分类）
 */
public class HomeCategoryFragment extends BaseFragment implements OnRefreshListener, IndexListView, OnItemClickListener {

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @Bind(R.id.order_view_today_category)
    GoodsListOrderByView orderView;

    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    private CategoryPresenterContract presenter;
    private GridLayoutManager layoutManager;
    /**
     * The int id is stored as its decimal text, so 12 becomes "12". A null name is stored as the
     * text "null", which is not empty, so initRootView keeps it instead of falling back to the
     * default.
     */
    public static HomeCategoryFragment newInstance(String categoryName ,int categoryId) {
        Bundle args = new Bundle();
        args.putString("category_id", categoryId + "");
        args.putString("category_name", categoryName + "");
        HomeCategoryFragment fragment = new HomeCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }
    
    /**
     * Defaults apply when an argument is missing or empty, so the stats calls and getCategoryId
     * never see null from here.
     */
    private String categoryId = "";
    private String categoryName = "";
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The page is ended under the same categoryName that onVisible passes to
        // StatService.onPageStart, so the start and end calls pair up.
        if (isStatStarted) {
            //百度统计,分类列表界面结束
            StatEventTracker.onPageEnd();
            StatService.onPageEnd(mActivity.getApplicationContext(), categoryName);
        }

    }
    
    /**
     * 懒加载方式加载
     */
    @Override
    protected void loadData() {
        // Called both from initViews and on visibility changes. The guard means the first request
        // goes out once the view exists and the user is on this tab, whichever of the two happens
        // last.
        if (isUserVisible && isViewInited) {
            // Resets the presenter's position to 1. When a list already exists, the line below
            // replaces that with the last visible grid item.
            presenter.updatePosition(1);
            // A missing adapter marks the first load: the list and its state are set up before the
            // request. The first load passes 70002, while onRefresh passes 70001.
            if (recyclerGoodsList.getAdapter() == null) {
                presenter.initList();
                presenter.initListState();
                presenter.requestGoodsList(70002);
            } else {
                // On a return to an already loaded tab, this resyncs the presenter with the
                // current scroll position. For example, if items up to index 9 are on screen, it
                // receives 9.
                presenter.updatePosition(layoutManager.findLastVisibleItemPosition());
            }
        }
        
    }

    @Override
    protected void initViews() {
        recyclerGoodsList.setHasFixedSize(true);
        //设置布局管理器
        layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);
        // Puts a 5-unit gap around grid cells; TYPE_GRID selects the grid variant of the
        // decoration.
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getContext().getApplicationContext(),
                SpaceItemDecoration.TYPE_GRID,
                5));
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // Must be set before loadData, or its guard would block the first request even when the
        // tab is visible.
        isViewInited=true;
        loadData();
    }
    
    @Override
    public void initPresenter() {
        presenter = new CategoryPresenterImpl(this);
    }
    
    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }
    
    @Override
    public void onItemClick(int position) {

    }

    /**
     * "" when no id argument was given.
     */
    @Override
    public String getCategoryId() {
        return categoryId;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayout getFloatBtnToTopLayout() {
        // This view and the other floating-button views come from static getters on
        // IndexHomeFragment, so every tab drives the same shared buttons.
        return IndexHomeFragment.getLinearFloatBtnToTop();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getButtonReload() {
        return btnErrorReload;
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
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
    public GoodsListOrderByView getOrderByView() {
        return orderView;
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
    public View getViewCutLine() {
        return IndexHomeFragment.getViewCutLine();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The event name joins a fixed prefix with the category, so a category named Shoes is
        // tracked as "首页列表_Shoes". The same name also goes to StatService and the page-view
        // record.
        StatEventTracker.onPageStart("首页列表_" + categoryName);
        //百度统计,分类列表界面开始
        StatService.onPageStart(mActivity.getApplicationContext(), categoryName);
        StatUtil.recordPageView(getActivity(), categoryName);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    }
    
    
    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_toady_category, container, false);
        // Assumes the fragment was made by newInstance. Without arguments, getArguments() returns
        // null and this line throws.
        String categoryId = getArguments().getString("category_id");
        if (!TextUtils.isEmpty(categoryId)) {
            this.categoryId = categoryId;
        }
        String categoryName = getArguments().getString("category_name");
        if (!TextUtils.isEmpty(categoryName)) {
            this.categoryName = categoryName;
        }
        LogUtil.log("IndexTodayCategoryFragment_initRootView--categoryID-->" + this.categoryId);
        LogUtil.log("IndexTodayCategoryFragment_initRootView--categoryName-->" + this.categoryName);
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the base class tears down the view.
        ButterKnife.unbind(this);
    }
    @Override
    public void onRefresh() {
        // Pull-to-refresh asks for the list again with 70001, leaving initList and initListState
        // untouched.
        presenter.requestGoodsList(70001);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base class returns the root. Before this, the @Bind fields are
        // null.
        ButterKnife.bind(this, rootView);
        return rootView;
    }
    @Override
    public void onPause() {
        super.onPause();
    }
}

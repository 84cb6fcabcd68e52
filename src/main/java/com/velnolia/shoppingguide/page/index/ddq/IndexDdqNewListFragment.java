package com.velnolia.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app131824.R;
import com.velnolia.shoppingguide.model.RushBuyRoundBean;
import com.velnolia.shoppingguide.page.index.ddq.presenter.IndexDdqPresenter;
import com.velnolia.shoppingguide.page.index.ddq.presenter.IndexDdqPresenterImpl2;
import com.velnolia.shoppingguide.ui.fragment.base.BaseFragment;
import com.velnolia.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.velnolia.shoppingguide.util.StatUtil;
import com.velnolia.shoppingguide.util.log.LogUtil;
import com.velnolia.shoppingguide.util.recycler.SpaceItemDecoration;

/**
 * Description:抢购俩列表Fragment 数据实现
 */

public class IndexDdqNewListFragment extends
        BaseFragment implements OnRefreshListener, OnItemClickListener, IndexDdqListView {
    /**
     * View
     */
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;// 商品列表

    /**
     * Presenter
     */
    private IndexDdqPresenter presenter;

    /**
     * data
     */
    private LinearLayoutManager layoutManager;

    /**
     * Static, so every instance shares one value; onResume sets it to 0 and onPause sets it to 1.
     */
    public static int sPageState = 0;

    /**
     * Starts as an empty bean so callers get a non-null object until initRootView replaces it
     * with the bean passed to newInstance.
     */
    private RushBuyRoundBean roundBean = new RushBuyRoundBean();

    /**
     * The bean travels in the arguments Bundle under the key "rushBuyRound", which
     * initRootView reads back, so the two keys must match.
     */
    public static IndexDdqNewListFragment newInstance(RushBuyRoundBean rushBuyRoundBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("rushBuyRound", rushBuyRoundBean);
        IndexDdqNewListFragment fragment = new IndexDdqNewListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        sPageState = 0;
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh passes 70001 to the presenter, while the first load in loadData passes
        // 70004.
        presenter.requestData(70001);
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isUserVisible) {
            if (roundBean.getRound_show() != null) {
            }
        }
    }


    /**
     * Loads only when both isUserVisible and isViewInited hold; initViews sets isViewInited and
     * then calls this method.
     */
    @Override
    protected void loadData() {
        // 如果当前可以见
        if (isUserVisible && isViewInited) {
            presenter.setPosition(1);
            // 如果list还没有填充
            if (recyclerGoodsList.getAdapter() == null) {
                // 已关联Activity时才请求数据
                if (mActivity != null) {
                    presenter.init();
                    presenter.requestData(70004);
                }
            } else {
                // layoutManager is assigned in initViews before isViewInited becomes true, so it
                // is non-null whenever this branch runs.
                presenter.setPosition(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initViews() {
        // 初始化recyclerView
        recyclerGoodsList.setHasFixedSize(true);
        // Must be set before isViewInited and loadData below, because loadData reads layoutManager.
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(
                new SpaceItemDecoration(getContext().getApplicationContext(), 10018, 15));
        // Set only after the recycler is configured, so loadData never runs against an
        // unconfigured list.
        isViewInited =
                true;
        loadData();
        mSwipeToLoadLayout.setOnRefreshListener(this);

        // Only MOVE events reach this listener once the layout takes a drag, so the first move of
        // a gesture (a new down time) only records its point, and later moves are measured from it.
        mSwipeToLoadLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        if (event.getDownTime() != lastDownTime) {
                            lastDownTime = event.getDownTime();
                            lastTouchX = x;
                            lastTouchY = y;
                        }
                        // Raw screen coordinates keep the delta independent of view scrolling; for
                        // example, last y 400 and now 412 give offsetY 12, a downward drag.
                        int offsetX = x - lastTouchX;
                        int offsetY = y - lastTouchY;
                        lastTouchX = x;
                        lastTouchY = y;
                        // 向下滑动且顶部栏已收起时先展开顶部栏，暂不允许刷新
                        if (offsetY > 0) {
                            // Once refresh is disabled here, only a later downward move with
                            // verticalOffset of 0 or more turns it back on. Upward moves leave the
                            // flag as it is.
                            if (IndexDdqNewFragment.verticalOffset < 0) {
                                IndexDdqNewFragment.appBarLayout.setExpanded(true,
                                        true);
                                mSwipeToLoadLayout.setRefreshEnabled(false);
                            } else {
                                mSwipeToLoadLayout.setRefreshEnabled(true);
                            }
                        }
                        LogUtil.log("IndexDdqNewListFragment--mSwipeToLoadLayout-offsetY-->" +
                                offsetY);
                        break;
                    default:
                        break;
                }
                // Returning false lets SwipeToLoadLayout still handle every touch itself.
                return false;
            }
        });
    }

    @Override
    public void initPresenter() {
        presenter = new IndexDdqPresenterImpl2(this);
    }

    @Override
    public Activity getAttachedActivity() {
        return mActivity;
    }

    @Override
    public BetterRecyclerView getGoodsRecycler() {
        return recyclerGoodsList;
    }

    @Override
    public RushBuyRoundBean getRoundBean() {
        return roundBean;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getEmptyBaseLayout() {
        return relativeEmptyBase;
    }

    /**
     * The three float-button getters below return views from IndexDdqNewFragment's static
     * getters, so every list page receives the same float buttons.
     */
    @Override
    public RelativeLayout getFloatBtnLayout() {
        return IndexDdqNewFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return IndexDdqNewFragment.getLinearFloatBtnNum();
    }


    @Override
    public LinearLayout getFloatBtnToTopLayout() {
        return IndexDdqNewFragment.getLinearFloatBtnToTop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @Bind fields once the view exists; they stay valid until onDestroyView unbinds them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        return IndexDdqNewFragment.getCoordinatorLayout();
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return IndexDdqNewFragment.getAppBarLayout();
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
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    /**
     * ButterKnife View
     */
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;// 错误图
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;// 错误文
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;// 错误重新加载按钮
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;// 错误重新加载及提示文布局
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;// 加载与重载布局
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;
    private int pendingOffset = 0;

    @Override
    protected void onVisible() {
        super.onVisible();
        if (isUserVisible) {
            // 打点统计
            if (roundBean.getRound_show() != null) {
                // The event is counted only on the current page and only when the round has
                // round_show set.
                StatUtil.onEvent(getActivity()
                        , "咚咚抢");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new_list, container, false);
        // Replaces the empty default bean. A fragment not created through newInstance has no
        // "rushBuyRound" argument.
        roundBean = (RushBuyRoundBean) getArguments().getSerializable("rushBuyRound");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onCreateView; afterwards all bound view fields are null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        sPageState = 1;
    }
    /**
     * Last raw touch point and the down time of its gesture, used by the touch listener in
     * initViews.
     */
    int lastTouchX = 0;
    int lastTouchY = 0;
    long lastDownTime;


}

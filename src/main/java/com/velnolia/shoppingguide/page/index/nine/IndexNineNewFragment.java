/*
 * Shows a page with a top navigation list, a tab strip and a view pager, plus loading and error
 * views, and leaves fetching and refreshing to an IndexNineNewPresenter. initViews relies on
 * createRootView having already inflated the layout and filled the static swipe, coordinator and
 * app-bar fields. initViews then adds the tab layout, wires pull-to-refresh to the app bar offset,
 * and triggers loadData. loadData requests data only while the pager has no adapter, and a pull to
 * refresh calls refreshPageData instead. The static view fields are cleared in onDestroy.
 */
package com.velnolia.shoppingguide.page.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app131824.R;
import com.velnolia.shoppingguide.page.index.nine.presenter.IndexNinePresenter;
import com.velnolia.shoppingguide.page.index.nine.presenter.IndexNineNewPresenter;
import com.velnolia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.velnolia.shoppingguide.ui.widget.HackyViewPager;
import com.velnolia.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.velnolia.shoppingguide.util.StatUtil;
import com.xckj.stat.sdk.tracker.StatEventTracker;

public class IndexNineNewFragment extends BaseChildFragment implements View.OnClickListener,
        OnRefreshListener, IndexNineView {
    /**
     * These view fields are static. createRootView and initViews overwrite them on every instance,
     * so they refer to the most recently created view until its page is destroyed. The static
     * getters let other classes reach them without a fragment reference.
     */
    private static RelativeLayout relativeFloatBtn;
    private static LinearLayout linearFloatBtnToTop;
    private static LinearLayout linearFloatBtnNum;

    private static TextView tvFloatBtnNumCurrent;
    private static TextView tvFloatBtnNumTotal;

    /**
     * These public statics are set in createRootView and read both directly and through
     * getSwipeToLoadLayout. They are null before that call and after onDestroy.
     */
    public static SwipeToLoadLayout swipeToLoadLayout;
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;

    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;

    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;

    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;

    @Bind(R.id.tab)
    FrameLayout indicatorBase;

    @Bind(R.id.viewpager)
    HackyViewPager viewpager;

    /**
     * Created in initPresenter. loadData and onRefresh both dereference it, so initPresenter must
     * run before either of them.
     */
    IndexNinePresenter presenter;
    private CustomTabLayout customTabLayout;

    /**
     * Holds the last offset reported by the app-bar listener in initViews. onDestroy does not
     * reset it, so it keeps its last value after the page is gone.
     */
    public static int verticalOffset = 0;

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    public IndexNineNewFragment() {
    }

    /**
     * Putting the tag in the arguments bundle keeps it available if the system recreates the
     * fragment.
     */
    public static IndexNineNewFragment newInstance(String tag){
        Bundle bundle = new Bundle();
        bundle.putString("tag",tag);
        IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void initPresenter() {
        this.presenter = new IndexNineNewPresenter(this);
    }

    @Override
    protected void loadData() {
        // Loading needs both flags. initViews sets isPrepared just before it calls this method.
        if (isVisibleToUser && isPrepared) {
            try {
                // A non-null adapter means the pager has already been filled, so becoming visible
                // again does not repeat the request.
                if (viewpager.getAdapter() == null) {
                    presenter.loadPageData(70002);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The event name is the class's simple name, an underscore and a fixed label, e.g.
        // IndexNineNewFragment_九块九. A separate page-view record follows with its own label.
        StatEventTracker.onPageStart(getClass().getSimpleName() + "_" + "九块九");
        StatUtil.recordPageView(getContext(), "9块9");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // onPageEnd is sent only when isStatStarted is set, which keeps end events from being sent
        // without a matching start.
        if (isStatStarted)
            StatEventTracker.onPageEnd();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public RecyclerView getNavigationRecyclerView() {
        return recyclerNineNewNavigation;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return customTabLayout;
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }


    @Override
    protected void initViews() {
        // The tab layout is inflated without attaching and then added to indicatorBase, so
        // customTabLayout can be found inside it. getTabLayout returns null until this line has
        // run.
        indicatorBase.addView(LayoutInflater.from(getContext()).inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase, false));
        customTabLayout = (CustomTabLayout) indicatorBase.findViewById(R.id.custom_smart_text_tab);
        customTabLayout.setTabTextSize(14.0F, 14.0F);
        customTabLayout.setScrollOffset(5);

        // This depends on createRootView having already set swipeToLoadLayout and appBarLayout.
        swipeToLoadLayout.setOnRefreshListener(this);
        // Refresh starts disabled. Only the offset listener below turns it on.
        swipeToLoadLayout.setRefreshEnabled(false);

        // These lookups use rootView from createRootView. If an id is absent from the layout,
        // findViewById returns null and the matching static getter returns null.
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);

        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);

        //appBarLayout偏移量监听
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Example: with the app bar fully expanded the offset is 0 and refresh is enabled.
                // Scrolled up by 120 pixels, the offset is -120 and refresh is disabled, so a pull
                // can refresh only from the top.
                IndexNineNewFragment.verticalOffset = verticalOffset;
                if (IndexNineNewFragment.verticalOffset >= 0) {
                    swipeToLoadLayout.setRefreshEnabled(true);
                } else {
                    swipeToLoadLayout.setRefreshEnabled(false);
                }
            }
        });

        // This flag must be set before loadData runs. Otherwise the check in loadData fails and
        // nothing loads.
        isPrepared = true;
        loadData();
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container. The three lookups below need these ids in
        // fragment_index_nine_new, or the static fields are left null.
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);
        swipeToLoadLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    /**
     * Returns the child manager, so any fragment added through it is tied to this fragment's
     * lifecycle rather than the activity's.
     */
    @Override
    public FragmentManager getPagerFragmentManager() {
        return getChildFragmentManager();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls only the @Bind fields through the generated binder. The static view fields
        // and customTabLayout keep their references until onDestroy.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every static view field, so they stop pointing at views from this destroyed page.
        // verticalOffset is left as it was.
        relativeFloatBtn = null;
        linearFloatBtnToTop = linearFloatBtnNum = null;
        tvFloatBtnNumCurrent = tvFloatBtnNumTotal = null;
        swipeToLoadLayout = null;
        coordinatorLayout = null;
        appBarLayout = null;
    }

    @Override
    public void onRefresh() {
        // Runs when the user pulls swipeToLoadLayout, on which this fragment registered itself in
        // initViews. Unlike loadData, it calls the presenter whether or not the pager already has
        // an adapter.
        presenter.refreshPageData();
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return swipeToLoadLayout;
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    /**
     * Returns false for KEYCODE_BACK and true for every other key code; event is not read.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onStop() {
        super.onStop();
    }
}

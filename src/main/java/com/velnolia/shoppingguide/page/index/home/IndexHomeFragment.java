/*
 * Runs the home page: a title bar with search and footprint entries, a tab strip over a pager of
 * category pages, a pop-up grid for picking a category, floating buttons and a floating ad.
 * createRootView inflates the layout and keeps many of its views in static fields. onCreateView
 * binds the @Bind fields to the root view. initViews needs both of these done, and the presenter
 * from initPresenter: it wires every listener and asks the presenter to load tabs, categories,
 * goods and the ad. The presenter, pager and pop views are static, so public static methods such
 * as refreshData, showPushedClassifyPage and handleBackKey reach the page without an instance.
 * onDestroyView unbinds and resets the stored category; onDestroy nulls the static references.
 */
package com.velnolia.shoppingguide.page.index.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app131824.R;
import com.velnolia.shoppingguide.data.category.CurrentCategoryStore;
import com.velnolia.shoppingguide.model.db.Today_Classify;
import com.velnolia.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.velnolia.shoppingguide.page.index.aindex.IndexActivity;
import com.velnolia.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.velnolia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.velnolia.shoppingguide.ui.widget.DragFloatView;
import com.velnolia.shoppingguide.ui.widget.HackyViewPager;
import com.velnolia.shoppingguide.ui.widget.MyGridView;
import com.velnolia.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.velnolia.shoppingguide.util.log.DensityUtil;
import com.velnolia.shoppingguide.util.log.LogUtil;
import com.velnolia.shoppingguide.util.StatUtil;
import com.xckj.stat.sdk.tracker.StatEventTracker;

import java.util.List;

/**
 * 主页: 今日新单
 */
public class IndexHomeFragment extends BaseChildFragment implements IndexFragmentView, View.OnClickListener {

    /**
     * Static and shared by every instance: initPresenter replaces it, so refreshData, reloadAll
     * and showPushedClassifyPage act on the presenter of the most recently created fragment, and
     * fail with a null pointer before any has been created or after it is destroyed.
     */
    private static IndexHomePresenter indexPresenter;
    // 分类弹层
    private static LinearLayout layoutTodayPop;
    // 分类弹层开关按钮
    private static ImageView imgTodayDeploy;
    /**
     * Grid inside the category pop layer. setupPopGrid has the presenter prepare it, and a tap on
     * item n selects pager page n.
     */
    private static MyGridView gridTodayDeployPop;
    /**
     * toggleTodayPop calls reset on animRotate in both of its branches before replacing it, so
     * animRotate must already hold an animation. The deploy button loads one just before it
     * toggles.
     */
    private static Animation animRotate, animPop, animLayoutDismiss;
    private static TextView tvTodayChoseType;
    private static View viewPopClose;
    /**
     * 0 while the category pop is closed, 1 while it is open. The deploy button reads it to choose
     * between opening and closing, and initViews starts it at 0.
     */
    private static int deployState;
    private static LinearLayout linearTitleTodayNew;
    /**
     * Public flag. showPushedClassifyPage sets it when a push asks for a category page and the pop
     * views exist; onDestroyView clears it.
     */
    public static boolean todayPopShown = false;
    /**
     * Assigned in initViews from the inflated tab layout, so getTabLayout returns null until
     * initViews has run.
     */
    private CustomTabLayout customTabLayout;
    // 标题 - 搜索
    @Bind(R.id.tv_search_keyword)
    TextView tvTitleSearchDesc;
    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearTitleSearchBac;
    @Bind(R.id.linear_title_foot)
    LinearLayout linearTitleFoot;
    @Bind(R.id.linear_today_deploy)
    LinearLayout linearTodayDeploy;
    /**
     * Public and static: set in createRootView and nulled in onDestroy. Other classes can read it
     * directly as well as through getViewPager.
     */
    public static HackyViewPager viewPager;
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;

    /**
     * Button beside the tabs that jumps to page 0. The colour of its label shows whether page 0 is
     * the selected page.
     */
    @Bind(R.id.linear_tab_pick)
    LinearLayout linear_tab_pick;
    @Bind(R.id.tv_tab_pick)
    TextView tv_tab_pick;

    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.drag_float_view_index_ad)
    DragFloatView dragFloatViewBase;
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatContent;
    /**
     * Static views are overwritten by each createRootView, so the static getters return views of
     * the latest layout, until its page is destroyed.
     */
    private static View viewCutLine;
    @Bind(R.id.view_cut_line_indicator)
    View viewCutLineIndicator;

    @Override
    public View getViewCutLineIndicator() {
        return viewCutLineIndicator;
    }

    public static View getViewCutLine() {
        return viewCutLine;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    /**
     * Hidden when the category pop opens and when a grid item is picked.
     */
    private static RelativeLayout relativeFloatBtn;

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static TextView getTvFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    public static TextView getTvFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    private static TextView tvFloatBtnNumCurrent, tvFloatBtnNumTotal;
    private static LinearLayout linearFloatBtnNum;

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    private static LinearLayout linearFloatBtnToTop;

    @Override
    public ImageView getImageFloatContent() {
        return imageFloatContent;
    }

    @Override
    public DragFloatView getDragFloatView() {
        return dragFloatViewBase;
    }

    /**
     * Reloads only the category data, through whichever presenter is currently shared.
     */
    public static void refreshData() {
        indexPresenter.loadClassifyData();
    }

    /**
     * Repeats the loads initViews starts, apart from the floating ad.
     */
    public static void reloadAll() {
        indexPresenter.loadTabData();
        indexPresenter.loadClassifyData();
        indexPresenter.loadClassifyData();
        indexPresenter.loadGoodsData();
    }

    /**
     * 收到通知时显示今日新单等对应的指定页面
     */
    public static void showPushedClassifyPage() {
        // Acts only when a layout has been created and the activity flagged the launch as coming
        // from a push. The result is also kept in todayPopShown for other readers.
        todayPopShown = layoutTodayPop != null && IndexActivity.isFromPush;
        if (todayPopShown) {
            toggleTodayPop(false);
            // The category list is static on the presenter. The loop below treats list index i as
            // pager page i.
            List<Today_Classify> todayClassifyList = IndexHomePresenter.todayClassifyList;
            LogUtil.debug("push-todayClassifyList-->" + todayClassifyList.size());
            int currentPage = 0/*默认值*/;
            String targetCidStr = "";
            if (todayClassifyList != null && todayClassifyList.size() > 0) {
                // 查到推送的目标cid值
                targetCidStr = CurrentCategoryStore.getCurrentCid();
                // Every entry is checked, so with duplicate cids the last match wins. Example:
                // cids 3, 7, 9 with stored cid "7" gives page 1. With no match the page stays 0.
                for (int i = 0; i < todayClassifyList.size(); i++) {
                    if (("" + todayClassifyList.get(i).getCid()).equals(targetCidStr)) {
                        currentPage = i;
                    }
                }
            }
            LogUtil.debug("push-currentPage-->" + currentPage);
            // Cleared before switching, so a later call without a new push does nothing.
            IndexActivity.isFromPush = false;
            viewPager.setCurrentItem(currentPage, true);
        }
    }

    /**
     * The grid and the first-page button both come through here, so position is a pager index. The
     * pop is closed before the page changes.
     */
    private void selectTab(int position) {
        toggleTodayPop(false);
        viewPager.setCurrentItem(position, true);
    }

    /**
     * 处理返回行为，若遮罩正在显示则关闭
     *
     * @param keyCode
     * @param event
     * @return 是否拦截事件
     */
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        // Starts as true, so a key other than back is also reported as handled. Only a back press
        // while the pop is hidden returns false and leaves the event to the caller.
        boolean shouldStopHandle = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (layoutTodayPop.isShown()) {
                toggleTodayPop(false);
            } else {
                shouldStopHandle = false;
            }
        }
        return shouldStopHandle;
    }

    /**
     * Runs each time the pop is opened. The presenter prepares the grid, then a new item listener
     * replaces the previous one.
     */
    private void setupPopGrid() {
        indexPresenter.initPopGrid();
        gridTodayDeployPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectTab(position);
                relativeFloatBtn.setVisibility(View.GONE);
            }
        });
    }

    // Events

    private void onSearchClicked() {
        // The click is recorded with the stat tracker before the pop closes and the search starts.
        StatEventTracker.onEvent(activity, "linear_click_index_to_search", "index_to_search");
        toggleTodayPop(false);
        indexPresenter.toSearch();
    }

    private void openFootprint() {
        StatEventTracker.onEvent(activity, "linear_click_index_to_foot", "index_to_foot");
        toggleTodayPop(false);
        // 跳转
        Intent intent = new Intent(getActivity(), BrowseGoodsActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The tag is stored in the arguments bundle under "tag", so it survives the system recreating
     * the fragment.
     */
    public static IndexHomeFragment newInstance(String fragmentTag) {
        IndexHomeFragment fragment = new IndexHomeFragment();
        Bundle data = new Bundle();
        data.putString("tag", fragmentTag);
        fragment.setArguments(data);
        return fragment;
    }

    // 处理分类弹层的显隐
    private static void toggleTodayPop(boolean isShow) {
        // Opening runs whether or not the layer is already shown. Closing acts only when the layer
        // is shown, so closing a hidden layer leaves the state and animations unchanged.
        if (isShow) {
            animRotate.reset();
            animRotate = AnimationUtils.loadAnimation(activity,
                    R.anim.anim_rorate_deploy_0_180);
            imgTodayDeploy.startAnimation(animRotate);
            layoutTodayPop.setVisibility(View.VISIBLE);
            animPop = AnimationUtils.loadAnimation(activity,
                    R.anim.anim_pop_rdgp_show);
            gridTodayDeployPop.startAnimation(animPop);
            tvTodayChoseType.setVisibility(View.VISIBLE);
            deployState = 1;
            relativeFloatBtn.setVisibility(View.GONE);
        } else if (layoutTodayPop.isShown()) {
            animRotate.reset();
            animRotate = AnimationUtils.loadAnimation(activity,
                    R.anim.anim_rorate_deploy_180_360);
            imgTodayDeploy.startAnimation(animRotate);
            animPop = AnimationUtils.loadAnimation(activity,
                    R.anim.anim_pop_rdgp_dismiss);
            gridTodayDeployPop.startAnimation(animPop);
            animLayoutDismiss = AnimationUtils.loadAnimation(activity,
                    R.anim.anim_pop_layout_dismiss);
            // The layer is hidden only when the grid's dismiss animation ends, so the grid stays
            // on screen while it animates out. The heading is hidden as soon as that animation
            // starts.
            animPop.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    tvTodayChoseType.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    viewPopClose.setClickable(true);
                    layoutTodayPop.setVisibility(View.GONE);
                }
            });
            // Set to 0 at once rather than when the animation ends, so a tap during the dismiss
            // animation opens the pop again.
            deployState = 0;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("IndexTodayNewsFragment_onResume---->");
    }

    @Override
    public void initPresenter() {
        indexPresenter = new IndexHomePresenter(this);
    }

    /**
     * Left empty; loading starts from initViews instead.
     */
    @Override
    protected void loadData() {
    }

    /**
     * Starts page timing with the stat tracker, records a home page view, then tells
     * visibilityListener if one is set.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        StatEventTracker.onPageStart(this.getClass().getSimpleName() + "_首页");
        StatUtil.recordPageView(getActivity(), "首页");
        LogUtil.debug("IndexTodayNewsFragment_onVisible--START-->tab_today");
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    /**
     * The listener is told first in every case. Page timing ends only once isPrepared is true, a
     * flag the base class keeps.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
        if (isPrepared) {
            StatEventTracker.onPageEnd();
            LogUtil.debug("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    @Override
    public MyGridView getGridTodayDeployPop() {
        return gridTodayDeployPop;
    }

    /**
     * Every getter for a bound field returns null before this binding and after onDestroyView
     * unbinds.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        LogUtil.debug("IndexTodayNewsFragment_onCreateView---->");
        return rootView;
    }

    @Override
    public TextView getTvTitleSearchDesc() {
        return tvTitleSearchDesc;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void initViews() {
        // The tab layout is inflated with tab as parent so it gets that container's layout params,
        // but it is attached by hand. CustomTabLayout is then looked up inside it.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View layoutTab = inflater.inflate(R.layout.layout_indicator_custom_tab_new, tab, false);
        tab.addView(layoutTab);// tab的容器

        customTabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
        customTabLayout.setTabTextSize(14, 14);
        // Negated before use, so the tab strip's scroll offset is minus the pixel size of 28 dp.
        int scrollOffset = DensityUtil.dpToPx(28.0);
        customTabLayout.setScrollOffset(-scrollOffset);
        // The shared presenter must already exist here, so initPresenter has to run before
        // initViews.
        indexPresenter.loadTabData();
        indexPresenter.loadClassifyData();
        indexPresenter.loadGoodsData();
        indexPresenter.loadFloatAd();

        // titlebar
        linearTitleSearchBac.setOnClickListener(this);
        linearTitleFoot.setOnClickListener(this);
        deployState = 0;

        // Both the close area and the layer itself close the pop, so a tap outside the grid
        // dismisses it.
        viewPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleTodayPop(false);
            }
        });

        layoutTodayPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleTodayPop(false);
            }
        });

        linearTodayDeploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh rotation is loaded first because toggleTodayPop resets animRotate before
                // replacing it. deployState then decides whether to open or close.
                animRotate = AnimationUtils.loadAnimation(activity,
                        R.anim.anim_rorate_deploy_0_180);
                imgTodayDeploy.setAnimation(animRotate);
                if (deployState == 0) {
                    setupPopGrid();
                    toggleTodayPop(true);
                } else if (deployState == 1) {
                    toggleTodayPop(false);
                    viewPager.setFocusable(false);
                }
            }
        });

        // Only onPageSelected does work: page 0 gives the first-page label one colour, and any
        // other page gives it another.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {
                if (i == 0) {
                    tv_tab_pick.setTextColor(getContext().getResources().getColor(R.color.color_goods_detail_name_lab));
                } else {
                    tv_tab_pick.setTextColor(getContext().getResources().getColor(R.color.color_big_title));
                }

            }

        });

        linear_tab_pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the tab strip back to its start before selecting page 0.
                customTabLayout.scrollTo(0,0);
                selectTab(0);
            }
        });
    }

    @Override
    protected void createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // findViewById returns null for an id that is absent from fragment_index_home, and that
        // null stays in the matching static field.
        rootView = inflater.inflate(R.layout.fragment_index_home, container, false);
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);
        layoutTodayPop = (LinearLayout) rootView.findViewById(R.id.layout_today_pop);
        imgTodayDeploy = (ImageView) rootView.findViewById(R.id.img_today_deploy);
        gridTodayDeployPop = (MyGridView) rootView.findViewById(R.id.grid_today_deploy_pop);
        tvTodayChoseType = (TextView) rootView.findViewById(R.id.tv_today_chose_type);
        viewPopClose = rootView.findViewById(R.id.view_pop_close);
        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        linearTitleTodayNew = (LinearLayout) rootView.findViewById(R.id.linear_title_today_new);
        viewCutLine = rootView.findViewById(R.id.view_cut_line);
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        return getChildFragmentManager();
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    /**
     * 视图销毁，释放对象
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls only the @Bind fields. The static views stay for a view made again
        // from rootView; onDestroy releases them.
        ButterKnife.unbind(this);
        // "-1" resets the stored category, so showPushedClassifyPage falls back to page 0 unless a
        // new cid is stored first.
        CurrentCategoryStore.setCurrentCid("-1");
        todayPopShown = false;
        LogUtil.debug("IndexTodayNewsFragment_onDestroyView---->");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the presenter and every static view field, so the shared fields no longer hold the
        // destroyed layout. Static methods called after this find them null.
        indexPresenter = null;
        viewPager = null;
        layoutTodayPop = linearFloatBtnNum = linearFloatBtnToTop = linearTitleTodayNew = null;
        imgTodayDeploy = null;
        gridTodayDeployPop = null;
        tvTodayChoseType = tvFloatBtnNumCurrent = tvFloatBtnNumTotal = null;
        viewPopClose = viewCutLine = null;
        relativeFloatBtn = null;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return customTabLayout;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLinearFloatClose() {
        return linearFloatClose;
    }

    /**
     * Checked for null before each call in onVisible and onInvisible.
     */
    private IndexHomeFragment.TodayPopListener visibilityListener;

    public interface TodayPopListener {
        void onVisibilityChanged(boolean isVisible);
    }

    /**
     * Shared handler that initViews sets on the search box and the footprint entry; any other id
     * is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //搜索输入框
            case R.id.linear_title_search_bac:
                // 跳转到搜索
                onSearchClicked();
                break;
            //打开足迹
            case R.id.linear_title_foot:
                openFootprint();
                break;

        }
    }
}

/*
 * Shows a two-level product category browser: a vertical tab list of top-level categories, a
 * vertical pager with one page of subcategory items per tab, and a search bar that opens the
 * search screen. createRootView inflates the layout, puts the tab layout, pager and activity in
 * static fields, marks the fragment prepared and calls loadData. loadData starts the category
 * request only while the fragment is visible and prepared and the pager has no adapter. The
 * request runs on an io thread and builds one tab and one page per response entry; on the main
 * thread it hands them to bindTabs and bindLevel2. A failed request shows a reload panel, and two
 * listeners keep the selected tab and the current page in step.
 */
package com.velnolia.shoppingguide.page.index.category1;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app131824.R;
import com.velnolia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.velnolia.shoppingguide.network.ApiServiceFactory;
import com.velnolia.shoppingguide.network.ApiSigner;
import com.velnolia.shoppingguide.page.index.category.bean.CategoryLevel2;
import com.velnolia.shoppingguide.page.index.category.bean.ResponseCategoryPro;
import com.velnolia.shoppingguide.page.index.category.util.CategoryTextUtil;
import com.velnolia.shoppingguide.page.index.category.util.DimenUtil;
import com.velnolia.shoppingguide.page.index.category1.adapter.CategoryLevel1TabAdapter;
import com.velnolia.shoppingguide.page.index.category1.adapter.CategoryLevel2FgAdapter;
import com.velnolia.shoppingguide.page.index.category1.bean.CategoryLevel1;
import com.velnolia.shoppingguide.page.index.category1.bean.CategoryLevel2Base;
import com.velnolia.shoppingguide.page.index.category1.widget.VerticalViewPager;
import com.velnolia.shoppingguide.page.index.category1.widget.verticaltablayout.VerticalTabItemView;
import com.velnolia.shoppingguide.page.index.category1.widget.verticaltablayout.VerticalTabLayout;
import com.velnolia.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.velnolia.shoppingguide.page.search.GoodsSearchProActivity;
import com.velnolia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.velnolia.shoppingguide.util.log.DensityUtil;
import com.velnolia.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.tracker.StatEventTracker;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexCategoryPro1Fg extends BaseChildFragment implements View.OnClickListener,
        com.aspsine.swipetoloadlayout.OnRefreshListener {

    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearSearchKeywordBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearch;
    /**
     * These four are static, so they hold the views of the most recently created instance until
     * it is destroyed; the static bindTabs and bindLevel2 read them from there.
     */
    static VerticalTabLayout tabLayout;
    static VerticalViewPager viewPager;
    static CategoryLevel2FgAdapter adapter;
    static FragmentActivity activity;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_category_base)
    LinearLayout linearCategoryBase;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    /**
     * Entry passed to the search screen. refreshSearchKeyword replaces it, and the search-bar
     * click handler fills in a default when its name is empty.
     */
    Goods_Search_Hot_New hotSearch;

    /**
     * 初始化一个Fragment实例
     */
    public static IndexCategoryPro1Fg newInstance() {
        Bundle bundleFg = new Bundle();
        IndexCategoryPro1Fg indexCategoryProFg = new IndexCategoryPro1Fg();
        indexCategoryProFg.setArguments(bundleFg);
        return indexCategoryProFg;
    }

    private void refreshSearchKeyword() {
        if (tvSearch != null) {

            // Reads the hot-search list that IndexHomePresenter holds in a static field, so the
            // keyword depends on what that presenter last loaded.
            List<Goods_Search_Hot_New> hotSearchList = IndexHomePresenter.hotSearchList;
            LogUtil.info("IndexCategoryPro1Fg-hotSearchList-->" + hotSearchList.size());

            // Starts from a blank entry so that a list with no assigned item still leaves a
            // non-null hotSearch for the lookups below.
            hotSearch = new Goods_Search_Hot_New();

            // The loop does not stop at the first match, so the last entry with assign 1 wins. For
            // example, with entries A(0), B(1), C(1), hotSearch ends up as C.
            for (Goods_Search_Hot_New hot : hotSearchList) {
                if (hot.getAssign() == 1) {
                    hotSearch = hot;
                }
            }

            String keyword = hotSearch.getName();
            // TextUtils.isEmpty covers both null and "", so either falls back to the fixed
            // placeholder text.
            if (!TextUtils.isEmpty(keyword)) {
                tvSearch.setText(keyword);
            } else {
                tvSearch.setText("搜索");
            }
        }
    }

    /**
     * Makes the tabs and pages work as one control. Selecting tab i moves the pager to page i, and
     * settling on page i selects tab i. This works because loadCategoryData builds exactly one
     * page for each tab, in the same order.
     */
    private void initTabListeners() {
        tabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(VerticalTabItemView tab, int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselected(VerticalTabItemView tab, int position) {


            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // 页面切换时同步选中左侧的一级分类
            @Override
            public void onPageSelected(int position) {
                tabLayout.setTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    // 加载分类数据
    private void loadCategoryData() {

        linearLoading.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the content area's layout space while it is hidden.
        linearCategoryBase.setVisibility(View.INVISIBLE);

        // 一级分类数据容器
        final List<CategoryLevel1> mCategoryLevel1List = new ArrayList<>();
        // 二级分类数据容器
        final List<CategoryLevel2Base> categoryLevel2BaseList = new ArrayList<>();

        // An empty adapter is installed before the request. From here on getAdapter() is non-null,
        // so loadData will not start a second request; a reload replaces it.
        List<CategoryLevel2Base> level2 = new ArrayList<>();
        adapter = new CategoryLevel2FgAdapter(activity.getSupportFragmentManager(), level2);
        viewPager.setAdapter(adapter);
        // The gap between pages is 80dp converted to pixels, and it is painted with the white
        // color resource.
        viewPager.setPageMargin(DensityUtil.dpToPx(80.0));
        viewPager.setPageMarginDrawable(new ColorDrawable(activity
                .getResources().getColor(R.color.color_white)));

        // Hides any earlier error panel so that a retry starts from the loading state alone.
        linearErrorReload.setVisibility(View.GONE);

        // Each value is encoded on its own, and then signParams signs the whole map together with
        // the activity context before it is sent.
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiSigner.encodeParam("home/agg-class"));
        map.put("type", ApiSigner.encodeParam("0"));

        // Subscribing on io and observing on the main thread means both callbacks below run on the
        // UI thread, where they may touch views.
        ApiServiceFactory.create(ApiServiceFactory.BASE_URL)
                .getCategoryPro(ApiSigner.signParams(map, getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseCategoryPro>() {
                    @Override
                    public void call(ResponseCategoryPro response) {
                        if (response != null) {
                            LogUtil.info("IndexCategoryProFragment--call---->" + response.getStatus());

                            // Each entry i adds exactly one tab and one page, even if its name is
                            // empty, so tab i and page i stay aligned. Every item is tagged with
                            // parentPosition i. For example, an entry with a name, a banner and
                            // three subclasses yields a page of five items: one of type 4, one
                            // banner of type 2, and three of type 1.
                            List<ResponseCategoryPro.DataBean> data = response.getData();
                            for (int i = 0; i < data.size(); i++) {
                                ResponseCategoryPro.DataBean t = data.get(i);
                                CategoryLevel1 c = new CategoryLevel1();
                                c.setC_id(t.getCid());
                                c.setTitle(t.getName());
                                mCategoryLevel1List.add(c);

                                String category1Name = t.getName();
                                CategoryLevel2Base categoryLevel2Base = new CategoryLevel2Base();

                                List<CategoryLevel2> mCategoryLevel2List = new ArrayList<>();

                                // 一级分类
                                if (!CategoryTextUtil.isEmpty(category1Name)) {
                                    categoryLevel2Base.setC_id(t.getCid());
                                    categoryLevel2Base.setC_name(category1Name);

                                    CategoryLevel2 categoryLevel2 = new CategoryLevel2();
                                    categoryLevel2.setParentPosition(i);
                                    categoryLevel2.setC_id(t.getCid());
                                    categoryLevel2.setItem_type(4);
                                    categoryLevel2.setTitle(t.getName());
                                    categoryLevel2.setJump_type(t.getJump_type());
                                    categoryLevel2.setJump_value(t.getJump_value());
                                    mCategoryLevel2List.add(categoryLevel2);
                                }

                                String bannerPic = t.getBanner();
                                if (!CategoryTextUtil.isEmpty(bannerPic)) {
                                    CategoryLevel2 categoryLevel2 = new CategoryLevel2();
                                    categoryLevel2.setParentPosition(i);
                                    categoryLevel2.setC_id(t.getCid());
                                    categoryLevel2.setItem_type(2);// banner
                                    categoryLevel2.setTitle(t.getName());
                                    categoryLevel2.setPic(bannerPic);
                                    categoryLevel2.setJump_type(t.getJump_type());
                                    categoryLevel2.setJump_value(t.getJump_value());
                                    mCategoryLevel2List.add(categoryLevel2);
                                }

                                List<String> categoryNames = new ArrayList<>();
                                List<ResponseCategoryPro.DataBean.SubClassBean> sub_class = t.getSub_class();
                                // Subclass items take their own name, icon and jump target, but
                                // the parent's cid, so every item on a page shares the tab's
                                // category id.
                                for (ResponseCategoryPro.DataBean.SubClassBean subClassBean : sub_class) {
                                    CategoryLevel2 categoryLevel2 = new CategoryLevel2();
                                    categoryLevel2.setParentPosition(i);
                                    categoryLevel2.setC_id(t.getCid());
                                    categoryLevel2.setItem_type(1);
                                    categoryLevel2.setTitle(subClassBean.getName());
                                    categoryLevel2.setPic(subClassBean.getIcon());
                                    categoryLevel2.setJump_type(subClassBean.getJump_type());
                                    categoryLevel2.setJump_value(subClassBean.getJump_value());
                                    mCategoryLevel2List.add(categoryLevel2);
                                }
                                categoryLevel2Base.setCategoryLevel2(mCategoryLevel2List);
                                categoryLevel2BaseList.add(categoryLevel2Base);
                            }

                            // The loading panel is swapped for the content before binding, so the
                            // user sees the tabs fill in.
                            linearLoading.setVisibility(View.GONE);
                            linearCategoryBase.setVisibility(View.VISIBLE);
                            bindTabs(mCategoryLevel1List);
                            bindLevel2(categoryLevel2BaseList);
                        } else {
                            showErrorView();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showErrorView();
                        LogUtil.info("IndexCategoryProFragment_call---HTTP_ERROR->异常");
                        LogUtil.error("IndexCategoryProFragment_call---HTTP_ERROR->" + throwable.toString());
                        throwable.printStackTrace();
                    }
                });

    }


    /**
     * Hides the loading panel and shows the reload panel. The content area keeps whatever
     * visibility it had. Each call sets a new click listener that replaces the previous one, and
     * clicking it restarts the whole load through loadCategoryData.
     */
    private void showErrorView() {

        if (linearErrorReload != null) {
            linearLoading.setVisibility(View.GONE);
            linearErrorReload.setVisibility(View.VISIBLE);
            btnErrorReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadCategoryData();
                }
            });
        }
    }

    /**
     * Builds a new tab adapter over the given list with a fixed 45dp tab height. It works through
     * the static tabLayout and activity, so it only works between createRootView and onDestroy.
     */
    public static void bindTabs(List<CategoryLevel1> tabDatas) {
        tabLayout.setTabHeight(DimenUtil.dpToPx(45.0F));
        CategoryLevel1TabAdapter tabAdapter = new CategoryLevel1TabAdapter(activity, tabDatas);
        tabLayout.setTabAdapter(tabAdapter);
    }

    /**
     * Returns true for every key except back; the event argument is not read.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }


    /**
     * Pushes the pages into the adapter that loadCategoryData installed on the pager. If the
     * adapter has already been cleared by onDestroy, the data is dropped.
     */
    public static void bindLevel2(List<CategoryLevel2Base> levelDatas) {

        if (adapter != null) {
            adapter.setData(levelDatas);
        }
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void initPresenter() {

    }


    /**
     * Runs each time the base class reports a visibility or readiness change. The keyword is
     * refreshed on every visible pass, but the categories load only while the pager has no
     * adapter. An exception in that step is logged, not thrown.
     */
    @Override
    protected void loadData() {
        if (isVisibleToUser && isPrepared) {

            refreshSearchKeyword();
            try {
                if (viewPager.getAdapter() == null) {
                    loadCategoryData();
                }
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    /**
     * Starts page timing under the same page label in both statistics services. onInvisible ends
     * it.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        // 百度统计页面
        StatService.onPageStart(getActivity().getApplicationContext(), "超级分类");
        StatEventTracker.onPageStart(getClass().getSimpleName() + "超级分类");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // 百度统计页面
        if (isStatStarted) {
            try {
                StatService.onPageEnd(getActivity().getApplicationContext(), "超级分类");
                StatEventTracker.onPageEnd();
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Sets up the search bar. A tap sends hotSearch to the search screen under the key
     * "intent_search_data_from". If hotSearch has no name, a placeholder entry with type 0 and
     * assign 1 is built and kept in the field, so later taps reuse it until refreshSearchKeyword
     * replaces it.
     */
    @Override
    protected void initViews() {

        linearSearchKeywordBac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 跳转到搜索页
                Intent intent = new Intent(activity, GoodsSearchProActivity.class);
                Bundle bundle = new Bundle();
                if (hotSearch != null && hotSearch.getName() != null && !hotSearch.getName().equals("")) {
                    bundle.putSerializable("intent_search_data_from", hotSearch);
                } else {
                    hotSearch = new Goods_Search_Hot_New();
                    hotSearch.setDescribe("搜索");
                    hotSearch.setName("搜索");
                    hotSearch.setType(0);
                    hotSearch.setAssign(1);
                    bundle.putSerializable("intent_search_data_from", hotSearch);
                }

                intent.putExtras(bundle);

                LogUtil.info("IndexTodayFgPresenter_intentSearchPage-intent--getDescribe->" + hotSearch.getDescribe());
                LogUtil.info("IndexTodayFgPresenter_intentSearchPage-intent--getName->" + hotSearch.getName());
                activity.startActivity(intent);

            }
        });

        // Needs tabLayout and viewPager, which are assigned in createRootView.
        initTabListeners();
    }

    @Override
    protected void createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container, because the fragment framework adds the
        // returned root view itself.
        rootView = inflater.inflate(R.layout.fragment_index_category_pro1, container, false);
        // A new instance overwrites these statics, so the static helpers always act on the most
        // recently created view tree.
        tabLayout = (VerticalTabLayout) rootView.findViewById(R.id.tab_layout_category_level1);
        viewPager = (VerticalViewPager) rootView.findViewById(R.id.vertical_viewpager_category_level1);
        // isPrepared is set before loadData so that an already-visible fragment loads at once;
        // refreshSearchKeyword null-checks tvSearch in case it is not bound yet.
        activity = getActivity();

        isPrepared = true;
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields, which is why showErrorView and refreshSearchKeyword
        // check for null. The static views stay until onDestroy.
        ButterKnife.unbind(this);
    }

    /**
     * Clears the statics so the activity and views are no longer held after destruction. This is
     * what makes the null check in bindLevel2 skip late results.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        tabLayout = null;
        viewPager = null;
        adapter = null;
        activity = null;
    }

    /**
     * A pull-to-refresh runs the full load again. That replaces the adapter and rebuilds the tabs
     * from a fresh response.
     */
    @Override
    public void onRefresh() {
        loadCategoryData();
    }

    /**
     * No view id is handled here, so every click falls through to default.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            default:
                break;
        }
    }


    @Override
    public void onPause() {
        super.onPause();

    }
}

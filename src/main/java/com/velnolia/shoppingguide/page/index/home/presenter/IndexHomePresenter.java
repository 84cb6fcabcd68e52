/*
 * Drives the top of the home screen from three separate signed requests, each run on the io
 * scheduler and delivered on the main thread. Hot words fill the title's search box. Classifies
 * rebuild the pager and tab strip, but only when their titles change. The float ad module wires up
 * its image and close button. The two static lists keep the last results for initPopGrid, toSearch
 * and other readers. A failed classify load with no pages yet shows a reload button that repeats
 * all three loads, while loadGoodsData refreshes only the category pages already built.
 */
package com.velnolia.shoppingguide.page.index.home.presenter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dataoke.shoppingguide.app131824.R;
import com.velnolia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.velnolia.shoppingguide.model.db.Today_Classify;
import com.velnolia.shoppingguide.network.ApiResult;
import com.velnolia.shoppingguide.network.ApiServiceFactory;
import com.velnolia.shoppingguide.network.ApiSigner;
import com.velnolia.shoppingguide.page.index.home.HomeCategoryFragment;
import com.velnolia.shoppingguide.page.index.home.HomePickFragment;
import com.velnolia.shoppingguide.page.index.home.IndexFragmentView;
import com.velnolia.shoppingguide.page.index.home.IndexHomeFragment;
import com.velnolia.shoppingguide.page.index.home.bean.HomePageModulesDataBean;
import com.velnolia.shoppingguide.page.index.home.bean.HomePageModulesListBean;
import com.velnolia.shoppingguide.page.search.GoodsSearchProActivity;
import com.velnolia.shoppingguide.ui.adapter.TitlePagerAdapter;
import com.velnolia.shoppingguide.util.JumpUtil;
import com.velnolia.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 首页 - Presenter: the title bar's hot word, the pages (精选 and one a classify) with their tabs
 * and the category pop, the goods of the category pages, and the float ad.
 */
public class IndexHomePresenter {

    /** The hot search words; the one with assign 1 shows in the search boxes. */
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();
    /** The pages in order: 精选, then the classifies. */
    public static List<Today_Classify> todayClassifyList = new ArrayList<>();

    /**
     * Callbacks read views through this when they run, and several return early when a view getter
     * gives null.
     */
    private final IndexFragmentView view;

    public IndexHomePresenter(IndexFragmentView view) {
        this.view = view;
    }

    /** 标题栏: the hot search words, and the assigned one in the search box. */
    public void loadTabData() {
        ApiServiceFactory.create(ApiServiceFactory.BASE_URL)
                .getHotSearch(ApiSigner.signParams(ApiSigner.params("search/hot-words"), view.getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResult<List<Goods_Search_Hot_New>>>() {
                    @Override
                    public void call(ApiResult<List<Goods_Search_Hot_New>> result) {
                        // Replaces the whole shared list, so assignedWord and toSearch see only
                        // the newest words.
                        hotSearchList = result.getData();
                        // Only the first word whose assign is 1 goes into the box; with none, the
                        // box keeps its current text.
                        Goods_Search_Hot_New assigned = assignedWord();
                        if (view.getTvTitleSearchDesc() != null && assigned != null) {
                            view.getTvTitleSearchDesc().setText(assigned.getName());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("IndexHomePresenter_loadTabData-->" + throwable);
                    }
                });
    }

    /**
     * 分类: the pages, 精选 first, as the pager's pages and the strip's tabs. The pages stay when
     * the classifies are the same. Then a pushed category's page shows.
     */
    public void loadClassifyData() {
        ApiServiceFactory.create(ApiServiceFactory.BASE_URL)
                .getClassify(ApiSigner.signParams(ApiSigner.params("home/classify"), view.getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResult<List<Today_Classify>>>() {
                    @Override
                    public void call(ApiResult<List<Today_Classify>> result) {
                        // A null reload layout stops the callback before any view is touched.
                        if (view.getLinearErrorReload() == null) {
                            return;
                        }
                        // Hides a reload layout left over from an earlier failure.
                        view.getLinearErrorReload().setVisibility(View.GONE);
                        List<Today_Classify> classifies = new ArrayList<>();
                        // The 精选 entry is built here, not sent by the server, so it carries only a
                        // name and always leads the list.
                        Today_Classify pick = new Today_Classify();
                        pick.setName("精选");
                        classifies.add(pick);
                        classifies.addAll(result.getData());
                        List<String> titles = new ArrayList<>();
                        for (Today_Classify classify : classifies) {
                            titles.add(classify.getName());
                        }
                        TitlePagerAdapter adapter = (TitlePagerAdapter) view.getViewPager().getAdapter();
                        todayClassifyList = classifies;
                        // Pages are rebuilt only when the titles differ. If [精选, A, B] is shown
                        // and [精选, A, B] comes back, the adapter and its fragments stay; [精选, B,
                        // A] replaces them. todayClassifyList is updated above either way.
                        if (adapter == null || !adapter.getTitles().equals(titles)) {
                            List<Fragment> pages = new ArrayList<>();
                            pages.add(HomePickFragment.newInstance("精选"));
                            // Loops over the server's list, not classifies, so 精选 gets one
                            // HomePickFragment and each classify gets one HomeCategoryFragment
                            // with its cid.
                            for (Today_Classify classify : result.getData()) {
                                pages.add(HomeCategoryFragment.newInstance(classify.getName(), classify.getCid()));
                            }
                            view.getViewPager().setAdapter(new TitlePagerAdapter(view.getSupportFragmentManager(), pages, titles));
                            // The strip is bound after the new adapter is set, so its tabs match
                            // the new titles.
                            view.getTabLayout().setViewPager(view.getViewPager());
                            view.getViewCutLineIndicator().setVisibility(View.VISIBLE);
                        }
                        // Runs after the pages exist, on both the kept and the rebuilt path, so a
                        // pushed category's page can be shown.
                        IndexHomeFragment.showPushedClassifyPage();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("IndexHomePresenter_loadClassifyData-->" + throwable);
                        showErrorView();
                    }
                });
    }

    /** The goods of the category pages already shown load again from their first page. */
    public void loadGoodsData() {
        // Only HomeCategoryFragment pages that have a view and a recycler adapter reload, so pages
        // not yet built or loaded are left alone, as are other fragment types.
        for (Fragment fragment : view.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeCategoryFragment && fragment.getView() != null
                    && ((HomeCategoryFragment) fragment).getRecyclerView().getAdapter() != null) {
                ((HomeCategoryFragment) fragment).onRefresh();
            }
        }
    }

    /** The float ad module: shown when it has an item, with its close button when it asks for one. */
    public void loadFloatAd() {
        ApiServiceFactory.create(ApiServiceFactory.BASE_URL)
                .getFloatAd(ApiSigner.signParams(ApiSigner.params("home/float-ad"), view.getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResult<HomePageModulesListBean>>() {
                    @Override
                    public void call(ApiResult<HomePageModulesListBean> result) {
                        HomePageModulesListBean module = result.getData();
                        // Without a float view, or with no module items, nothing changes and the
                        // float stays as it was.
                        if (view.getDragFloatView() == null || module == null || module.getModule_data() == null
                                || module.getModule_data().isEmpty()) {
                            return;
                        }
                        // Only the first item is used; its jump type and value are read when the
                        // image is clicked.
                        final HomePageModulesDataBean item = module.getModule_data().get(0);
                        view.getImageFloatContent().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                JumpUtil.jump(v.getContext(), item.getJump_type(), item.getJump_value());
                            }
                        });
                        // The close button shows only when module_info exists and close_btn is
                        // exactly 1; a missing module_info hides it.
                        boolean closable = module.getModule_info() != null && module.getModule_info().getClose_btn() == 1;
                        view.getLinearFloatClose().setVisibility(closable ? View.VISIBLE : View.GONE);
                        view.getLinearFloatClose().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closing hides the whole float view, not just the button, until a
                                // later load shows it again.
                                view.getDragFloatView().setVisibility(View.GONE);
                            }
                        });
                        // The float view is shown last, after its click targets are set.
                        view.getDragFloatView().setVisibility(View.VISIBLE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("IndexHomePresenter_loadFloatAd-->" + throwable);
                    }
                });
    }

    /** The category pop's grid: the pages' names, in page order. */
    public void initPopGrid() {
        List<String> names = new ArrayList<>();
        // Reads the list left by the last successful classify load, so the names follow the
        // pager's order with 精选 first; before any success the grid is empty.
        for (Today_Classify classify : todayClassifyList) {
            names.add(classify.getName());
        }
        view.getGridTodayDeployPop().setAdapter(new ArrayAdapter<>(view.getActivity(), R.layout.item_today_pop_grid, names));
    }

    /** Opens the search page with the assigned hot word, or the default 搜索 item. */
    public void toSearch() {
        Goods_Search_Hot_New search = assignedWord();
        // With no assigned word, including before loadTabData succeeds, a placeholder 搜索 item with
        // assign 1 is passed instead.
        if (search == null) {
            search = new Goods_Search_Hot_New();
            search.setName("搜索");
            search.setDescribe("搜索");
            search.setAssign(1);
        }
        Intent intent = new Intent(view.getActivity(), GoodsSearchProActivity.class);
        intent.putExtra("intent_search_data_from", search);
        view.getActivity().startActivity(intent);
    }

    /**
     * Returns the first hot word whose assign is 1, or null when none matches or the list is
     * empty; it reads only the static list, so it needs no instance.
     */
    private static Goods_Search_Hot_New assignedWord() {
        for (Goods_Search_Hot_New hot : hotSearchList) {
            if (hot.getAssign() == 1) {
                return hot;
            }
        }
        return null;
    }

    private void showErrorView() {
        // The error layout shows only while the pager has no adapter, so a failed reload leaves
        // pages from an earlier success on screen.
        if (view.getLinearErrorReload() == null || view.getViewPager().getAdapter() != null) {
            return;
        }
        view.getLinearErrorReload().setVisibility(View.VISIBLE);
        view.getLinearErrorReload().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry repeats all three loads, not just the classify one.
                loadTabData();
                loadClassifyData();
                loadFloatAd();
            }
        });
    }
}

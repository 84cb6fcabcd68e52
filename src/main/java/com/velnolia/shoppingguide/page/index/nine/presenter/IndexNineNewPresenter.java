/*
 * Loads the 9块9 page from one signed nine/page request. Its navigation entries fill a four-column
 * grid, and its categories become tabs over a pager of NineGoodsListFragment pages. The pager and
 * strip are replaced only when the category titles change, so pages and their lists survive a
 * refresh with the same categories. A failure shows the error layout with a retry that loads
 * again, and refreshPageData reloads both the page data and the goods of the category in view.
 */
package com.velnolia.shoppingguide.page.index.nine.presenter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app131824.R;
import com.velnolia.shoppingguide.model.db.Today_Classify;
import com.velnolia.shoppingguide.network.ApiResult;
import com.velnolia.shoppingguide.network.ApiServiceFactory;
import com.velnolia.shoppingguide.network.ApiSigner;
import com.velnolia.shoppingguide.page.index.home.bean.HomePageModulesDataBean;
import com.velnolia.shoppingguide.page.index.nine.IndexNineView;
import com.velnolia.shoppingguide.page.index.nine.NineGoodsListFragment;
import com.velnolia.shoppingguide.page.index.nine.bean.NinePageBean;
import com.velnolia.shoppingguide.ui.adapter.TitlePagerAdapter;
import com.velnolia.shoppingguide.util.JumpUtil;
import com.velnolia.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 9块9 (nine/page): the navigation entries, and the ¥9.9 categories as tabs over a pager of their
 * goods lists.
 */
public class IndexNineNewPresenter implements IndexNinePresenter {

    private final IndexNineView view;

    public IndexNineNewPresenter(IndexNineView view) {
        this.view = view;
    }

    @Override
    public void loadPageData(int code) {
        // Clears an earlier error before the request, so only the newest result decides what
        // shows.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        // The loading layout appears only for code 70002, which the retry passes; refreshPageData
        // passes 70001, which leaves it hidden.
        view.getLinearLoading().setVisibility(code == 70002 ? View.VISIBLE : View.GONE);
        ApiServiceFactory.create(ApiServiceFactory.BASE_URL)
                .getNinePage(ApiSigner.signParams(ApiSigner.params("nine/page"), view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResult<NinePageBean>>() {
                    @Override
                    public void call(ApiResult<NinePageBean> result) {
                        // A null loading layout means the views are gone, so the callback stops.
                        if (view.getLinearLoading() == null) {
                            return;
                        }
                        view.getLinearLoading().setVisibility(View.GONE);
                        // Ends a pull-to-refresh on success here, and on failure below.
                        view.getSwipeToLoadLayout().setRefreshing(false);
                        // The navigation grid is rebuilt on every success, even when the pager is
                        // kept.
                        showNavigation(result.getData().getNavigation());
                        List<Fragment> pages = new ArrayList<>();
                        List<String> titles = new ArrayList<>();
                        // Each category gives one page and one tab in the same order: the cid goes
                        // to the page and the name to the title.
                        for (Today_Classify category : result.getData().getCategories()) {
                            pages.add(NineGoodsListFragment.newInstance(category.getCid()));
                            titles.add(category.getName());
                        }
                        TitlePagerAdapter adapter = (TitlePagerAdapter) view.getViewPager().getAdapter();
                        // The same titles in the same order keep the current adapter: [A, B] after
                        // [A, B] keeps it, while [A, B, C] replaces every page.
                        if (adapter == null || !adapter.getTitles().equals(titles)) {
                            view.getViewPager().setAdapter(new TitlePagerAdapter(view.getPagerFragmentManager(), pages, titles));
                            view.getTabLayout().setViewPager(view.getViewPager());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("IndexNineNewPresenter_loadPageData-->" + throwable);
                        if (view.getLinearLoading() == null) {
                            return;
                        }
                        view.getLinearLoading().setVisibility(View.GONE);
                        view.getSwipeToLoadLayout().setRefreshing(false);
                        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                        // The listener is set again on each failure, replacing the earlier one.
                        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadPageData(70002);
                            }
                        });
                    }
                });
    }

    @Override
    public void refreshPageData() {
        loadPageData(70001);
        // With no adapter yet, only the page data reloads; otherwise the goods of the current page
        // are fetched too. The cast relies on loadPageData putting only NineGoodsListFragment
        // pages in the adapter.
        if (view.getViewPager().getAdapter() != null) {
            ((NineGoodsListFragment) ((TitlePagerAdapter) view.getViewPager().getAdapter())
                    .getItem(view.getViewPager().getCurrentItem())).refresh();
        }
    }

    private void showNavigation(final List<HomePageModulesDataBean> entries) {
        RecyclerView navigation = view.getNavigationRecyclerView();
        // Four columns; each call replaces the layout manager and adapter.
        navigation.setLayoutManager(new GridLayoutManager(view.getHostActivity(), 4));
        navigation.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_nine_navigation, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // The entry is captured as final, so the click listener opens the entry bound at
                // this position.
                final HomePageModulesDataBean entry = entries.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_nine_navigation_title)).setText(entry.getTitle());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpUtil.jump(v.getContext(), entry.getJump_type(), entry.getJump_value());
                    }
                });
            }

            @Override
            public int getItemCount() {
                // The list passed in sets the count, and the grid changes only when showNavigation
                // runs again.
                return entries.size();
            }
        });
    }
}

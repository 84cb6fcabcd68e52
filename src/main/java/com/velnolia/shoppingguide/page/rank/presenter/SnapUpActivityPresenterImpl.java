/*
 * Fetches the ranking categories from rank/categories as a signed request. On the main thread it
 * builds one SnapUpListFragment and one tab title per category, in the order the server returns
 * them. The pages go into a TitlePagerAdapter set on the view's ViewPager, and the tab layout is
 * then bound to that pager. A failed request is only logged, leaving the pager without an adapter.
 */
package com.velnolia.shoppingguide.page.rank.presenter;

import android.support.v4.app.Fragment;

import com.velnolia.shoppingguide.model.db.Today_Classify;
import com.velnolia.shoppingguide.network.ApiResult;
import com.velnolia.shoppingguide.network.ApiServiceFactory;
import com.velnolia.shoppingguide.network.ApiSigner;
import com.velnolia.shoppingguide.page.rank.SnapUpActivityView;
import com.velnolia.shoppingguide.page.rank.SnapUpListFragment;
import com.velnolia.shoppingguide.ui.adapter.TitlePagerAdapter;
import com.velnolia.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The ranking categories (rank/categories): a tab and a SnapUpListFragment each, the fragment
 * keyed by its position.
 */
public class SnapUpActivityPresenterImpl implements SnapUpActivityPresenter {

    /**
     * The view supplies the host activity, used for signing and for its fragment manager, as well
     * as the pager and the tab layout.
     */
    private final SnapUpActivityView view;

    public SnapUpActivityPresenterImpl(SnapUpActivityView view) {
        this.view = view;
    }

    @Override
    public void initTabs() {
        ApiServiceFactory.create(ApiServiceFactory.BASE_URL)
                .getClassify(ApiSigner.signParams(ApiSigner.params("rank/categories"), view.getBaseActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResult<List<Today_Classify>>>() {
                    @Override
                    public void call(ApiResult<List<Today_Classify>> result) {
                        List<Fragment> pages = new ArrayList<>();
                        List<String> titles = new ArrayList<>();
                        for (Today_Classify category : result.getData()) {
                            // pages.size() is read before the add, so it is this category's index:
                            // the first category gets 0 and the third gets 2. A fragment is keyed
                            // by its position, not by any field of the category.
                            pages.add(SnapUpListFragment.newInstance(pages.size()));
                            titles.add(category.getName());
                        }
                        // The fragment list and the title list grow together in the loop, so index
                        // i of each belongs to the same category.
                        view.getViewPager().setAdapter(new TitlePagerAdapter(
                                view.getBaseActivity().getSupportFragmentManager(), pages, titles));
                        // The tab layout is bound only after the pager holds its adapter.
                        view.getTabLayout().setViewPager(view.getViewPager());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("SnapUpActivityPresenterImpl_initTabs-->" + throwable);
                    }
                });
    }
}

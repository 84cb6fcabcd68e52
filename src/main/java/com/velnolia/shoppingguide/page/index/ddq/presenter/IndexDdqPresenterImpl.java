/*
 * Loads the day's rounds and turns them into the page's tab pager. loadPageData shows the loading
 * view and requests the signed ddq/rounds route on the io scheduler. The reply is handled on the
 * main thread, which creates one IndexDdqNewListFragment and one round_show title per round. It
 * opens the pager without animation on the last round whose status is 1 and binds the indicator to
 * the same round list. On failure the error view shows and its retry button calls loadPageData
 * again.
 */
package com.velnolia.shoppingguide.page.index.ddq.presenter;

import android.support.v4.app.Fragment;
import android.view.View;

import com.velnolia.shoppingguide.model.RushBuyRoundBean;
import com.velnolia.shoppingguide.network.ApiResult;
import com.velnolia.shoppingguide.network.ApiServiceFactory;
import com.velnolia.shoppingguide.network.ApiSigner;
import com.velnolia.shoppingguide.page.index.ddq.IndexDdqContainer;
import com.velnolia.shoppingguide.page.index.ddq.IndexDdqNewListFragment;
import com.velnolia.shoppingguide.ui.adapter.TitlePagerAdapter;
import com.velnolia.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The rounds of the day (ddq/rounds): the strip, and a pager of their goods lists on the page's
 * child fragment manager, opened on the round on now.
 */
public class IndexDdqPresenterImpl implements IndexPresenter {

    private final IndexDdqContainer view;

    public IndexDdqPresenterImpl(IndexDdqContainer view) {
        this.view = view;
    }

    @Override
    public void loadPageData() {
        // The error view is hidden first, so a retry from the error state goes back to the loading
        // view.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        ApiServiceFactory.create(ApiServiceFactory.BASE_URL)
                .getRounds(ApiSigner.signParams(ApiSigner.params("ddq/rounds"), view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResult<List<RushBuyRoundBean>>>() {
                    @Override
                    public void call(ApiResult<List<RushBuyRoundBean>> result) {
                        // The reply can arrive after the page has lost its views; a null pager
                        // stops the update before any of them is used.
                        if (view.getHackyPager() == null) {
                            return;
                        }
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getTabBarLayout().setVisibility(View.VISIBLE);
                        List<Fragment> pages = new ArrayList<>();
                        List<String> titles = new ArrayList<>();
                        // Stays 0 when no round has status 1, and the last such round wins when
                        // several do. For example, statuses [2, 1, 0] give 1.
                        int current = 0;
                        for (RushBuyRoundBean round : result.getData()) {
                            if (round.getStatus() == 1) {
                                current = pages.size();
                            }
                            // The page is added after the status check, so pages.size() above is
                            // the index this round's page takes.
                            pages.add(IndexDdqNewListFragment.newInstance(round));
                            titles.add(round.getRound_show());
                        }
                        // The pages live on the page's child fragment manager, so they belong to
                        // this page and not to the activity.
                        view.getHackyPager().setAdapter(new TitlePagerAdapter(view.getChildFragmentManagerCompat(), pages, titles));
                        // false jumps straight to the current round without a scroll animation.
                        view.getHackyPager().setCurrentItem(current, false);
                        // Bound after the adapter and the current item are set, and given the same
                        // rounds the pages came from.
                        view.getIndicatorView().setViewPager(view.getHackyPager(), result.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("IndexDdqPresenterImpl_loadPageData-->" + throwable);
                        // Same guard as on success: without a retry button the views are gone, so
                        // nothing else is touched.
                        if (view.getRetryButton() == null) {
                            return;
                        }
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                        // The listener is set again on every failure. Calling loadPageData hides
                        // the error view and shows loading before it retries.
                        view.getRetryButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadPageData();
                            }
                        });
                    }
                });
    }
}

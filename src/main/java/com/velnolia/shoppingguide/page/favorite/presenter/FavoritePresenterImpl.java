/*
 * Drives the favorites page. init wires the list, the buttons and the tick boxes, and must run
 * before loadData, which uses the adapter init creates. loadData then shows the login prompt or
 * fetches the list. Both server calls, loading and removing, go through request, which keeps only
 * the newest call and puts a successful answer's goods into the adapter. The adapter holds the
 * ticks and reports each change through showTicks, which sets the two tick boxes, while setManage
 * also writes the two counts.
 */
package com.velnolia.shoppingguide.page.favorite.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.dataoke.shoppingguide.app131824.R;
import com.velnolia.shoppingguide.model.NormGoodsBean;
import com.velnolia.shoppingguide.network.ApiResult;
import com.velnolia.shoppingguide.network.ApiServiceFactory;
import com.velnolia.shoppingguide.network.ApiSigner;
import com.velnolia.shoppingguide.page.favorite.FavoriteGoodsAdapter;
import com.velnolia.shoppingguide.page.favorite.FavoriteView;
import com.velnolia.shoppingguide.page.personal.login.UserLoginActivity;
import com.velnolia.shoppingguide.util.log.LogUtil;
import com.velnolia.shoppingguide.util.log.LoginUtil;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The logged-in user's favorites (user/favorites). Manage mode ticks goods, all of them or the
 * expired ones, with the counts of all and of the expired in the brackets; delete removes the
 * ticked on the server (favorite/remove). Logged out, the page asks to log in.
 */
public class FavoritePresenterImpl implements FavoritePresenter {

    private final FavoriteView view;
    private FavoriteGoodsAdapter adapter;
    private boolean manage;
    /** The request under way; a newer one drops it, so an older answer never shows over a newer. */
    private Subscription current;

    public FavoritePresenterImpl(FavoriteView view) {
        this.view = view;
    }

    @Override
    public void init() {
        // Each tick or untick in the list reaches showTicks here, which keeps the two tick boxes
        // in step.
        adapter = new FavoriteGoodsAdapter(new Runnable() {
            @Override
            public void run() {
                showTicks();
            }
        });
        view.getGoodsListView().setLayoutManager(new LinearLayoutManager(view.getHostActivity()));
        view.getGoodsListView().setAdapter(adapter);
        view.getNotLoginLayout().findViewById(R.id.btn_to_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getHostActivity().startActivity(new Intent(view.getHostActivity(), UserLoginActivity.class));
            }
        });
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reload counts as a first load, so the loading layout shows.
                loadData(70002);
            }
        });
        view.getCollectManageLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setManage(!manage);
            }
        });
        view.getCollectAllCheckbox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time this listener runs the box has already toggled, so its new state
                // says whether to tick or untick every goods.
                adapter.tick(view.getCollectAllCheckbox().isChecked(), false);
            }
        });
        view.getInvalidCheckbox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.tick(view.getInvalidCheckbox().isChecked(), true);
            }
        });
        view.getCollectDeleteLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!adapter.getTicked().isEmpty()) {
                    // Removal goes through request just like a load, and its answer is parsed as a
                    // goods list that replaces the shown one. The ticked ids are joined with
                    // commas, for example "12,15".
                    request(ApiSigner.params("favorite/remove", "token", LoginUtil.getToken(view.getHostActivity()),
                            "ids", TextUtils.join(",", adapter.getTicked())));
                }
            }
        });
        setManage(false);
    }

    @Override
    public void loadData(int code) {
        boolean loggedIn = LoginUtil.isLoggedIn(view.getHostActivity());
        view.getNotLoginLayout().setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        view.getCollectManageLayout().setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        // When logged out, the list is emptied, manage mode is left and no request is sent.
        if (!loggedIn) {
            adapter.setData(Collections.<NormGoodsBean>emptyList());
            setManage(false);
            return;
        }
        view.getErrorReloadLayout().setVisibility(View.GONE);
        // Only the first load (70002) shows the loading layout. A refresh relies on the swipe
        // layout's own spinner, which the answer stops.
        view.getLoadingLayout().setVisibility(code == 70002 ? View.VISIBLE : View.GONE);
        request(ApiSigner.params("user/favorites", "token", LoginUtil.getToken(view.getHostActivity())));
    }

    private void request(Map<String, Object> params) {
        if (current != null) {
            current.unsubscribe();
        }
        // The call runs on an IO thread, and its answer comes back on the main thread, where the
        // views may be touched.
        current = ApiServiceFactory.create(ApiServiceFactory.BASE_URL)
                .getGoodsList(ApiSigner.signParams(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResult<List<NormGoodsBean>>>() {
                    @Override
                    public void call(ApiResult<List<NormGoodsBean>> result) {
                        // A null loading layout means the page's views are not available, so the
                        // answer is dropped.
                        if (view.getLoadingLayout() == null) {
                            return;
                        }
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getSwipeLayout().setRefreshing(false);
                        // Any status other than 200 is handled as a lost login: the token is
                        // cleared and the page loads again. That reload takes the logged-out path
                        // when LoginUtil no longer reports a login.
                        if (result.getStatus() != 200) {
                            LoginUtil.saveToken(view.getHostActivity(), null);
                            loadData(70001);
                            return;
                        }
                        adapter.setData(result.getData());
                        // Keeps the current mode but clears the ticks, so no tick refers to goods
                        // no longer listed, and rewrites both counts.
                        setManage(manage);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("FavoritePresenterImpl_request-->" + throwable);
                        if (view.getLoadingLayout() == null) {
                            return;
                        }
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getSwipeLayout().setRefreshing(false);
                        // A failed call leaves the list as it was and offers the reload button.
                        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                    }
                });
    }

    /** Enters or leaves manage mode; either way nothing is ticked. */
    private void setManage(boolean manage) {
        this.manage = manage;
        adapter.setManage(manage);
        view.getCollectManageText().setText(manage ? R.string.collect_done : R.string.collect_manage);
        int bar = manage ? View.VISIBLE : View.GONE;
        view.getAllBaseLayout().setVisibility(bar);
        view.getInvalidBaseLayout().setVisibility(bar);
        view.getCollectDeleteLayout().setVisibility(bar);
        // The bracket counts are written only here, so they change after a load or a mode switch
        // but not on a tick.
        view.getCollectAllNumText().setText(String.valueOf(adapter.count(false, false)));
        view.getInvalidNumText().setText(String.valueOf(adapter.count(true, false)));
        showTicks();
    }

    private void showTicks() {
        int all = adapter.count(false, false);
        int expired = adapter.count(true, false);
        // A box is checked only when its group is non-empty and fully ticked. For example, with 3
        // goods of which 1 is expired, ticking just the expired one checks the expired box but not
        // the all box, since only 1 of 3 is ticked.
        view.getCollectAllCheckbox().setChecked(all > 0 && adapter.count(false, true) == all);
        view.getInvalidCheckbox().setChecked(expired > 0 && adapter.count(true, true) == expired);
    }
}

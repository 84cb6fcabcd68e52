/*
 * Runs one goods request off the main thread and puts its result into a GoodsListAdapter,
 * switching the loading, empty and error views around it. The request is subscribed on the io
 * scheduler and its result handled on the main thread, where the adapter's whole list is replaced
 * rather than extended. Either outcome stops the SwipeToLoadLayout's refresh.
 */
package com.velnolia.shoppingguide.ui.adapter;

import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.velnolia.shoppingguide.model.NormGoodsBean;
import com.velnolia.shoppingguide.network.ApiResult;
import com.velnolia.shoppingguide.util.log.LogUtil;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads a whole goods list into its adapter: the loading view while it comes, then the goods, the
 * empty view when there are none, or the error view when the request fails.
 */
public class GoodsListLoader {

    public static void load(Observable<ApiResult<List<NormGoodsBean>>> request, final GoodsListAdapter adapter,
                            final View loading, final View empty, final View error, final SwipeToLoadLayout swipe,
                            boolean showLoading) {
        // Hiding the error view first means a retry after a failure starts clean; the error view
        // comes back only if this request fails too.
        error.setVisibility(View.GONE);
        loading.setVisibility(showLoading ? View.VISIBLE : View.GONE);
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResult<List<NormGoodsBean>>>() {
                    @Override
                    public void call(ApiResult<List<NormGoodsBean>> result) {
                        adapter.setData(result.getData());
                        loading.setVisibility(View.GONE);
                        // An empty list shows the empty view and any goods hide it, so a refresh
                        // that brings goods back removes a stale empty view.
                        empty.setVisibility(result.getData().isEmpty() ? View.VISIBLE : View.GONE);
                        swipe.setRefreshing(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("GoodsListLoader-->" + throwable);
                        loading.setVisibility(View.GONE);
                        swipe.setRefreshing(false);
                        error.setVisibility(View.VISIBLE);
                    }
                });
    }
}

/*
 * Fills the home pick list from the signed home/pick request and keeps the shared float buttons in
 * step with its scroll position. The adapter and float button helper are built on the first
 * requestGoodsList and reused by later calls; updatePosition does nothing before then. Every
 * response, success or failure, ends the swipe refresh.
 */
package com.velnolia.shoppingguide.page.index.home.presenter;

import com.velnolia.shoppingguide.network.ApiResult;
import com.velnolia.shoppingguide.network.ApiServiceFactory;
import com.velnolia.shoppingguide.network.ApiSigner;
import com.velnolia.shoppingguide.page.index.home.IndexRecyclerView;
import com.velnolia.shoppingguide.page.index.home.bean.HomePickGoods;
import com.velnolia.shoppingguide.ui.adapter.GoodsListAdapter;
import com.velnolia.shoppingguide.util.log.LogUtil;
import com.velnolia.shoppingguide.util.recycler.FloatBtnHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The pick list (home/pick) in two columns, with the home's float buttons.
 */
public class PickPresenterImpl implements PickPresenterContract {

    private final IndexRecyclerView view;
    /**
     * Null until the first requestGoodsList, which sets it before the request whose callback uses
     * it.
     */
    private GoodsListAdapter adapter;
    private FloatBtnHelper floatBtn;

    public PickPresenterImpl(IndexRecyclerView view) {
        this.view = view;
    }

    @Override
    public void updatePosition(int position) {
        // Before the first request there is no helper, so positions are dropped.
        if (floatBtn != null) {
            floatBtn.update(view.getRecyclerView(), position);
        }
    }

    @Override
    public void requestGoodsList() {
        // Building these only once means reloads feed the same adapter, and the helper attaches to
        // the recycler a single time.
        if (adapter == null) {
            adapter = new GoodsListAdapter();
            view.getRecyclerView().setAdapter(adapter);
            floatBtn = new FloatBtnHelper(view.getFloatBtnLayout(), view.getFloatBtnNumLayout(),
                    view.getCurrentNumView(), view.getTotalNumView(), view.getFloatBtnToTopLayout());
            floatBtn.attach(view.getRecyclerView());
        }
        ApiServiceFactory.create(ApiServiceFactory.BASE_URL)
                .getPickGoods(ApiSigner.signParams(ApiSigner.params("home/pick"), view.getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResult<HomePickGoods>>() {
                    @Override
                    public void call(ApiResult<HomePickGoods> result) {
                        adapter.setData(result.getData().getList());
                        stopRefreshing();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("PickPresenterImpl_requestGoodsList-->" + throwable);
                        // Stops the spinner on failure too, so the swipe layout does not stay in
                        // its refreshing state.
                        stopRefreshing();
                    }
                });
    }

    private void stopRefreshing() {
        // The swipe layout may be gone by the time the response arrives.
        if (view.getSwipeToLoadLayout() != null) {
            view.getSwipeToLoadLayout().setRefreshing(false);
        }
    }
}

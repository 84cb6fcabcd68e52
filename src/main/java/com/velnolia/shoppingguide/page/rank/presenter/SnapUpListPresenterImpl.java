/*
 * initList creates the adapter and the float-button helper, and it must run before loadData, which
 * hands that adapter to GoodsListLoader. setCurrentPage has no effect until then. loadData sends a
 * signed rank/goods request with the view's cid, and GoodsListLoader fills the adapter and
 * switches between the loading, empty, error and swipe layouts. The reload button on the error
 * view repeats the first-load path.
 */
package com.velnolia.shoppingguide.page.rank.presenter;

import android.view.View;

import com.velnolia.shoppingguide.network.ApiServiceFactory;
import com.velnolia.shoppingguide.network.ApiSigner;
import com.velnolia.shoppingguide.page.rank.SnapUpListView;
import com.velnolia.shoppingguide.ui.adapter.GoodsListAdapter;
import com.velnolia.shoppingguide.ui.adapter.GoodsListLoader;
import com.velnolia.shoppingguide.util.recycler.FloatBtnHelper;

/**
 * A ranking category's goods, best selling first (rank/goods by the category's position), with the
 * page's float buttons; the empty view when it has none.
 */
public class SnapUpListPresenterImpl implements SnapUpListPresenter {

    private final SnapUpListView view;
    private GoodsListAdapter adapter;
    private FloatBtnHelper floatBtn;

    public SnapUpListPresenterImpl(SnapUpListView view) {
        this.view = view;
    }

    @Override
    public void setCurrentPage(int position) {
        // floatBtn is null until initList runs, so an earlier call does nothing rather than fail.
        if (floatBtn != null) {
            floatBtn.update(view.getRecyclerView(), position);
        }
    }

    @Override
    public void initList() {
        adapter = new GoodsListAdapter();
        view.getRecyclerView().setAdapter(adapter);
        floatBtn = new FloatBtnHelper(view.getFloatBtnLayout(), view.getFloatBtnNumLayout(), view.getCurrentNumView(),
                view.getTotalNumView(), view.getFloatBtnToTopLayout());
        floatBtn.attach(view.getRecyclerView());
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reload after an error is treated as a first load.
                loadData(70004);
            }
        });
    }

    @Override
    public void loadData(int code) {
        // Only the code 70004 makes the last argument true. Any other value, 70001 included,
        // passes false.
        GoodsListLoader.load(ApiServiceFactory.create(ApiServiceFactory.BASE_URL).getGoodsList(ApiSigner.signParams(
                ApiSigner.params("rank/goods", "cid", view.getCid()), view.getHostActivity())),
                adapter, view.getLoadingLayout(), view.getEmptyLayout(), view.getErrorReloadLayout(),
                view.getSwipeToLoadLayout(), code == 70004);
    }
}

/*
 * Presenter for one round's goods list. init creates the adapter, wires FloatBtnHelper to the
 * recycler and points the reload button at a first load, so init must run before requestData.
 * requestData hands GoodsListLoader a signed ddq/goods request for the view's round id, along with
 * the adapter and the state views.
 */
package com.velnolia.shoppingguide.page.index.ddq.presenter;

import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app131824.R;
import com.velnolia.shoppingguide.network.ApiServiceFactory;
import com.velnolia.shoppingguide.network.ApiSigner;
import com.velnolia.shoppingguide.page.index.ddq.IndexDdqListView;
import com.velnolia.shoppingguide.ui.adapter.GoodsListAdapter;
import com.velnolia.shoppingguide.ui.adapter.GoodsListLoader;
import com.velnolia.shoppingguide.util.recycler.FloatBtnHelper;

/**
 * A round's goods (ddq/goods), with the page's float buttons; the empty view when it has none.
 */
public class IndexDdqPresenterImpl2 implements IndexDdqPresenter {

    private final IndexDdqListView view;
    private GoodsListAdapter adapter;
    private FloatBtnHelper floatBtn;

    public IndexDdqPresenterImpl2(IndexDdqListView view) {
        this.view = view;
    }

    @Override
    public void setPosition(int position) {
        // floatBtn is null before init, so positions reported that early are dropped.
        if (floatBtn != null) {
            floatBtn.update(view.getGoodsRecycler(), position);
        }
    }

    @Override
    public void init() {
        adapter = new GoodsListAdapter();
        view.getGoodsRecycler().setAdapter(adapter);
        View numLayout = view.getFloatBtnNumLayout();
        // The current and total counters are looked up by id inside the number layout the view
        // supplies.
        floatBtn = new FloatBtnHelper(view.getFloatBtnLayout(), numLayout,
                (TextView) numLayout.findViewById(R.id.tv_float_btn_num_current),
                (TextView) numLayout.findViewById(R.id.tv_float_btn_num_total), view.getFloatBtnToTopLayout());
        floatBtn.attach(view.getGoodsRecycler());
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reload counts as a first load, not a refresh.
                requestData(70004);
            }
        });
    }

    @Override
    public void requestData(int code) {
        // The last argument is true only for 70004; any other code, such as a 70001 refresh,
        // passes false.
        GoodsListLoader.load(ApiServiceFactory.create(ApiServiceFactory.BASE_URL).getGoodsList(ApiSigner.signParams(
                ApiSigner.params("ddq/goods", "round", view.getRoundBean().getId()), view.getAttachedActivity())),
                adapter, view.getLoadingLayout(), view.getEmptyBaseLayout(), view.getErrorReloadLayout(),
                view.getSwipeLayout(), code == 70004);
    }
}

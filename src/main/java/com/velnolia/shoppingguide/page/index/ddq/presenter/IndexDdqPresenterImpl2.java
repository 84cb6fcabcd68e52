package com.velnolia.shoppingguide.page.index.ddq.presenter;

import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app131824.R;
import com.velnolia.shoppingguide.model.NormGoodsBean;
import com.velnolia.shoppingguide.network.ApiResult;
import com.velnolia.shoppingguide.network.ApiServiceFactory;
import com.velnolia.shoppingguide.network.ApiSigner;
import com.velnolia.shoppingguide.page.index.ddq.IndexDdqListView;
import com.velnolia.shoppingguide.ui.adapter.GoodsListAdapter;
import com.velnolia.shoppingguide.util.log.LogUtil;
import com.velnolia.shoppingguide.util.recycler.FloatBtnHelper;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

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
        if (floatBtn != null) {
            floatBtn.update(view.getGoodsRecycler(), position);
        }
    }

    @Override
    public void init() {
        adapter = new GoodsListAdapter();
        view.getGoodsRecycler().setAdapter(adapter);
        View numLayout = view.getParentLinearLayout();
        floatBtn = new FloatBtnHelper(view.getParentRelativeLayout(), numLayout,
                (TextView) numLayout.findViewById(R.id.tv_float_btn_num_current),
                (TextView) numLayout.findViewById(R.id.tv_float_btn_num_total), view.getParentFooterLayout());
        floatBtn.attach(view.getGoodsRecycler());
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData(70004);
            }
        });
    }

    @Override
    public void requestData(int code) {
        view.getErrorReloadLayout().setVisibility(View.GONE);
        view.getLoadingLayout().setVisibility(code == 70004 ? View.VISIBLE : View.GONE);
        ApiServiceFactory.create(ApiServiceFactory.BASE_URL)
                .getGoodsList(ApiSigner.signParams(ApiSigner.params("ddq/goods", "round", view.getRoundBean().getId()),
                        view.getAttachedActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResult<List<NormGoodsBean>>>() {
                    @Override
                    public void call(ApiResult<List<NormGoodsBean>> result) {
                        if (view.getGoodsRecycler() == null) {
                            return;
                        }
                        adapter.setData(result.getData());
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getEmptyBaseLayout().setVisibility(result.getData().isEmpty() ? View.VISIBLE : View.GONE);
                        view.getSwipeLayout().setRefreshing(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("IndexDdqPresenterImpl2_requestData-->" + throwable);
                        if (view.getGoodsRecycler() == null) {
                            return;
                        }
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getSwipeLayout().setRefreshing(false);
                        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                    }
                });
    }
}

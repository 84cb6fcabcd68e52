/*
 * Shows one category's goods from the signed nine/goods request, keyed by the cid in its
 * arguments, in a two-column grid. It borrows the float buttons of IndexNineNewFragment through
 * that class's static getters, so every page drives the same buttons. initViews marks the view
 * ready and calls loadData, which BaseFragment can call again when visibility changes. The list is
 * fetched there only while it is empty, and refresh fetches it again on demand.
 */
package com.velnolia.shoppingguide.page.index.nine;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app131824.R;
import com.velnolia.shoppingguide.model.NormGoodsBean;
import com.velnolia.shoppingguide.network.ApiResult;
import com.velnolia.shoppingguide.network.ApiServiceFactory;
import com.velnolia.shoppingguide.network.ApiSigner;
import com.velnolia.shoppingguide.ui.adapter.GoodsListAdapter;
import com.velnolia.shoppingguide.ui.fragment.base.BaseFragment;
import com.velnolia.shoppingguide.util.log.LogUtil;
import com.velnolia.shoppingguide.util.recycler.FloatBtnHelper;
import com.velnolia.shoppingguide.util.recycler.SpaceItemDecoration;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * A category's ¥9.9 goods (nine/goods) in two columns, with the 9块9 page's float buttons.
 */
public class NineGoodsListFragment extends BaseFragment {

    private RecyclerView recycler;
    /**
     * Created with the fragment rather than the view, so a rebuilt view gets the same adapter and
     * its rows back in initViews.
     */
    private final GoodsListAdapter adapter = new GoodsListAdapter();
    private FloatBtnHelper floatBtn;

    /**
     * The cid is kept in the arguments, so refresh reads it from getArguments and it survives the
     * framework recreating the fragment.
     */
    public static NineGoodsListFragment newInstance(int cid) {
        Bundle bundle = new Bundle();
        bundle.putInt("cid", cid);
        NineGoodsListFragment fragment = new NineGoodsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_nine_goods_list, container, false);
    }

    @Override
    protected void initViews() {
        recycler = (RecyclerView) rootView.findViewById(R.id.swipe_target);
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recycler.addItemDecoration(new SpaceItemDecoration(getContext(), SpaceItemDecoration.TYPE_GRID, 5));
        recycler.setAdapter(adapter);
        floatBtn = new FloatBtnHelper(IndexNineNewFragment.getRelativeFloatBtn(), IndexNineNewFragment.getLinearFloatBtnNum(),
                (TextView) IndexNineNewFragment.getLinearFloatBtnNum().findViewById(R.id.tv_float_btn_num_current),
                (TextView) IndexNineNewFragment.getLinearFloatBtnNum().findViewById(R.id.tv_float_btn_num_total),
                IndexNineNewFragment.getLinearFloatBtnToTop());
        // Attached once per view, after the helper is built from the borrowed float views.
        floatBtn.attach(recycler);
        // Set before loadData, because its check needs this flag as well as visibility.
        isViewInited = true;
        loadData();
    }

    @Override
    protected void loadData() {
        // Runs only once the view exists and the page is visible, so hidden pages in the pager
        // make no request.
        if (isUserVisible && isViewInited) {
            // Resets the shared buttons to this page's last visible position, since another page
            // may have moved them.
            floatBtn.update(recycler, ((GridLayoutManager) recycler.getLayoutManager()).findLastVisibleItemPosition());
            // A page that already has goods is not reloaded when it becomes visible again; an
            // empty response leaves the count at 0, so the next visit asks again.
            if (adapter.getItemCount() == 0) {
                refresh();
            }
        }
    }

    /** Loads the category's goods again. */
    public void refresh() {
        ApiServiceFactory.create(ApiServiceFactory.BASE_URL)
                .getGoodsList(ApiSigner.signParams(ApiSigner.params("nine/goods", "cid", getArguments().getInt("cid")), mActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResult<List<NormGoodsBean>>>() {
                    @Override
                    public void call(ApiResult<List<NormGoodsBean>> result) {
                        adapter.setData(result.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("NineGoodsListFragment_refresh-->" + throwable);
                    }
                });
    }
}

/*
 * Paged goods list for one home category. initList wires the adapter, the float buttons, an
 * end-of-list scroll listener, the order view and the reload button. Each of these paths ends in
 * requestGoodsList, which asks goods/list for the category id, the current order, a page number
 * and PAGE_SIZE. A first-page code replaces the list and LOAD_MORE appends to it. page, hasMore
 * and loading are shared between the scroll listener and the reply handlers, which run on the main
 * thread.
 */
package com.velnolia.shoppingguide.page.index.home.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velnolia.shoppingguide.model.NormGoodsBean;
import com.velnolia.shoppingguide.network.ApiResult;
import com.velnolia.shoppingguide.network.ApiServiceFactory;
import com.velnolia.shoppingguide.network.ApiSigner;
import com.velnolia.shoppingguide.page.index.home.IndexListView;
import com.velnolia.shoppingguide.ui.adapter.GoodsListAdapter;
import com.velnolia.shoppingguide.ui.widget.GoodsListOrderByView;
import com.velnolia.shoppingguide.util.log.LogUtil;
import com.velnolia.shoppingguide.util.recycler.FloatBtnHelper;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * A home category's goods (goods/list) in the order its order view shows, a page at a time: the
 * next page loads when the list is scrolled to its end.
 */
public class CategoryPresenterImpl implements CategoryPresenterContract {

    /**
     * A full page means more may follow: hasMore is true only when a reply holds exactly 10 items.
     */
    static final int PAGE_SIZE = 10;
    /**
     * Internal code for the next page; every other code, such as 70002 or 70001, loads page 1.
     */
    private static final int LOAD_MORE = 70003;

    private final IndexListView view;
    private GoodsListAdapter adapter;
    private FloatBtnHelper floatBtn;
    /**
     * The last page shown, 0 until the first reply. It moves only on success.
     */
    private int page;
    /**
     * Set when a request starts and cleared when it ends; while it is set, the scroll listener
     * starts no new request.
     */
    private boolean loading;
    /**
     * false until a full page arrives, so scrolling never loads more before that.
     */
    private boolean hasMore;
    /** The request under way; a first-page request drops it, so no late page joins a new list. */
    private Subscription current;

    public CategoryPresenterImpl(IndexListView view) {
        this.view = view;
    }

    @Override
    public void updatePosition(int position) {
        if (floatBtn != null) {
            floatBtn.update(view.getRecyclerView(), position);
        }
    }

    @Override
    public void initList() {
        adapter = new GoodsListAdapter();
        view.getRecyclerView().setAdapter(adapter);
        floatBtn = new FloatBtnHelper(view.getFloatBtnLayout(), view.getFloatBtnNumLayout(),
                view.getCurrentNumView(), view.getTotalNumView(), view.getFloatBtnToTopLayout());
        floatBtn.attach(view.getRecyclerView());
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires once the last visible position reaches the final item, for example 10
                // items with 9 visible last. An empty list (count 0, last visible -1) also
                // matches, but hasMore is still false then.
                if (!loading && hasMore
                        && view.getLayoutManager().findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    requestGoodsList(LOAD_MORE);
                }
            }
        });
        view.getOrderByView().setOnOrderChangedListener(new GoodsListOrderByView.OnOrderChangedListener() {
            @Override
            public void onOrderChanged(int order) {
                // Back to the top first, because the reply replaces the whole list with page 1 in
                // the new order.
                view.getRecyclerView().scrollToPosition(0);
                requestGoodsList(70002);
            }
        });
        view.getButtonReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the loading view again before the first-page request.
                initListState();
                requestGoodsList(70002);
            }
        });
    }

    @Override
    public void initListState() {
        view.getErrorReloadLayout().setVisibility(View.GONE);
        view.getLoadingLayout().setVisibility(View.VISIBLE);
    }

    @Override
    public void requestGoodsList(final int code) {
        // For example, page 3 with LOAD_MORE asks for 4; any other code starts over at 1.
        final int requestPage = code == LOAD_MORE ? page + 1 : 1;
        loading = true;
        // The dropped request's handlers never run, so it cannot clear loading or add its page to
        // the list the new request builds.
        if (current != null) {
            current.unsubscribe();
        }
        current = ApiServiceFactory.create(ApiServiceFactory.BASE_URL)
                .getGoodsList(ApiSigner.signParams(ApiSigner.params("goods/list", "cid", view.getCategoryId(),
                        "order", view.getOrderByView().getOrder(), "page", requestPage, "size", PAGE_SIZE), view.getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResult<List<NormGoodsBean>>>() {
                    @Override
                    public void call(ApiResult<List<NormGoodsBean>> result) {
                        loading = false;
                        // On this early return loading is already cleared, but page, hasMore and
                        // the list stay as they were.
                        if (view.getRecyclerView() == null) {
                            return;
                        }
                        // Set only here, so a failed next page is asked for again with the same
                        // number.
                        page = requestPage;
                        // For example, 10 items keep paging and 7 stop it. A last page of exactly
                        // 10 costs one more request, which returns fewer.
                        hasMore = result.getData().size() == PAGE_SIZE;
                        if (code == LOAD_MORE) {
                            adapter.addData(result.getData());
                        } else {
                            adapter.setData(result.getData());
                        }
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getErrorReloadLayout().setVisibility(View.GONE);
                        // Stops the pull-to-refresh spinner whatever code started the request.
                        view.getSwipeToLoadLayout().setRefreshing(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loading = false;
                        LogUtil.error("CategoryPresenterImpl_requestGoodsList-->" + throwable);
                        if (view.getRecyclerView() == null) {
                            return;
                        }
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getSwipeToLoadLayout().setRefreshing(false);
                        // With items already shown, a failed refresh or next page keeps them and
                        // shows no error view; only an empty list shows it.
                        if (adapter.getItemCount() == 0) {
                            view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}

/*
 * Sets the page title to the searched word and lays out a vertical list backed by a
 * GoodsListAdapter. initData then sends a signed search/goods request carrying that word. On the
 * main thread the answer fills the adapter, and the empty text shows only when the list is empty.
 * On an error the failure is logged, and the same text view is reused to show the error reminder.
 * The back button is the only registered listener, and any click closes the page.
 */
package com.velnolia.shoppingguide.page.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app131824.R;
import com.velnolia.shoppingguide.model.NormGoodsBean;
import com.velnolia.shoppingguide.network.ApiResult;
import com.velnolia.shoppingguide.network.ApiServiceFactory;
import com.velnolia.shoppingguide.network.ApiSigner;
import com.velnolia.shoppingguide.ui.activity.base.BaseActivity;
import com.velnolia.shoppingguide.ui.adapter.GoodsListAdapter;
import com.velnolia.shoppingguide.util.log.LogUtil;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 搜索结果: the goods that match the word (intent_search_word), or a word that there are none.
 */
public class SearchResultActivity extends BaseActivity {

    /**
     * The adapter is built with the activity, so it already exists when initViews attaches it and
     * when the answer arrives.
     */
    private final GoodsListAdapter adapter = new GoodsListAdapter();
    private TextView tvEmpty;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_goods_list_title)).setText(intent.getStringExtra("intent_search_word"));
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler_search_result);
        // A LinearLayoutManager built from a context alone lays the goods out vertically.
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        tvEmpty = (TextView) findViewById(R.id.tv_search_result_empty);
    }

    @Override
    protected void initData() {
        ApiServiceFactory.create(ApiServiceFactory.BASE_URL)
                .getGoodsList(ApiSigner.signParams(ApiSigner.params("search/goods", "word",
                        intent.getStringExtra("intent_search_word")), this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResult<List<NormGoodsBean>>>() {
                    @Override
                    public void call(ApiResult<List<NormGoodsBean>> result) {
                        adapter.setData(result.getData());
                        // The empty text is hidden whenever goods arrive, so a list with items
                        // never shows it.
                        tvEmpty.setVisibility(result.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("SearchResultActivity_initData-->" + throwable);
                        // The empty view's text is replaced, so it reports the failure rather than
                        // an empty result.
                        tvEmpty.setText(R.string.error_reminder);
                        tvEmpty.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    protected void initListener() {
        findViewById(R.id.linear_left_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}

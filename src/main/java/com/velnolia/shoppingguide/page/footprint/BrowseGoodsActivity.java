/*
 * Shows FootprintStore's goods in a plain goods list, reading them again each time the page
 * resumes. When there are none, it shows the empty text instead.
 */
package com.velnolia.shoppingguide.page.footprint;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dataoke.shoppingguide.app131824.R;
import com.velnolia.shoppingguide.data.footprint.FootprintStore;
import com.velnolia.shoppingguide.model.NormGoodsBean;
import com.velnolia.shoppingguide.ui.activity.base.BaseActivity;
import com.velnolia.shoppingguide.ui.adapter.GoodsListAdapter;

import java.util.List;

/**
 * 我的足迹: the goods the user tapped, newest first, or a word that there are none.
 */
public class BrowseGoodsActivity extends BaseActivity {

    private final GoodsListAdapter adapter = new GoodsListAdapter();

    @Override
    public int getLayoutId() {
        return R.layout.activity_browse_goods;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler_browse_goods);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading on every resume, not only at creation, picks up goods recorded while the user
        // was on another page.
        List<NormGoodsBean> goodsList = FootprintStore.list(this);
        adapter.setData(goodsList);
        // An empty store shows the empty text in place of rows.
        findViewById(R.id.tv_browse_empty).setVisibility(goodsList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListener() {
        // Here only the back button is given this listener, and onClick finishes the page whatever
        // view called it.
        findViewById(R.id.linear_left_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}

package com.velnolia.shoppingguide.page.search;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app131824.R;
import com.velnolia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.velnolia.shoppingguide.ui.activity.base.BaseActivity;

/**
 * 搜索页: shows the word it was opened with (intent_search_data_from).
 */
public class GoodsSearchProActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_search_pro;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Goods_Search_Hot_New search = (Goods_Search_Hot_New) intent.getSerializableExtra("intent_search_data_from");
        ((TextView) findViewById(R.id.tv_search_keyword)).setText(search.getName());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onClick(View v) {
    }
}

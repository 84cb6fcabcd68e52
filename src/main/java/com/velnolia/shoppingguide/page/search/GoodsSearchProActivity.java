/*
 * Initialises the search preference and clipboard helpers and reads the Goods_Search_Hot_New
 * passed under intent_search_data_from. It then builds two tabs, DtkSearchFragment first and
 * AllSearchFragment second, each given that entry's name. The titles come from string resources in
 * the same order as the pages, and the tab layout is bound to the pager. Clicks are ignored.
 */
package com.velnolia.shoppingguide.page.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dataoke.shoppingguide.app131824.R;
import com.velnolia.shoppingguide.cache.prefs.SearchPrefs;
import com.velnolia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.velnolia.shoppingguide.ui.activity.base.BaseActivity;
import com.velnolia.shoppingguide.ui.adapter.TitlePagerAdapter;
import com.velnolia.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.velnolia.shoppingguide.util.system.ClipboardUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 搜索页, opened with a word (intent_search_data_from): this app's search and the all-network
 * search, each a tab.
 */
public class GoodsSearchProActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_search_pro;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Both helpers are initialised with this activity before the pages are built.
        SearchPrefs.init(this);
        ClipboardUtils.init(this);
        // The extra must be present: without it, search is null and the getName call below throws.
        Goods_Search_Hot_New search = (Goods_Search_Hot_New) intent.getSerializableExtra("intent_search_data_from");
        List<Fragment> pages = Arrays.<Fragment>asList(DtkSearchFragment.newInstance(search.getName()),
                AllSearchFragment.newInstance(search.getName()));
        // Titles are matched to pages by index, so this order has to follow the pages list.
        List<String> titles = Arrays.asList(getString(R.string.search_dtk), getString(R.string.search_all));
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new TitlePagerAdapter(getSupportFragmentManager(), pages, titles));
        ((CustomTabLayout) findViewById(R.id.custom_smart_text_tab)).setViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
    }
}

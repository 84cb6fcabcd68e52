/*
 * TabProvider that VerticalTabLayout reads to build one tab per CategoryLevel1. getCount sizes the
 * tab list, and getTabTitle wraps each category's title in a TabTitle. The icon and weight are
 * always 0 and the badge is always null.
 */
package com.velnolia.shoppingguide.page.index.category1.adapter;

import android.content.Context;

import com.velnolia.shoppingguide.page.index.category1.bean.CategoryLevel1;
import com.velnolia.shoppingguide.page.index.category1.widget.verticaltablayout.TabProvider;
import com.velnolia.shoppingguide.page.index.category1.widget.verticaltablayout.TabView;

import java.util.List;

/**
 * The first-level categories as tabs: one titled tab each, with no icon and no badge.
 */
public class CategoryLevel1TabAdapter implements TabProvider {

    private final List<CategoryLevel1> tabDatas;

    /**
     * The context is not kept. The list is stored as passed, without a copy, so its order is the
     * tab order.
     */
    public CategoryLevel1TabAdapter(Context context, List<CategoryLevel1> tabDatas) {
        this.tabDatas = tabDatas;
    }

    @Override
    public int getCount() {
        return tabDatas.size();
    }

    @Override
    public int getTabIcon(int position) {
        return 0;
    }

    @Override
    public TabView.TabTitle getTabTitle(int position) {
        // Builds a new TabTitle on every call; VerticalTabLayout asks once per tab when it
        // rebuilds its strip.
        return new TabView.TabTitle(tabDatas.get(position).getTitle());
    }

    @Override
    public TabView.TabBadge getTabBadge(int position) {
        return null;
    }

    @Override
    public int getTabWeight(int position) {
        return 0;
    }
}

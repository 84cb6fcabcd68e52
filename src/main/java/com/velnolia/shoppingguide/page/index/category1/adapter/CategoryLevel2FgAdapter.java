/*
 * Pager adapter that turns each CategoryLevel2Base into a CategoryLevel2Fg. getItem builds a new
 * fragment from the list entry whenever the pager asks. FragmentStatePagerAdapter keeps only saved
 * state for pages that move out of range.
 */
package com.velnolia.shoppingguide.page.index.category1.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.velnolia.shoppingguide.page.index.category1.CategoryLevel2Fg;
import com.velnolia.shoppingguide.page.index.category1.bean.CategoryLevel2Base;

import java.util.List;

/**
 * The second-level pages: one CategoryLevel2Fg a first-level category.
 */
public class CategoryLevel2FgAdapter extends FragmentStatePagerAdapter {

    private List<CategoryLevel2Base> levelDatas;

    public CategoryLevel2FgAdapter(FragmentManager fm, List<CategoryLevel2Base> levelDatas) {
        super(fm);
        this.levelDatas = levelDatas;
    }

    /**
     * Replaces the list and calls notifyDataSetChanged so the pager reads getCount again.
     */
    public void setData(List<CategoryLevel2Base> levelDatas) {
        this.levelDatas = levelDatas;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return CategoryLevel2Fg.newInstance(levelDatas.get(position));
    }

    @Override
    public int getCount() {
        return levelDatas.size();
    }
}

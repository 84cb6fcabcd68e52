/*
 * Serves a fixed list of ready-made fragments to the pager, each page titled by the string at the
 * same index.
 */
package com.velnolia.shoppingguide.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages made beforehand, each with its title.
 */
public class TitlePagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> pages;
    private final List<String> titles;

    /**
     * The two lists are kept as given, not copied, and matched by index, so titles needs at least
     * as many entries as pages.
     */
    public TitlePagerAdapter(FragmentManager fm, List<Fragment> pages, List<String> titles) {
        super(fm);
        this.pages = pages;
        this.titles = titles;
    }

    public List<String> getTitles() {
        return titles;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}

/*
 * Lists the views and host objects the 9块9 presenter reads and fills: the host activity for
 * signing and layouts, the navigation grid, the tab strip, the pager with the fragment manager for
 * its pages, the swipe layout, and the loading and error layouts with the retry button.
 */
package com.velnolia.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.velnolia.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * 9块9 - the views the presenter fills.
 */
public interface IndexNineView {

    Activity getHostActivity();

    RecyclerView getNavigationRecyclerView();

    CustomTabLayout getTabLayout();

    ViewPager getViewPager();

    FragmentManager getPagerFragmentManager();

    SwipeToLoadLayout getSwipeToLoadLayout();

    FrameLayout getIndicatorBase();

    LinearLayout getLinearLoading();

    LinearLayout getErrorReloadLayout();

    Button getBtnErrorReload();
}

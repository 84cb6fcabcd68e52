/*
 * Declares what a tabbed host page must hand to code that drives it: its indicator, pager, tab
 * bar, loading and error layouts, retry button, child fragment manager and activity. Callers then
 * need only this type.
 */
package com.velnolia.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velnolia.shoppingguide.ui.widget.HackyViewPager;
import com.velnolia.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

public interface IndexDdqContainer {
    RecyclerIndicatorView getIndicatorView();

    HackyViewPager getHackyPager();

    LinearLayout getLoadingLayout();

    RelativeLayout getTabBarLayout();

    LinearLayout getErrorReloadLayout();

    FragmentManager getChildFragmentManagerCompat();

    Activity getHostActivity();

    Button getRetryButton();
}

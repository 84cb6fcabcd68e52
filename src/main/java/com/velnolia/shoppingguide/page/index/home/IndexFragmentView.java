/*
 * Contract the home page fragment implements so a presenter can reach its widgets, host activity
 * and fragment manager without depending on the concrete fragment; each member only returns an
 * existing object.
 */
package com.velnolia.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnolia.shoppingguide.ui.widget.DragFloatView;
import com.velnolia.shoppingguide.ui.widget.HackyViewPager;
import com.velnolia.shoppingguide.ui.widget.MyGridView;
import com.velnolia.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * 首页 - 视图绘制
 */
public interface IndexFragmentView {
    MyGridView getGridTodayDeployPop();

    TextView getTvTitleSearchDesc();

    ImageView getImageFloatContent();

    DragFloatView getDragFloatView();

    View getViewCutLineIndicator();

    Activity getActivity();

    /**
     * IndexHomeFragment returns its child fragment manager here, so pages added through it are
     * nested inside that fragment.
     */
    FragmentManager getSupportFragmentManager();

    HackyViewPager getViewPager();

    CustomTabLayout getTabLayout();

    LinearLayout getLinearErrorReload();

    LinearLayout getLinearFloatClose();
}

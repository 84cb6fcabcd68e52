/*
 * Declares what a list page exposes to whoever drives it: its host activity, recycler view with
 * grid layout manager, pull-to-load layout, floating buttons, divider and a refreshList call.
 */
package com.velnolia.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public interface IndexRecyclerView {

    Activity getActivity();

    RecyclerView getRecyclerView();

    SwipeToLoadLayout getSwipeToLoadLayout();

    RelativeLayout getFloatBtnLayout();

    LinearLayout getFloatBtnNumLayout();

    TextView getCurrentNumView();

    TextView getTotalNumView();

    LinearLayout getFloatBtnToTopLayout();

    View getDividerView();

    void refreshList();

    GridLayoutManager getLayoutManager();
}

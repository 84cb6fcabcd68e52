package com.velnolia.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.velnolia.shoppingguide.ui.widget.GoodsListOrderByView;
import com.velnolia.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * Views a goods list page exposes so its list, header, footer and ordering can be driven from
 * outside. getCategoryId returns text, not a view.
 */
public interface IndexListView {

    Activity getActivity();

    BetterRecyclerView getRecyclerView();

    SwipeToLoadLayout getSwipeToLoadLayout();

    GridLayoutManager getLayoutManager();

    RelativeLayout getFloatBtnLayout();

    LinearLayout getFloatBtnNumLayout();

    TextView getCurrentNumView();

    TextView getTotalNumView();

    LinearLayout getFloatBtnToTopLayout();

    LinearLayout getErrorReloadLayout();

    LinearLayout getLoadingLayout();

    GoodsListOrderByView getOrderByView();

    Button getButtonReload();

    String getCategoryId();

    View getViewCutLine();
}

/*
 * Gives a presenter the views and data of one goods-list page through an interface rather than the
 * page class: the recycler, swipe layout, round bean and status layouts. IndexDdqNewListFragment
 * implements it and passes itself to IndexDdqPresenterImpl2 in initPresenter.
 */
package com.velnolia.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.velnolia.shoppingguide.model.RushBuyRoundBean;
import com.velnolia.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * Description: 抢购圈 解耦接口
 */
public interface IndexDdqListView {

    Activity getAttachedActivity();

    BetterRecyclerView getGoodsRecycler();

    RushBuyRoundBean getRoundBean();

    SwipeToLoadLayout getSwipeLayout();

    /**
     * In IndexDdqNewListFragment this returns null until initViews creates the manager.
     */
    LinearLayoutManager getLayoutManager();

    RelativeLayout getEmptyBaseLayout();

    /**
     * The three float-button getters return views belonging to IndexDdqNewFragment that all list
     * pages share, not views of the list page itself.
     */
    RelativeLayout getFloatBtnLayout();


    LinearLayout getFloatBtnNumLayout();

    LinearLayout getFloatBtnToTopLayout();

    /**
     * As with the float buttons, the implementation takes these two from IndexDdqNewFragment's
     * static getters, so every list page shares them.
     */
    CoordinatorLayout getCoordinatorLayout();

    AppBarLayout getAppBarLayout();

    LinearLayout getErrorReloadLayout();

    LinearLayout getLoadingLayout();

    Button getErrorReloadButton();
}

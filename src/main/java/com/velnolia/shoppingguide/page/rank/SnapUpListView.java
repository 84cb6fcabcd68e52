package com.velnolia.shoppingguide.page.rank;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.velnolia.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * What the list presenter can reach in its host. The float-button and number views come from
 * the host SnapUpNewActivity. The rest are the fragment's bound views, which are null
 * before bind and after unbind.
 */
public interface SnapUpListView {
    LinearLayoutManager getLayoutManager();
    RelativeLayout getFloatBtnLayout();
    TextView getCurrentNumView();
    TextView getTotalNumView();
    Activity getHostActivity();
    BetterRecyclerView getRecyclerView();
    /**
     * Returns -1 until the fragment reads its "cid" argument.
     */
    int getCid();
    SwipeToLoadLayout getSwipeToLoadLayout();
    RelativeLayout getEmptyLayout();
    LinearLayout getFloatBtnNumLayout();
    LinearLayout getFloatBtnToTopLayout();
    LinearLayout getErrorReloadLayout();
    LinearLayout getLoadingLayout();
    Button getErrorReloadButton();

}

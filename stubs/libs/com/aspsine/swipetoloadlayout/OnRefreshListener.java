package com.aspsine.swipetoloadlayout;

/**
 * Stand-in for SwipeToLoadLayout's refresh listener (the library is served by no registry).
 */
public interface OnRefreshListener {
    void onRefresh();
}

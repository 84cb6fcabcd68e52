package com.velnolia.shoppingguide.page.rank.presenter;

/**
 * 榜单 - Presenter of the page.
 */
public interface SnapUpActivityPresenter {

    /** The ranking categories as tabs, a list page each. */
    void initTabs();
}

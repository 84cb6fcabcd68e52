package com.velnolia.shoppingguide.page.index.ddq.presenter;

/**
 * 咚咚抢 - Presenter of the page.
 */
public interface IndexPresenter {

    /** Loads the rounds of the day into the strip and the pager, the round on now selected. */
    void loadPageData();
}

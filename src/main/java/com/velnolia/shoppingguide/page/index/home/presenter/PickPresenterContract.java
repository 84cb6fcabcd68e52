package com.velnolia.shoppingguide.page.index.home.presenter;

/**
 * 精选列表 - Presenter
 */
public interface PickPresenterContract {

    /** Shows the list's last visible position on the float buttons. */
    void updatePosition(int position);

    /** Loads the pick list. */
    void requestGoodsList();
}

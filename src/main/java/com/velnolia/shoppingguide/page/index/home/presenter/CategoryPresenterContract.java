package com.velnolia.shoppingguide.page.index.home.presenter;

/**
 * 首页分类列表 - Presenter
 */
public interface CategoryPresenterContract {

    /** Shows the list's last visible position on the float buttons. */
    void updatePosition(int position);

    /** Sets up the list, its next-page loading, its order view and its float buttons. */
    void initList();

    /** Shows the loading view until the first page comes. */
    void initListState();

    /** Loads the first page: 70002 for the first load, 70001 for a refresh. */
    void requestGoodsList(int code);
}

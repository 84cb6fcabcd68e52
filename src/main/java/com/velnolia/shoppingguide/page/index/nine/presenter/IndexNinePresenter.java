package com.velnolia.shoppingguide.page.index.nine.presenter;

/**
 * 9块9 - Presenter
 */
public interface IndexNinePresenter {

    /** Loads the navigation entries and the categories' pages; 70002 for the first load. */
    void loadPageData(int code);

    /** Loads the page again, and the goods of the category shown. */
    void refreshPageData();
}

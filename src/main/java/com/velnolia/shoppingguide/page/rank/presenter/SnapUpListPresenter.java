package com.velnolia.shoppingguide.page.rank.presenter;

/**
 * 榜单 - Presenter of a ranking category's list.
 */
public interface SnapUpListPresenter {

    /** Shows the list's last visible position on the float buttons. */
    void setCurrentPage(int position);

    /** Sets up the list, its float buttons and its reload button. */
    void initList();

    /** Loads the ranked goods: 70004 for the first load, 70001 for a refresh. */
    void loadData(int code);
}

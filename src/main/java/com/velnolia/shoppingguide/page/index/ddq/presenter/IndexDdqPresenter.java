package com.velnolia.shoppingguide.page.index.ddq.presenter;

/**
 * 咚咚抢 - Presenter of a round's goods list.
 */
public interface IndexDdqPresenter {

    /** Shows the list's last visible position on the float buttons. */
    void setPosition(int position);

    /** Sets up the list, its float buttons and its reload button. */
    void init();

    /** Loads the round's goods: 70004 for the first load, 70001 for a refresh. */
    void requestData(int code);
}

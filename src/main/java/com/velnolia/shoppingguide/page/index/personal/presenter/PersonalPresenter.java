package com.velnolia.shoppingguide.page.index.personal.presenter;

/**
 * 我的 - Presenter
 */
public interface PersonalPresenter {

    void initView();

    /** Loads the app's settings: the update row and the rows' links. */
    void requestData();

    /** Shows the user: logged in, the name and money saved; logged out, the login prompt. */
    void refresh();

    /** 20005 favorites, 20006 footprint, 20007 suggestion, 20008 service, 20009 about, 20010 help. */
    void toPersonalPage(int code);

    /** 30001 the cart, 30002 the orders, in the shop. */
    void toTradePage(int code);

    void share();

    /** Says whether a newer version exists. */
    void checkUpdate();

    /** Downloads the newer version, showing the download's status. */
    void startProUpdate();
}

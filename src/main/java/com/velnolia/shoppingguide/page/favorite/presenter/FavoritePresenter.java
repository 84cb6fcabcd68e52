package com.velnolia.shoppingguide.page.favorite.presenter;

/**
 * 收藏 - Presenter
 */
public interface FavoritePresenter {

    /** Sets up the list, manage mode, the login and reload buttons. */
    void init();

    /** Loads the user's favorites: 70002 for the first load, 70001 for a refresh or a return. */
    void loadData(int code);
}

/*
 * Calls a page makes into its own-site search presenter: view setup, tag loading and searching.
 */
package com.velnolia.shoppingguide.page.search.presenter;

import com.velnolia.shoppingguide.model.db.Goods_Search_Hot_New;

/**
 * 本站搜索 - Presenter.
 */
public interface DtkSearchPresenter {

    void initView();

    void loadData();

    void refreshData();

    void searchWord(Goods_Search_Hot_New search);
}

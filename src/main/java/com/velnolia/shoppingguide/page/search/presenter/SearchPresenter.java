/*
 * Declares what the 全网搜索 page asks of its presenter: one data load and two searches, each given a
 * Goods_Search_Hot_New.
 */
package com.velnolia.shoppingguide.page.search.presenter;

import com.velnolia.shoppingguide.model.db.Goods_Search_Hot_New;

/**
 * 全网搜索 - Presenter.
 */
public interface SearchPresenter {

    void loadData();

    void searchWord(Goods_Search_Hot_New search);

    void searchClipboardWord(Goods_Search_Hot_New search);
}

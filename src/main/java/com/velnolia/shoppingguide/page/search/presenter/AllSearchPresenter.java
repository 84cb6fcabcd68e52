package com.velnolia.shoppingguide.page.search.presenter;

import android.content.Intent;
import android.net.Uri;

import com.velnolia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.velnolia.shoppingguide.page.search.AllSearchView;
import com.velnolia.shoppingguide.util.system.KeyboardUtils;

/**
 * 全网搜索 - Presenter: a word is searched in the shop's own search page (the shop's app or page is
 * a host that can't be had here: the ACTION_VIEW intent stands in).
 */
public class AllSearchPresenter extends SearchBarPresenter implements SearchPresenter {

    private static final String SHOP_SEARCH_URL = "http://s.shop.example/search?q=";

    private final AllSearchView view;
    private boolean isBarBound;

    public AllSearchPresenter(AllSearchView view) {
        this.view = view;
    }

    /** Runs each time the page shows; the bar is set up the first time. */
    @Override
    public void loadData() {
        if (!isBarBound) {
            bindSearchBar(view, view.getActivityContext().getIntent());
            isBarBound = true;
        }
    }

    @Override
    public void searchWord(Goods_Search_Hot_New search) {
        KeyboardUtils.hideSoftInput(view.getKeywordEditText(), 0);
        view.getActivityContext().startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(SHOP_SEARCH_URL + Uri.encode(search.getName()))));
    }

    /** The clipboard's word shows in the bar and is searched. */
    @Override
    public void searchClipboardWord(Goods_Search_Hot_New search) {
        view.searchKeyword(search.getName());
    }
}

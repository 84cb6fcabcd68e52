package com.velnolia.shoppingguide.page.search;

/**
 * 全网搜索: just the search bar.
 */
public interface AllSearchView extends SearchBarView {
}

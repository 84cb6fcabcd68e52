package com.velnolia.shoppingguide.page.search;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * 本站搜索: the search bar, the hot words, categories and history as tags, and the words related to
 * what is typed.
 */
public interface DtkSearchView extends SearchBarView {

    Intent getActivityIntent();

    LinearLayout getHotListContainer();

    LinearLayout getCategoryListContainer();

    LinearLayout getHistoryListContainer();

    TagFlowLayout getHotFlowLayout();

    TagFlowLayout getCategoryFlowLayout();

    TagFlowLayout getHistoryFlowLayout();

    LinearLayout getClearHistoryButton();

    RelativeLayout getRelativeWordLayout();

    ListView getRelativeWordList();
}

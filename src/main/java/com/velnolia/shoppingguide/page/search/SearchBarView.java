package com.velnolia.shoppingguide.page.search;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnolia.shoppingguide.ui.widget.CleanableEditText;

/**
 * The search bar both search pages have: the keyword box, the word shown in it while nothing is
 * typed, and the search button.
 */
public interface SearchBarView {

    Activity getActivityContext();

    CleanableEditText getKeywordEditText();

    LinearLayout getSearchBackground();

    TextView getKeywordTextView();

    LinearLayout getRightIconContainer();

    String getKeyword();

    void searchKeyword(String word);
}

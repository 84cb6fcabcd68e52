package com.velnolia.shoppingguide.page.search.presenter;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.velnolia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.velnolia.shoppingguide.page.search.SearchBarView;

/**
 * The search bar of both search pages: the word the page was opened with shows in the box while
 * nothing is typed; the search button searches what is typed.
 */
abstract class SearchBarPresenter {

    void bindSearchBar(final SearchBarView view, Intent intent) {
        Goods_Search_Hot_New from = (Goods_Search_Hot_New) intent.getSerializableExtra("intent_search_data_from");
        view.getKeywordTextView().setText(from.getName());
        view.getKeywordEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                view.getSearchBackground().setVisibility(s.length() == 0 ? View.VISIBLE : View.GONE);
                onKeywordChanged(s.toString().trim());
            }
        });
        view.getRightIconContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.searchKeyword(view.getKeyword());
            }
        });
    }

    /** What is typed changed (trimmed). */
    void onKeywordChanged(String keyword) {
    }
}

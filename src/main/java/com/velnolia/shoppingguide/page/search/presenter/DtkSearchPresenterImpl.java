/*
 * initView binds the shared search bar and wires the related-word list and the clear-history
 * button. loadData fetches the hot words and categories, and refreshData reads the history from
 * SearchPrefs. Typing reaches onKeywordChanged, which cancels any pending related-words request
 * before starting a new one, so only the latest keyword's answer can show. Tags and related words
 * call view.searchKeyword, while searchWord records the word in history, refreshes the history
 * tags, hides the keyboard and opens SearchResultActivity. Every word request goes through
 * loadWords, which maps the returned entries to their names and drops answers that arrive after
 * the page's views are unbound.
 */
package com.velnolia.shoppingguide.page.search.presenter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app131824.R;
import com.velnolia.shoppingguide.cache.prefs.SearchPrefs;
import com.velnolia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.velnolia.shoppingguide.network.ApiResult;
import com.velnolia.shoppingguide.network.ApiServiceFactory;
import com.velnolia.shoppingguide.network.ApiSigner;
import com.velnolia.shoppingguide.page.search.DtkSearchView;
import com.velnolia.shoppingguide.page.search.SearchResultActivity;
import com.velnolia.shoppingguide.util.log.LogUtil;
import com.velnolia.shoppingguide.util.system.KeyboardUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 本站搜索 - Presenter: the hot words, categories and history as tags (a tap searches the tag), the
 * words related to what is typed, and the search: the word goes to the front of the history and
 * its goods show on the result page.
 */
public class DtkSearchPresenterImpl extends SearchBarPresenter implements DtkSearchPresenter {

    private final DtkSearchView view;
    /**
     * Holds the latest related-words request so that a newer keyword or a search can cancel it. It
     * is null until the first non-empty keyword.
     */
    private Subscription relatedRequest;

    public DtkSearchPresenterImpl(DtkSearchView view) {
        this.view = view;
    }

    @Override
    public void initView() {
        // bindSearchBar reads intent_search_data_from from this intent, so that extra must be
        // present.
        bindSearchBar(view, view.getActivityIntent());
        view.getRelativeWordList().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                // The list's items are Strings, because onKeywordChanged fills it with an
                // ArrayAdapter built over a List<String>.
                view.searchKeyword((String) parent.getItemAtPosition(position));
            }
        });
        view.getClearHistoryButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reading the history right after clearing it makes the history tags and their
                // container follow the store.
                SearchPrefs.clearHistory();
                refreshData();
            }
        });
    }

    /** The hot words and the categories. */
    @Override
    public void loadData() {
        // The two requests run independently, and each fills its own container when its answer
        // arrives, in whichever order that is.
        loadTags("search/hot-words", view.getHotListContainer(), view.getHotFlowLayout());
        loadTags("search/categories", view.getCategoryListContainer(), view.getCategoryFlowLayout());
    }

    /** The history, newest first. */
    @Override
    public void refreshData() {
        showTags(view.getHistoryListContainer(), view.getHistoryFlowLayout(), SearchPrefs.getHistory());
    }

    @Override
    public void searchWord(Goods_Search_Hot_New search) {
        // Related words are hidden and their request cancelled first, so a late answer cannot
        // reopen the list over a finished search.
        hideRelatedWords();
        // The word is added before the refresh so the history tags already include it when the
        // result page opens.
        SearchPrefs.addHistory(search.getName());
        refreshData();
        KeyboardUtils.hideSoftInput(view.getKeywordEditText(), 0);
        Intent intent = new Intent(view.getActivityContext(), SearchResultActivity.class);
        intent.putExtra("intent_search_word", search.getName());
        view.getActivityContext().startActivity(intent);
    }

    @Override
    void onKeywordChanged(String keyword) {
        // Every change cancels the previous request, including a change to empty text. For
        // example, typing b after a cancels the request for a before asking for ab. A keyword that
        // is empty after trimming sends nothing and leaves the list hidden.
        hideRelatedWords();
        if (keyword.isEmpty()) {
            return;
        }
        relatedRequest = loadWords(ApiSigner.params("search/related", "word", keyword), new Action1<List<String>>() {
            @Override
            public void call(List<String> words) {
                view.getRelativeWordList().setAdapter(new ArrayAdapter<>(view.getActivityContext(),
                        android.R.layout.simple_list_item_1, words));
                // An empty answer keeps the layout hidden even though its adapter has been
                // replaced.
                view.getRelativeWordLayout().setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
    }

    /** Hides the related words, and drops the answer still to come. */
    private void hideRelatedWords() {
        if (relatedRequest != null) {
            // Unsubscribing stops delivery, so the callback of an earlier keyword's request cannot
            // run after this point.
            relatedRequest.unsubscribe();
        }
        view.getRelativeWordLayout().setVisibility(View.GONE);
    }

    private void showTags(LinearLayout container, TagFlowLayout flowLayout, final List<String> words) {
        // With no words the container is hidden, for example with an empty history, but the flow
        // layout still gets an empty adapter.
        container.setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
        flowLayout.setAdapter(new TagAdapter<String>(words) {
            @Override
            public View getView(FlowLayout parent, int position, String word) {
                // Passing the parent with false applies its layout params without attaching the
                // tag, because the flow layout adds the returned view itself.
                TextView tag = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_search_tag, parent, false);
                tag.setText(word);
                return tag;
            }
        });
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View tag, int position, FlowLayout parent) {
                // words is the same list given to the adapter, so position indexes the tapped
                // tag's word.
                view.searchKeyword(words.get(position));
                // Returning true marks the tap as handled.
                return true;
            }
        });
    }

    private void loadTags(String route, final LinearLayout container, final TagFlowLayout flowLayout) {
        // The subscription is not kept, so of all the requests only the related-words one can be
        // cancelled.
        loadWords(ApiSigner.params(route), new Action1<List<String>>() {
            @Override
            public void call(List<String> words) {
                showTags(container, flowLayout, words);
            }
        });
    }

    /** The names of the search words a route answers. */
    private Subscription loadWords(Map<String, Object> params, final Action1<List<String>> onWords) {
        // Every route passed here is read as a list of Goods_Search_Hot_New entries, and only
        // their names are kept, in server order.
        return ApiServiceFactory.create(ApiServiceFactory.BASE_URL)
                .getHotSearch(ApiSigner.signParams(params, view.getActivityContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResult<List<Goods_Search_Hot_New>>>() {
                    @Override
                    public void call(ApiResult<List<Goods_Search_Hot_New>> result) {
                        // The page has gone (its views are unbound).
                        if (view.getHotListContainer() == null) {
                            return;
                        }
                        List<String> words = new ArrayList<>();
                        for (Goods_Search_Hot_New word : result.getData()) {
                            words.add(word.getName());
                        }
                        onWords.call(words);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only logged, so a failed request leaves the tags or related
                        // words as they were.
                        LogUtil.error("DtkSearchPresenterImpl_loadWords-->" + throwable);
                    }
                });
    }
}

/*
 * Tests GoodsSearchProActivity, opened with a Goods_Search_Hot_New word in the
 * intent_search_data_from extra, and the SearchResultActivity its searches start. launch builds
 * the activity and finds the DtkSearchFragment view and its keyword box, so every test runs it
 * first. tags reads a flow layout's texts in child order and tapTag clicks one by its text.
 * searched pops the next started Intent and checks that it targets SearchResultActivity. The tests
 * cover hot, category and history tags, related words while typing, history recording and
 * clearing, back, the all-network tab that opens the shop by URL, and a server that is down.
 */
package com.velnolia.shoppingguide.page.search;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app131824.R;
import com.velnolia.shoppingguide.TestSupport;
import com.velnolia.shoppingguide.cache.prefs.SearchPrefs;
import com.velnolia.shoppingguide.model.db.Goods_Search_Hot_New;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsSearchProActivityTest {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    private GoodsSearchProActivity activity;
    private View dtk;
    private EditText edit;

    private void launch() {
        Goods_Search_Hot_New word = new Goods_Search_Hot_New();
        word.setName("防晒霜");
        activity = Robolectric.buildActivity(GoodsSearchProActivity.class,
                new Intent().putExtra("intent_search_data_from", word)).setup().get();
        // dtk is the root view of DtkSearchFragment, and the views below are looked up through it
        // rather than through the activity.
        dtk = page(DtkSearchFragment.class);
        edit = (EditText) dtk.findViewById(R.id.edt_search_keyword);
    }

    /**
     * Scans the attached fragments and returns the view of the first one of the given class, or
     * null when none matches.
     */
    private View page(Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }

    /**
     * Each child of the container is taken to be a TextView, and the size of the returned list is
     * the number of tags shown.
     */
    private List<String> tags(int id) {
        List<String> texts = new ArrayList<>();
        ViewGroup tags = (ViewGroup) dtk.findViewById(id);
        for (int i = 0; i < tags.getChildCount(); i++) {
            texts.add(((TextView) tags.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private void tapTag(int id, String text) {
        ViewGroup tags = (ViewGroup) dtk.findViewById(id);
        // For a text that is not shown, indexOf gives -1, getChildAt(-1) returns null and the
        // click throws NullPointerException.
        tags.getChildAt(tags(id).indexOf(text)).performClick();
    }

    /** The page the last search opened, or null when none opened. */
    private Intent searched() {
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started != null) {
            // A started Intent must be for SearchResultActivity, while null passes through so
            // tests can assert that no search happened.
            assertEquals(SearchResultActivity.class.getName(), started.getComponent().getClassName());
        }
        return started;
    }

    /**
     * Builds the result page from a search Intent and waits until it shows goods or its empty
     * text, so it returns for a matched, unmatched or failed search alike.
     */
    private static RecyclerView results(Intent search) throws Exception {
        SearchResultActivity page = Robolectric.buildActivity(SearchResultActivity.class, search).setup().get();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recycler_search_result);
        View empty = page.findViewById(R.id.tv_search_result_empty);
        TestSupport.await(() -> list.getAdapter().getItemCount() > 0 || empty.getVisibility() == View.VISIBLE);
        return list;
    }

    @Test
    public void openedWithAWordShowsItAndTheTagsSearch() throws Exception {
        launch();
        // The opening word shows as the label over the keyword box, and the history list stays
        // gone while nothing has been searched.
        assertEquals("防晒霜", ((TextView) dtk.findViewById(R.id.tv_search_keyword)).getText().toString());
        assertEquals(View.VISIBLE, dtk.findViewById(R.id.linear_search_keyword_tv_bac).getVisibility());
        // The stub answers with five hot tags and six category tags.
        TestSupport.await(() -> tags(R.id.flowlayout_search_hot).size() == 5
                && tags(R.id.flowlayout_search_category).size() == 6);
        assertEquals(View.GONE, dtk.findViewById(R.id.linear_history_list).getVisibility());

        tapTag(R.id.flowlayout_search_hot, "耳机");
        assertEquals("耳机", searched().getStringExtra("intent_search_word"));
        tapTag(R.id.flowlayout_search_category, "女装");
        assertEquals("女装", searched().getStringExtra("intent_search_word"));
        // Each tag kind searches its own text, and history is newest first without duplicates.
        // After 耳机 then 女装, searching 耳机 again moves it to the front, giving 耳机, 女装.
        tapTag(R.id.flowlayout_search_history, "耳机");
        assertEquals("耳机", searched().getStringExtra("intent_search_word"));
        assertEquals(Arrays.asList("耳机", "女装"), tags(R.id.flowlayout_search_history));
    }

    @Test
    public void typingShowsRelatedWordsAndOneSearches() throws Exception {
        launch();
        View related = dtk.findViewById(R.id.layout_search_word_relative);
        ListView words = (ListView) dtk.findViewById(R.id.list_relative_search_word);
        // Typing 连衣 shows four related words and hides the keyword label.
        edit.setText("连衣");
        TestSupport.await(() -> related.getVisibility() == View.VISIBLE);
        assertEquals(4, words.getAdapter().getCount());
        assertEquals(View.GONE, dtk.findViewById(R.id.linear_search_keyword_tv_bac).getVisibility());

        // Picking entry 2 searches 连衣裙 简约 and also writes it into the box, which itself starts a
        // related-word request.
        words.performItemClick(null, 2, 2);
        assertEquals("连衣裙 简约", searched().getStringExtra("intent_search_word"));
        assertEquals("连衣裙 简约", edit.getText().toString());
        // the answer for the word the search put in the box is dropped
        for (int i = 0; i < 25; i++) {
            // About half a second of real sleep, idling the main looper after each step, gives any
            // late answer time to land before the check.
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.GONE, related.getVisibility());

        edit.setText("耳");
        TestSupport.await(() -> related.getVisibility() == View.VISIBLE);
        // Emptying the box hides the related list at once and brings the keyword label back.
        edit.setText("");
        assertEquals(View.GONE, related.getVisibility());
        assertEquals(View.VISIBLE, dtk.findViewById(R.id.linear_search_keyword_tv_bac).getVisibility());
    }

    @Test
    public void searchRecordsTheWordShowsItsGoodsAndClearingEmptiesTheHistory() throws Exception {
        launch();
        // A keyword of only spaces starts no search.
        edit.setText("  ");
        dtk.findViewById(R.id.linear_right_icon_search).performClick();
        assertNull(searched());

        Intent search = null;
        // Searching 女装 连衣裙 twice leaves one entry, placed ahead of 防晒霜 because it was searched
        // last.
        for (String word : new String[]{"女装 连衣裙", "防晒霜", "女装 连衣裙"}) {
            edit.setText(word);
            dtk.findViewById(R.id.linear_right_icon_search).performClick();
            search = searched();
        }
        assertEquals(Arrays.asList("女装 连衣裙", "防晒霜"), tags(R.id.flowlayout_search_history));
        // The repeated word matches three goods, while 拖鞋 matches none, so its page ends on the
        // visible empty text.
        RecyclerView goods = results(search);
        assertEquals(3, goods.getAdapter().getItemCount());
        View unmatched = results(new Intent().putExtra("intent_search_word", "拖鞋")).getRootView();
        assertEquals(View.VISIBLE, unmatched.findViewById(R.id.tv_search_result_empty).getVisibility());

        // Clearing hides the history list, and it is still hidden after a fresh launch, so
        // clearing outlasts the activity.
        dtk.findViewById(R.id.linear_clear_history).performClick();
        assertEquals(View.GONE, dtk.findViewById(R.id.linear_history_list).getVisibility());
        launch();
        assertEquals(View.GONE, dtk.findViewById(R.id.linear_history_list).getVisibility());
    }

    @Test
    public void backHidesTheKeyboardAndFinishes() {
        launch();
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown first so the back row is seen to hide it as well as finish the
        // activity.
        keyboard.showSoftInput(edit, 0);
        dtk.findViewById(R.id.linear_left_back).performClick();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void allNetworkTabSearchesItsWordInTheShop() {
        launch();
        // a clipboard word already offered is not offered again
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", "耳机"));
        // Recording the clip text as the last clipboard keyword is what keeps the tab switch from
        // opening a dialog.
        SearchPrefs.setLastClipboardKeyword("耳机");
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.custom_smart_text_tab)).getChildAt(0)).getChildAt(1).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        // The all-network tab starts with the same opening word. Its search opens an ACTION_VIEW
        // Intent on host s.shop.example with the typed text in the q parameter.
        View all = page(AllSearchFragment.class);
        assertEquals("防晒霜", ((TextView) all.findViewById(R.id.tv_search_keyword)).getText().toString());
        ((EditText) all.findViewById(R.id.edt_search_keyword)).setText("蓝牙 耳机");
        all.findViewById(R.id.linear_right_icon_search_all).performClick();
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        assertEquals("s.shop.example", shop.getData().getHost());
        assertEquals("蓝牙 耳机", shop.getData().getQueryParameter("q"));
    }

    @Test
    public void serverDownLeavesTheTagsOutAndTheResultPageSaysSo() throws Exception {
        // With the server down before launch, the hot list stays gone and the result page's empty
        // text shows the error_reminder string. The word is still recorded in the history.
        TestSupport.serverDown();
        launch();
        edit.setText("耳机");
        dtk.findViewById(R.id.linear_right_icon_search).performClick();
        View page = results(searched()).getRootView();
        assertEquals(activity.getString(R.string.error_reminder),
                ((TextView) page.findViewById(R.id.tv_search_result_empty)).getText().toString());
        assertEquals(View.GONE, dtk.findViewById(R.id.linear_hot_list).getVisibility());
        assertEquals(Arrays.asList("耳机"), tags(R.id.flowlayout_search_history));
    }
}

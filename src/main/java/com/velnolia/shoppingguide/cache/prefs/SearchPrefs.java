/*
 * Keeps the search history as a JSON array of strings in the "search" preferences file, and the
 * last clipboard word under its own key. Every call goes through the static prefs field, so init
 * must run before any other call, since prefs is null until then. addHistory reads the whole list,
 * edits it and writes all of it back.
 */
package com.velnolia.shoppingguide.cache.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The search page's preferences: the search history (newest first, each word once) and the last
 * clipboard word the page offered to search. init gives them the app's context.
 */
public class SearchPrefs {

    private static final String KEY_HISTORY = "history";
    private static final String KEY_CLIPBOARD = "clipboard_keyword";
    private static final int MAX_HISTORY = 20;

    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("search", Context.MODE_PRIVATE);
    }

    public static List<String> getHistory() {
        String json = prefs.getString(KEY_HISTORY, null);
        if (json == null) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }

    public static void addHistory(String word) {
        List<String> history = getHistory();
        // Dropping any earlier copy first keeps each word once: adding "tea" to [milk, tea] gives
        // [tea, milk].
        history.remove(word);
        history.add(0, word);
        if (history.size() > MAX_HISTORY) {
            // Only the 20 newest are kept, so the 21st word falls off the end.
            history = history.subList(0, MAX_HISTORY);
        }
        prefs.edit().putString(KEY_HISTORY, new Gson().toJson(history)).apply();
    }

    public static void clearHistory() {
        prefs.edit().remove(KEY_HISTORY).apply();
    }

    public static String getLastClipboardKeyword() {
        return prefs.getString(KEY_CLIPBOARD, "");
    }

    public static void setLastClipboardKeyword(String keyword) {
        prefs.edit().putString(KEY_CLIPBOARD, keyword).apply();
    }
}

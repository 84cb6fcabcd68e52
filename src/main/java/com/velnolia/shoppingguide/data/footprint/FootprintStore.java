/*
 * Stores tapped goods as one JSON array in the "footprint" preferences file. record reads the
 * list, puts the goods first, trims the list and writes it back. list decodes the array and gives
 * an empty list when nothing was stored.
 */
package com.velnolia.shoppingguide.data.footprint;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnolia.shoppingguide.model.NormGoodsBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 足迹: the goods the user tapped, newest first, each once, kept in the app's preferences.
 */
public class FootprintStore {

    private static final String PREFS = "footprint";
    private static final String KEY = "goods";
    private static final int MAX = 100;

    public static List<NormGoodsBean> list(Context context) {
        String json = prefs(context).getString(KEY, null);
        if (json == null) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<List<NormGoodsBean>>() {
        }.getType());
    }

    public static void record(Context context, NormGoodsBean goods) {
        List<NormGoodsBean> goodsList = list(context);
        // Goods match by id alone, so recording B over [A, B, C] removes the old B with its older
        // fields and gives [B, A, C].
        for (Iterator<NormGoodsBean> it = goodsList.iterator(); it.hasNext(); ) {
            if (it.next().getId().equals(goods.getId())) {
                it.remove();
            }
        }
        goodsList.add(0, goods);
        if (goodsList.size() > MAX) {
            // At most 100 goods are kept, so the oldest one drops off.
            goodsList = goodsList.subList(0, MAX);
        }
        prefs(context).edit().putString(KEY, new Gson().toJson(goodsList)).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

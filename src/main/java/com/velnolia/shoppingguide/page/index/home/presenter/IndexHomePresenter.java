package com.velnolia.shoppingguide.page.index.home.presenter;

import com.velnolia.shoppingguide.model.db.Goods_Search_Hot_New;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 - Presenter
 */
public class IndexHomePresenter {

    /** The hot search words; the one with assign 1 shows in the search boxes. */
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();
}

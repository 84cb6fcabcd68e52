/*
 * Holds the nine/page response as the 9块9 presenter reads it: navigation entries for its
 * four-column grid, and categories whose cid and name each become one goods page and tab.
 */
package com.velnolia.shoppingguide.page.index.nine.bean;

import com.velnolia.shoppingguide.model.db.Today_Classify;
import com.velnolia.shoppingguide.page.index.home.bean.HomePageModulesDataBean;

import java.util.List;

/**
 * 9块9 (nine/page): the navigation entries and the categories that have ¥9.9 goods.
 */
public class NinePageBean {

    /**
     * Each entry's title and jump target fill one cell of the navigation grid.
     */
    private List<HomePageModulesDataBean> navigation;
    private List<Today_Classify> categories;

    public List<HomePageModulesDataBean> getNavigation() {
        return navigation;
    }

    public List<Today_Classify> getCategories() {
        return categories;
    }
}

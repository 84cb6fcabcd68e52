package com.velnolia.shoppingguide.data.category;

/**
 * The category id a push asked the home page to show; "-1" when none.
 */
public class CurrentCategoryStore {

    private static String currentCid = "-1";

    public static String getCurrentCid() {
        return currentCid;
    }

    public static void setCurrentCid(String cid) {
        currentCid = cid;
    }
}

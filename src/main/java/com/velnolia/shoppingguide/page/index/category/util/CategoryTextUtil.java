package com.velnolia.shoppingguide.page.index.category.util;

/**
 * Text checks of the category pages.
 */
public class CategoryTextUtil {

    /** True for null, "" and blank text. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}

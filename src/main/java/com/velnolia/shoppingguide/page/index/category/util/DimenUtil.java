/*
 * Converts dp to pixels for the category pages by delegating to DensityUtil.dpToPx.
 */
package com.velnolia.shoppingguide.page.index.category.util;

import com.velnolia.shoppingguide.util.log.DensityUtil;

/**
 * Dimensions of the category pages.
 */
public class DimenUtil {

    public static int dpToPx(float dp) {
        return DensityUtil.dpToPx(dp);
    }
}

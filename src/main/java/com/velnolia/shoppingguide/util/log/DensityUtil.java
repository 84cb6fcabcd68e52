package com.velnolia.shoppingguide.util.log;

import android.content.res.Resources;

/**
 * Converts density-independent pixels to the screen's pixels.
 */
public class DensityUtil {

    public static int dpToPx(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }
}

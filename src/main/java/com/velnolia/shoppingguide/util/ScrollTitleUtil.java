package com.velnolia.shoppingguide.util;

import android.content.Context;
import android.view.View;

import com.dataoke.shoppingguide.app131824.R;
import com.velnolia.shoppingguide.util.log.DensityUtil;

/**
 * A title bar over scrolling content: clear at the top, it turns solid as the content scrolls up
 * through its first 150 dp.
 */
public class ScrollTitleUtil {

    private static final int FADE_DP = 150;

    public static void updateTitleBar(Context context, int t, int oldt, View titleBar) {
        int alpha = (int) (255 * Math.min(1f, Math.max(0, t) / (float) DensityUtil.dpToPx(FADE_DP)));
        titleBar.setBackgroundColor(context.getResources().getColor(R.color.color_title) & 0x00FFFFFF | alpha << 24);
    }
}

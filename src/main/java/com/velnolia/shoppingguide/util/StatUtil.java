package com.velnolia.shoppingguide.util;

import android.content.Context;

import com.xckj.stat.sdk.tracker.StatEventTracker;

/**
 * The app's own statistics: page views and events, handed to the tracker.
 */
public class StatUtil {

    public static void recordPageView(Context context, String pageName) {
        StatEventTracker.onEvent(context, "page_view", pageName);
    }

    public static void onEvent(Context context, String name) {
        StatEventTracker.onEvent(context, "event", name);
    }
}

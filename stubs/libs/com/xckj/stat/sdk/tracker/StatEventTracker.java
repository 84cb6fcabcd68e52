package com.xckj.stat.sdk.tracker;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the xckj analytics SDK, which no registry serves: it keeps the page starts, ends
 * and events it is told, in order, and does nothing else.
 */
public class StatEventTracker {

    public static final List<String> records = new ArrayList<>();

    public static void onPageStart(String pageName) {
        records.add("start:" + pageName);
    }

    public static void onPageEnd() {
        records.add("end");
    }

    public static void onEvent(Context context, String eventId, String label) {
        records.add(eventId + ":" + label);
    }
}

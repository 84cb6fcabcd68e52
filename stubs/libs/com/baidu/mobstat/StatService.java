package com.baidu.mobstat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu's analytics SDK, which no registry serves: it keeps the page starts and ends
 * it is told, in order, and does nothing else.
 */
public class StatService {

    public static final List<String> records = new ArrayList<>();

    public static void onPageStart(Context context, String pageName) {
        records.add("start:" + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        records.add("end:" + pageName);
    }
}

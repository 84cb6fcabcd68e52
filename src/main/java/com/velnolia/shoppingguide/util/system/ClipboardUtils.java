package com.velnolia.shoppingguide.util.system;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * The clipboard's text. init gives it the app's context.
 */
public class ClipboardUtils {

    private static Context context;

    public static void init(Context context) {
        ClipboardUtils.context = context.getApplicationContext();
    }

    /** The text of the clipboard's first item, or null when it holds none. */
    public static String getClipboardText() {
        ClipData clip = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        return clip.getItemAt(0).coerceToText(context).toString();
    }
}

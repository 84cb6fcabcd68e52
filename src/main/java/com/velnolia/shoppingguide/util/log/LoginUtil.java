package com.velnolia.shoppingguide.util.log;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user: the token the login route gave, kept in the app's preferences.
 */
public class LoginUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static boolean isLoggedIn(Context context) {
        return getToken(context) != null;
    }

    public static String getToken(Context context) {
        return prefs(context).getString("token", null);
    }

    public static void saveToken(Context context, String token) {
        prefs(context).edit().putString("token", token).apply();
    }
}

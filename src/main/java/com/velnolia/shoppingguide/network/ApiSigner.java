package com.velnolia.shoppingguide.network;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The request protocol: each value travels Base64-encoded (UTF-8), and the whole map is signed.
 * The signature is the MD5, in hex, of the sorted "key=value" pairs joined by "&", followed by
 * "&key=" and the app's package name; the server computes the same and refuses a mismatch.
 */
public class ApiSigner {

    /** The encoded map of a route and its key, value pairs. */
    public static Map<String, Object> params(String route, Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        map.put("r", encodeParam(route));
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], encodeParam(String.valueOf(keysAndValues[i + 1])));
        }
        return map;
    }

    public static String encodeParam(String value) {
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static Map<String, String> signParams(Map<String, Object> params, Context context) {
        Map<String, String> signed = new TreeMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            signed.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        signed.put("app", context.getPackageName());
        signed.put("t", String.valueOf(System.currentTimeMillis()));
        signed.put("sign", sign(signed, context.getPackageName()));
        return signed;
    }

    /** The signature of the sorted pairs (no "sign" among them) with the app's key. */
    public static String sign(Map<String, String> sortedParams, String key) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : sortedParams.entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        text.append("key=").append(key);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

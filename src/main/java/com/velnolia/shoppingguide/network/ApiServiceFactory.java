package com.velnolia.shoppingguide.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the ApiService. The Java system property shop.api.base, when set, replaces the base URL
 * the code names (it points the app at another server, such as the stub server).
 */
public class ApiServiceFactory {

    /** The shop's server. */
    public static final String BASE_URL = "http://api.shop.example/";

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    /** The server's base URL: the shop.api.base setting, or the one the code names. */
    public static String baseUrl(String baseUrl) {
        return System.getProperty("shop.api.base", baseUrl);
    }

    public static ApiService create(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl(baseUrl))
                .client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
}

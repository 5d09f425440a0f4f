package com.velleren.organitta.restaurant;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client of the restaurant API. The base URL is the system property
 * organitta.restaurant.url, else the restaurant's server. Replies are handed to the callbacks on
 * the main thread, as the screens that receive them need (also on a JVM host).
 */
public class Config {
    private static final String BASE_URL = "https://restaurant.example/api/";
    private static Retrofit retrofit;

    public static synchronized Retrofit getClient() {
        String url = System.getProperty("organitta.restaurant.url", BASE_URL);
        if (retrofit == null || !retrofit.baseUrl().toString().equals(url)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                    .build();
        }
        return retrofit;
    }
}

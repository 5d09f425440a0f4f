package com.velleren.organitta.restaurant;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.velleren.organitta.restaurant.Beans.User;

/**
 * The restaurant session: the logged-in user, the number of lines in the cart, and the app's
 * version as sent with orders.
 */
public class SharedPrefManager {
    private static final String PREFS_NAME = "restaurant_preferences";
    private static final String USER = "USER";
    private static final String CART = "CART";
    private static final String MOBILE_VERSION = "MOBILE_VERSION";

    private static SharedPrefManager instance;
    private final Context context;
    private final SharedPreferences prefs;

    private SharedPrefManager(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One instance per application (a new one when the application changes, as between tests).
     */
    public static synchronized SharedPrefManager getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new SharedPrefManager(application);
        }
        return instance;
    }

    public void userLogin(User user) {
        prefs.edit().putString(USER, new Gson().toJson(user)).apply();
    }

    public boolean isLoggedIn() {
        return prefs.contains(USER);
    }

    /**
     * The logged-in user; a guest gets a User without a client id.
     */
    public User getUser() {
        String user = prefs.getString(USER, null);
        return user == null ? new User() : new Gson().fromJson(user, User.class);
    }

    /**
     * Ends the session: forgets the user and the cart count.
     */
    public void logout() {
        prefs.edit().remove(USER).remove(CART).apply();
    }

    public int get_Cart() {
        return prefs.getInt(CART, 0);
    }

    public void add_Cart() {
        prefs.edit().putInt(CART, get_Cart() + 1).apply();
    }

    public void reset_Cart() {
        prefs.edit().putInt(CART, 0).apply();
    }

    public void setMobileVersion(String version) {
        prefs.edit().putString(MOBILE_VERSION, version).apply();
    }

    public String getMobileVersion() {
        return prefs.getString(MOBILE_VERSION, "");
    }
}

/*
 * Stores the signed-in user's profile, credentials, device token, login flag, language and a
 * favourites list in one private preferences file, through a lazily created singleton. The helper
 * keeps no data itself: every call opens the file with the Context it is given, so activities and
 * services can both use it. Readers return a fixed default when a key was never written. Writers
 * apply asynchronously, while clearSharedPreferences commits synchronously and wipes every key.
 */
package com.velleren.organitta.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class SharedPrefsHelper {

    /**
     * Every method reads and writes this one file; renaming it leaves values already saved on a
     * device unreachable.
     */
    private static final String PREFS_NAME = "default_preferences";

    private static final String USER_NAME = "USER_NAME";
    private static final String USER_EMAIL = "USER_EMAIL";
    private static final String USER_PHONE = "USER_PHONE";
    private static final String USER_IMAGE = "USER_IMAGE";
    private static final String FAV_LIST = "FAV_LIST";
    private static final String LANG = "LANG";
    private static final String USER_TOKEN = "USER_TOKEN";
    private static final String USER_ID = "USER_ID";
    private static final String USER_PASSWORD = "USER_PASSWORD";


    private static SharedPrefsHelper instance;

    /**
     * Synchronized so two threads calling this at once cannot each create an instance; after the
     * first call the same object is always returned.
     */
    public static synchronized SharedPrefsHelper getInstance() {
        if (instance == null) {
            instance = new SharedPrefsHelper();
        }
        return instance;
    }

    private SharedPrefsHelper() {

    }


    //////////////////User name////////////////////////
    public String getLoginUserName(Context mContext) {
        // Returns "" rather than null if nothing was saved; the other profile getters follow the
        // same rule.
        SharedPreferences mPrefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return mPrefs.getString(USER_NAME, "");
    }


    //////////////////User Email////////////////////////
    public String getLoginUserEmail(Context mContext) {
        SharedPreferences mPrefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return mPrefs.getString(USER_EMAIL, "");
    }


    //////////////////User Phone////////////////////////
    public String getLoginUserPhone(Context mContext) {
        SharedPreferences mPrefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return mPrefs.getString(USER_PHONE, "");
    }

    ///////////////////User Image//////////////////////
    public String getLoginUserImage(Context mContext) {
        SharedPreferences mPrefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return mPrefs.getString(USER_IMAGE, "");
    }
    /////////////////////////User ID//////////////////////
    public String getLoginUserId(Context mContext) {
        SharedPreferences mPrefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return mPrefs.getString(USER_ID, "");
    }
    ///////////////// put


    //////////////////User name////////////////////////
    public void setLoginUserName(Context mContext, String name) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // following getter sees the new value even before it reaches disk.
        mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(USER_NAME, name).apply();
    }

    //////////////////User Email////////////////////////
    public void setLoginUserEmail(Context mContext, String email) {
        mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(USER_EMAIL, email).apply();
    }

    //////////////////User ID////////////////////////
    public void setLoginUserId(Context mContext, String id) {
        mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(USER_ID, id).apply();
    }

    //////////////////User Password////////////////////////
    public void setPassword(Context mContext, String password) {
        mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(USER_PASSWORD, password).apply();
    }

    public String getUserPassword(Context mContext) {
        SharedPreferences mPrefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return mPrefs.getString(USER_PASSWORD, "");
    }

    //////////////////User Phone////////////////////////
    public void setLoginUserPhone(Context mContext, String phone) {
        mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(USER_PHONE, phone).apply();
    }

    //////////////////User Image////////////////////////
    public void setLoginUserImage(Context mContext, String image) {
        mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(USER_IMAGE, image).apply();
    }


    /////////////////////////////list//////////
    public void saveList(String key, ArrayList<String> list, Context context) {
        // A null key or list returns without writing anything, leaving any earlier value for that
        // key as it was.
        if (key == null)
            return;
        if (list == null)
            return;

        String[] items = list.toArray(new String[list.size()]);
        SharedPreferences mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // Items are joined with a multi-character separator; an item that itself contains the
        // separator would come back as several items when split.
        mPrefs.edit().putString(key, TextUtils.join("‚‗‚", items)).apply();
    }

    /////////////////////////Fav list//////////

    public void putFavListString(ArrayList<String> favList, Context context) {
        // A null list leaves the stored favourites untouched; an empty list stores "", which
        // getFavListString reads back as an empty list.
        if (favList == null)
            return;
        String[] items = favList.toArray(new String[favList.size()]);
        SharedPreferences mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        mPrefs.edit().putString(FAV_LIST, TextUtils.join("‚‗‚", items)).apply();
    }

    public ArrayList<String> getFavListString(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // For example [a, b] is stored as "a" + separator + "b" and split back into [a, b]; a
        // missing key gives "", which splits into no items. The copy into a new ArrayList lets
        // callers add or remove entries, which the fixed-size Arrays.asList list would reject.
        return new ArrayList<String>(Arrays.asList(TextUtils.split(mPrefs.getString(FAV_LIST, ""), "‚‗‚")));
    }

    public void putLanguage(Context context, String lang) {

        SharedPreferences mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        mPrefs.edit().putString(LANG, lang).apply();
    }

    public String getLanguage(Context context) {

        SharedPreferences mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to "en" when no language was saved, including after clearSharedPreferences; App
        // reads this at startup.
        return mPrefs.getString(LANG, "en");
    }

    //////////////////User token////////////////////////
    public void setUserToken(Context mContext, String token) {
        mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(USER_TOKEN, token).apply();
    }

    public String getUserToken(Context mContext) {
        SharedPreferences mPrefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return mPrefs.getString(USER_TOKEN, "");
    }

    //////////////////LoggedIn bool////////////////////////
    public void setIsLoggedIn(Context mContext, boolean mIsLoggedIn) {
        // The key is a literal rather than a constant, so getIsLoggedIn must use the same
        // spelling; a missing key reads as false.
        mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean("IsLoggedIn", mIsLoggedIn).apply();
    }

    public boolean getIsLoggedIn(Context mContext) {
        SharedPreferences mPrefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return mPrefs.getBoolean("IsLoggedIn", false);
    }

    public void clearSharedPreferences(Context context) {

        // Removes every key in the file, including language and token, not only the login data.
        // commit() writes synchronously on the calling thread, so the file is empty on disk when
        // this returns.
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }


}

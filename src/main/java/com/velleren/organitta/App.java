/*
 * Applies the language saved through SharedPrefsHelper to the application, both to the base
 * context when it is attached and again after each configuration change.
 */
package com.velleren.organitta;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.ui.Util;

public class App extends Application
{
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(Util.setLocale(base, SharedPrefsHelper.getInstance().getLanguage(base)));
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Repeated here because a new configuration can carry the system locale.
        Util.setLocale(this, SharedPrefsHelper.getInstance().getLanguage(this));
    }
}

/*
 * Builds a context whose configuration copies the given one with a new locale and a matching
 * layout direction. wrap does the work; the constructor only wraps a base.
 */
package com.velleren.organitta.ui.custom;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

/**
 * A context whose configuration carries the given locale and its layout direction, so resources
 * read through it come in that language.
 */
public class ContextWrapper extends android.content.ContextWrapper {

    public ContextWrapper(Context base) {
        super(base);
    }

    public static Context wrap(Context context, Locale newLocale) {
        Resources res = context.getResources();
        // Working on a copy leaves the passed context's own configuration unchanged.
        Configuration configuration = new Configuration(res.getConfiguration());

        // From API 24 the locale goes in as a one-entry LocaleList, which is also made the
        // process-wide default list. Older versions set the single locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(newLocale);
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
        } else {
            configuration.setLocale(newLocale);
        }
        // Taking the direction from the locale gives right-to-left layouts for right-to-left
        // languages.
        configuration.setLayoutDirection(newLocale);

        return new ContextWrapper(context.createConfigurationContext(configuration));
    }
}

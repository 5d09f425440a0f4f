/*
 * Static helpers for screens: device identity, hiding the keyboard, applying and reading the app
 * language, choosing layout direction, and turning a UTC timestamp string into a relative time.
 * The language helpers share state in two places: the JVM default locale, which setLocale writes
 * and isRTL falls back to, and the stored language from SharedPrefsHelper, which isRTL and
 * getLanguageAwareContext read. setLocale and getLanguageAwareContext map the code "ar" to an
 * Arabic-Egypt locale and turn every other code into a language-only Locale.
 */
package com.velleren.organitta.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.text.TextUtilsCompat;

import com.velleren.organitta.local.SharedPrefsHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Util {
    /**
     * Same value as the literal "ar" that the methods below compare against, so changing this
     * constant alone does not change those checks.
     */
    public static final String LANG_ENG="en";
    public static final String LANG_AR="ar";

    /**
     * Returns the platform's ANDROID_ID secure setting as the device token.
     */
    public static final String getDeviceToken(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }


    public static final String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The prefix test is case-sensitive: manufacturer "abc" with model "abc x1" gives "Abc
        // X1", but with model "ABC X1" it gives "Abc ABC X1".
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }


    /**
     * Uppercases the first letter after the start or after any whitespace. A non-letter does not
     * reset the flag, so "1plus" becomes "1Plus" and "abc x1" becomes "Abc X1". Empty or null
     * input is returned as is.
     */
    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        String phrase = "";
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }
        return phrase;
    }



    /**
     * The context must be an Activity, because it is cast to one to get the window token.
     */
    public static void hideSoftKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Also sets the JVM default locale, which isRTL uses as its fallback. On API 17 and later it
     * returns a new context built from a configuration carrying the locale. On older versions it
     * updates the resources in place and returns the context it was given.
     */
    public static final Context setLocale(Context context, String lang) {

        Locale locale ;
        if (lang.equals("ar"))
            locale = new Locale("ar","EG");
        else
            locale = new Locale(lang);

        Locale.setDefault(locale);

        Resources resources = context.getResources();

        Configuration configuration = new Configuration(resources.getConfiguration());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration = context.getResources().getConfiguration();
            configuration.setLocale(locale);
            context = context.createConfigurationContext(configuration);

        } else {
            configuration.locale = locale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }


        return context;
    }

    /**
     * Returns only the language code, for example "ar" for an Arabic-Egypt locale, read from the
     * deprecated locale field of a copy of the current configuration.
     */
    public static final String getLocale(Context context) {

        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        return configuration.locale.getLanguage();
    }

    public static final Locale getLocaleObj(Context context) {

        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        return configuration.locale;
    }
    /**
     * Width in pixels of the activity's default display.
     */
    public static final int getScreenWidth(Activity activity){
        DisplayMetrics metrics;
        metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
    /**
     * A stored value of exactly "ar" gives true, and any other non-blank value gives false. A null
     * or blank value, or an exception while reading it, falls back to the layout direction of the
     * default locale.
     */
    public static boolean isRTL(Context context) {
        try {
            String language = SharedPrefsHelper.getInstance().getLanguage(context);
            if (language != null && !language.trim().isEmpty()) {
                if (language.equals("ar")) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }


    /**
     * Unlike setLocale, this also sets the layout direction from the locale, so "ar" yields a
     * right-to-left configuration, and it has no branch for versions before API 17.
     */
    public static Context getLanguageAwareContext(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        String language = SharedPrefsHelper.getInstance().getLanguage(context); //where you get your language setting
        Locale actualLocale;

            if (language.equals("ar"))
                actualLocale = new Locale("ar", "EG");
            else
                actualLocale = new Locale(language);

            configuration.setLocale(actualLocale);
            configuration.setLayoutDirection(actualLocale);


        return context.createConfigurationContext(configuration);
    }


        /**
         * Parses the string as an int and prints it back, so "007" becomes "7". Non-numeric text
         * or values outside the int range throw NumberFormatException.
         */
        public static String removeLeadingZeroes(String str) {
            return new Integer(str).toString();
        }
    /**
     * Reads sourceDate as UTC in the format yyyy-MM-dd HH:mm:ss and throws ParseException for any
     * other shape.
     */
    public static String getTimeZoneDate(String sourceDate) throws Exception {
        final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat destFormat = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
        destFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = destFormat.parse(sourceDate);
        TimeZone tz = TimeZone.getDefault();
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
        sdf.setTimeZone(tz);
        String localTime = sdf.format(date);
        // Formatting in the device zone and parsing back in the same zone gives the same instant
        // as the first parse.
        Date finalDate = sdf.parse(localTime);
        // get a calendar object
        Calendar now = Calendar.getInstance();
        int hours = now.get(Calendar.HOUR);
        int minutes = now.get(Calendar.MINUTE);
        int seconds = now.get(Calendar.SECOND);
        Log.i("","hr "+hours);
        // The span is measured to the current time at minute resolution, so a source time 90
        // seconds ago reads as one minute ago.
        return String.valueOf(DateUtils.getRelativeTimeSpanString(finalDate.getTime(),now.getTimeInMillis(),DateUtils.MINUTE_IN_MILLIS));
    }

}

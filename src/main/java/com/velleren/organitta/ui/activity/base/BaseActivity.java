/*
 * Base for the app's screens. It applies the stored language, sets layout direction, inflates the
 * subclass's layout, binds views and then calls initUI. attachBaseContext runs before onCreate and
 * wraps the base context with the stored locale. onCreate then adjusts the resources again and
 * builds the UI in a fixed order. Subclasses provide the layout id and the UI setup, and get the
 * views unbound after their own onDestroy work.
 */
package com.velleren.organitta.ui.activity.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.ui.Util;
import com.velleren.organitta.ui.custom.ContextWrapper;

import java.util.Locale;

public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Util.setLocale(BaseActivity.this, SharedPrefsHelper.getInstance().getLanguage(BaseActivity.this));
        // Must be requested before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        String lang = SharedPrefsHelper.getInstance().getLanguage(this);
        Locale locale;

        // Here "ar" becomes a language-only locale, unlike the Arabic-Egypt locale in
        // attachBaseContext. That locale does not equal ar-EG, so fixupLocale rewrites the
        // configuration when the wrapped context carries ar-EG.
        if (lang.equals("ar"))
            locale = new Locale("ar");
        else
            locale = new Locale(lang);

        fixupLocale(this, locale);
        super.onCreate(savedInstanceState);

        boolean isRtl = Util.isRTL(this);
        // Set explicitly from isRTL, so the stored language decides direction rather than the
        // resource configuration alone.
        getWindow().getDecorView().setLayoutDirection(isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        setContentView(getLayoutResourceId());
        // Binding comes after setContentView so the views exist, and before initUI so the
        // subclass's bound fields are set when it runs.
        unbinder = ButterKnife.bind(this);

        initUI();


    }
    /**
     * Only acts when the primary locale differs, for example a stored "ar" while the resources
     * show "en". It then sets the default locale and updates a copy of the configuration.
     */
    static void fixupLocale(Context context, Locale locale) {
        Resources res = context.getResources();
        Configuration configuration = res.getConfiguration();
        if (!getLocale(configuration).equals(locale)) {
            Locale.setDefault(locale);
            configuration = new Configuration(configuration);
            configuration.setLocale(locale);
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }
    }
    private static Locale getLocale(Configuration configuration) {
        // API 24 and later keep a locale list, and its first entry is the primary locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return configuration.getLocales().get(0);
        } else {
            return configuration.locale;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        String lang = SharedPrefsHelper.getInstance().getLanguage(newBase);
        Locale locale;

        if (lang.equals("ar"))
            locale = new Locale("ar","EG");
        else
            locale = new Locale(lang);


        // The stored language is applied through the custom ContextWrapper before the activity
        // uses any resources.
        super.attachBaseContext(ContextWrapper.wrap(newBase,locale));
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the subclass's onDestroy work, which is why AboutActivity disposes its
        // presenter before calling super.
        unbinder.unbind();
    }

    protected abstract int getLayoutResourceId();

    protected abstract void initUI();

    protected void setToolbarTitle(String title, Toolbar toolbar){
     // Acts only if the toolbar contains the custom title view. In that case the built-in title is
     // blanked so only the custom view shows the text. Otherwise the toolbar is not installed as
     // the action bar.
     if (toolbar!=null&&toolbar.findViewById(R.id.txtview_title_toolbar_title)!=null) {

            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("");


            TextView toolbarTitle = toolbar.findViewById(R.id.txtview_title_toolbar_title);

            toolbarTitle.setText(title);
        }
    }
}

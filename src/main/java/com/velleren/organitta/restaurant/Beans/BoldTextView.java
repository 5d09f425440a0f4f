/*
 * Sets this text view's typeface once, during construction, from the device's default language.
 * Each of the three constructors calls initFont only after super has run, because the font is
 * loaded through getContext(), which the superclass constructor supplies.
 */
package com.velleren.organitta.restaurant.Beans;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.velleren.organitta.R;

import java.util.Locale;

public class BoldTextView extends AppCompatTextView {
    public BoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFont();

    }

    public BoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFont();
    }

    public BoldTextView(Context context) {
        super(context);
        initFont();
    }

    /**
     * The locale is read only here, so a view that already exists keeps its typeface after the app
     * language changes; it has to be recreated to switch fonts.
     */
    private void initFont(){

       // Latin font for English, Arabic font otherwise
       if (Locale.getDefault().getLanguage().equals(new Locale("en").getLanguage())){
           setTypeface(ResourcesCompat.getFont(getContext(), R.font.amaranth_bold));
       }else {

           setTypeface(ResourcesCompat.getFont(getContext(), R.font.bein_black));

       }


    }
}

/*
 * Radio button that sets the regular asset font from each constructor, after the superclass has
 * applied the XML attributes, so any typeface given in a layout is overridden.
 */
package com.velleren.organitta.ui.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

public class RadioButtonWithFont extends AppCompatRadioButton {

    public RadioButtonWithFont(Context context) {
        super(context);
        initFont();
    }

    public RadioButtonWithFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFont();
    }

    public RadioButtonWithFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFont();
    }

    private void initFont() {
        // Loads a new Typeface from assets for each instance, and createFromAsset throws if the
        // file is missing.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/stcregular.ttf"));
    }
}

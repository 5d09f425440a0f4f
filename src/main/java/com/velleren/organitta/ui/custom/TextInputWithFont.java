/*
 * Material text input layout that applies the regular asset font to its hint and label views from
 * each constructor, after the superclass has read the XML attributes.
 */
package com.velleren.organitta.ui.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

public class TextInputWithFont extends TextInputLayout {

    public TextInputWithFont(Context context) {
        super(context);
        initFont();
    }

    public TextInputWithFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFont();
    }

    public TextInputWithFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFont();
    }

    private void initFont() {
        // Loads a new Typeface from assets for each instance, and createFromAsset throws if the
        // file is missing.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/stcregular.ttf"));
    }
}

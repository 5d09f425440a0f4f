/*
 * Assigns the terms activity's toolbar and text view from its layout, rooted at the decor view
 * when only the activity is given. There are no click handlers here. unbind clears both fields,
 * and it may be called only once.
 */
package com.velleren.organitta.ui.activity.terms;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velleren.organitta.R;

public class TermsActivity_ViewBinding implements Unbinder {
    private TermsActivity target;

    @UiThread
    public TermsActivity_ViewBinding(TermsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TermsActivity_ViewBinding(TermsActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'toolbar'", Toolbar.class);
        // A missing id or a view of the wrong type makes this lookup throw, naming the field.
        target.termsTxtView = Utils.findRequiredViewAsType(source, R.id.txtview_terms, "field 'termsTxtView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TermsActivity target = this.target;
        // Clearing target first makes a repeated unbind throw instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.termsTxtView = null;
    }
}

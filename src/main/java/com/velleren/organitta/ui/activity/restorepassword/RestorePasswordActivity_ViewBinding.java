/*
 * Connects the restore activity's field and click methods to views in its layout. The one-argument
 * constructor uses the window's decor view as the root. The two-argument constructor looks up each
 * view, stores the clickable ones and attaches listeners that forward to the activity. unbind
 * relies on those stored views to detach the listeners, and it may run only once per binding.
 */
package com.velleren.organitta.ui.activity.restorepassword;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velleren.organitta.R;

/**
 * Binds the password field and both click handlers into the activity; unbind() undoes all of it.
 */
public class RestorePasswordActivity_ViewBinding implements Unbinder {
    private RestorePasswordActivity target;

    /**
     * Kept only so unbind can remove the listeners set on these two views.
     */
    private View view7f09006b;
    private View view7f0902c9;

    @UiThread
    public RestorePasswordActivity_ViewBinding(RestorePasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RestorePasswordActivity_ViewBinding(final RestorePasswordActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw an exception naming the field or method when the id is
        // missing or has the wrong type, so the layout must contain all three ids.
        target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.edittxt_phone, "field 'passwordEditText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_register, "method 'onSaveClicked'");
        view7f09006b = view;
        // The debouncing listener ignores a click that comes in right after another, so a fast
        // double tap on save does not reach onSaveClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txtview_login, "method 'onLoginClicked'");
        view7f0902c9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoginClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RestorePasswordActivity target = this.target;
        // Clearing target first makes a second unbind call fail here instead of running the
        // cleanup again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.passwordEditText = null;

        view7f09006b.setOnClickListener(null);
        view7f09006b = null;
        view7f0902c9.setOnClickListener(null);
        view7f0902c9 = null;
    }
}

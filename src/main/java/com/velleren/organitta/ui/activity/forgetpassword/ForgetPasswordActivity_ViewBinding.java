/*
 * Binds ForgetPasswordActivity's phone field and send button for ButterKnife. The constructor
 * assigns the EditText into the activity and routes debounced clicks on the button to
 * onSendClicked, passing the clicked view. unbind reverses both by clearing the activity's field
 * and the button's listener.
 */
package com.velleren.organitta.ui.activity.forgetpassword;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velleren.organitta.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
    private ForgetPasswordActivity target;

    private View view7f09006b;

    @UiThread
    public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or if the view found is not an EditText.
        target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.edittxt_phone, "field 'phoneEditText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_register, "method 'onSendClicked'");
        view7f09006b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be nulled first, which makes a repeated unbind fail
        // at the check below.
        ForgetPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.phoneEditText = null;

        view7f09006b.setOnClickListener(null);
        view7f09006b = null;
    }
}

/*
 * Wires UpdateProfileActivity to its layout. It assigns the toolbar, the profile image and four
 * text fields by id, and routes clicks on the profile image and the save button to
 * onProfileImageClicked and onSaveClicked. The two clicked views are kept in fields so that unbind
 * can remove their listeners as well as nulling the activity's fields.
 */
package com.velleren.organitta.ui.activity.updateprofile;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velleren.organitta.R;

public class UpdateProfileActivity_ViewBinding implements Unbinder {
    private UpdateProfileActivity target;

    private View viewProfileImage;
    private View viewSave;

    @UiThread
    public UpdateProfileActivity_ViewBinding(UpdateProfileActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the anonymous click listeners capture it.
     */
    @UiThread
    public UpdateProfileActivity_ViewBinding(final UpdateProfileActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'toolbar'", Toolbar.class);
        // The image view is both a bound field and a click source, so it is found once as a plain
        // View and then cast, instead of being looked up twice.
        view = Utils.findRequiredView(source, R.id.imgview_profile, "field 'profileImgView' and method 'onProfileImageClicked'");
        target.profileImgView = Utils.castView(view, R.id.imgview_profile, "field 'profileImgView'", ImageView.class);
        viewProfileImage = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // dispatched, so one press cannot run onProfileImageClicked twice in the same pass.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onProfileImageClicked(p0);
            }
        });
        target.nameEditText = Utils.findRequiredViewAsType(source, R.id.edittxt_name, "field 'nameEditText'", EditText.class);
        target.emailEditText = Utils.findRequiredViewAsType(source, R.id.edittxt_email, "field 'emailEditText'", EditText.class);
        target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.edittxt_phone, "field 'phoneEditText'", EditText.class);
        target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.edittxt_password, "field 'passwordEditText'", EditText.class);
        // The save button has no field in the activity; it is looked up only to attach its
        // listener.
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onSaveClicked'");
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateProfileActivity target = this.target;
        // A second unbind throws instead of running on fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.profileImgView = null;
        target.nameEditText = null;
        target.emailEditText = null;
        target.phoneEditText = null;
        target.passwordEditText = null;

        // Removing the listeners drops the views' references to the activity, which the anonymous
        // listeners hold through target.
        viewProfileImage.setOnClickListener(null);
        viewProfileImage = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
    }
}

/*
 * Binds the profile screen's views to ProfileActivity fields by id, and routes taps on the profile
 * image and the save button to onProfileImageClicked and onSaveClicked. The two clickable views
 * are kept in fields so unbind can detach their listeners; unbind also nulls every bound field and
 * may be called only once.
 */
package com.velleren.organitta.ui.activity.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velleren.organitta.R;
import com.velleren.organitta.ui.custom.BoldTextView;
import com.velleren.organitta.ui.custom.CheckBoxWithFont;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  private View view7f09012b;

  private View view7f09006d;

  /**
   * Searches from the window's decor view, so the activity's content must be set before this runs.
   */
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.edittxt_name, "field 'nameEditText'", EditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.edittxt_password, "field 'passwordEditText'", EditText.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.edittxt_email, "field 'emailEditText'", EditText.class);
    // One lookup serves both the field and the click handler; the description names both, so a
    // missing view reports every binding that depends on it.
    view = Utils.findRequiredView(source, R.id.imgview_profile, "field 'profileImgView' and method 'onProfileImageClicked'");
    target.profileImgView = Utils.castView(view, R.id.imgview_profile, "field 'profileImgView'", ImageView.class);
    view7f09012b = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so a quick double tap is handled
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onProfileImageClicked(clicked);
      }
    });
    target.checkboxTerms = Utils.findRequiredViewAsType(source, R.id.checkbox_terms, "field 'checkboxTerms'", CheckBoxWithFont.class);
    target.txtviewTerms = Utils.findRequiredViewAsType(source, R.id.txtview_terms, "field 'txtviewTerms'", BoldTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onSaveClicked'");
    view7f09006d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSaveClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEditText = null;
    target.passwordEditText = null;
    target.emailEditText = null;
    target.profileImgView = null;
    target.checkboxTerms = null;
    target.txtviewTerms = null;

    view7f09012b.setOnClickListener(null);
    view7f09012b = null;
    view7f09006d.setOnClickListener(null);
    view7f09006d = null;
  }
}

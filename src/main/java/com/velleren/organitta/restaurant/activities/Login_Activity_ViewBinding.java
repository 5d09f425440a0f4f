/*
 * Connects Login_Activity's annotated fields and click handlers to the views in its layout. The
 * constructor looks up each required view by id, casts it to the field's type, and installs
 * debouncing click listeners that forward to onForgetClicked, onLoginClicked and
 * onRegisterClicked. The clickable views are kept so that unbind can detach their listeners and
 * clear every reference.
 */
package com.velleren.organitta.restaurant.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velleren.organitta.R;

public class Login_Activity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the binding as released.
   */
  private Login_Activity target;

  /**
   * Kept only so unbind can remove the listener from this view.
   */
  private View view7f0900f9;

  private View view7f090069;

  private View view7f0902d5;

  /**
   * Looks views up from the activity window's decor view, so it must run after the layout has been
   * set.
   */
  public Login_Activity_ViewBinding(Login_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Login_Activity_ViewBinding(final Login_Activity target, View source) {
    this.target = target;

    // Required lookups throw if the id is absent from the layout, and the field name appears in
    // the message.
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.edittxt_phone, "field 'phoneEditText'", EditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.edittxt_password, "field 'passwordEditText'", EditText.class);
    View view;
    // The forget view serves twice: it is cast into the TextView field and also given the click
    // handler.
    view = Utils.findRequiredView(source, R.id.forget, "field 'forget' and method 'onForgetClicked'");
    target.forget = Utils.castView(view, R.id.forget, "field 'forget'", TextView.class);
    view7f0900f9 = view;
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so a double
    // tap on login starts one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onLoginClicked'");
    view7f090069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtview_register, "method 'onRegisterClicked'");
    view7f0902d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Login_Activity target = this.target;
    // A second unbind call fails here instead of reaching the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEditText = null;
    target.passwordEditText = null;
    target.forget = null;

    view7f0900f9.setOnClickListener(null);
    view7f0900f9 = null;
    view7f090069.setOnClickListener(null);
    view7f090069 = null;
    view7f0902d5.setOnClickListener(null);
    view7f0902d5 = null;
  }
}

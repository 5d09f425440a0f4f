/*
 * Looks up the toolbar and terms text view of a PaymentTerms screen by id and stores them in its
 * fields; unbind clears those fields and refuses a second call.
 */
package com.velleren.organitta.ui.activity.onile_payment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velleren.organitta.R;

public class PaymentTerms_ViewBinding implements Unbinder {
  private PaymentTerms target;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's content can be
   * found.
   */
  public PaymentTerms_ViewBinding(PaymentTerms target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaymentTerms_ViewBinding(PaymentTerms target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'toolbar'", Toolbar.class);
    target.termsTxtView = Utils.findRequiredViewAsType(source, R.id.txtview_terms, "field 'termsTxtView'", TextView.class);
  }

  @Override
  public void unbind() {
    PaymentTerms target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.termsTxtView = null;
  }
}

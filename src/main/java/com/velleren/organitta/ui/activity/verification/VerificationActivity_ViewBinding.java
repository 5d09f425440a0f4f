/*
 * Wires VerificationActivity's views by hand, in ButterKnife's binding form. The constructor finds
 * the pin view and the confirm button in a source view, stores the pin view in the activity's
 * field and sends button clicks to onConfirmClicked through a debouncing listener. unbind undoes
 * this once.
 */
package com.velleren.organitta.ui.activity.verification;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.view.PinView;
import com.velleren.organitta.R;

public class VerificationActivity_ViewBinding implements Unbinder {
  private VerificationActivity target;

  private View btnConfirmView;

  public VerificationActivity_ViewBinding(VerificationActivity target) {
    // The one-argument form binds against the decor view of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public VerificationActivity_ViewBinding(final VerificationActivity target, View source) {
    this.target = target;

    View view;
    target.codePinView = Utils.findRequiredViewAsType(source, R.id.pinview_code, "field 'codePinView'", PinView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onConfirmClicked'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onConfirmClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    VerificationActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codePinView = null;

    // Removing the click listener keeps the button from calling back into an activity that has
    // been unbound.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}

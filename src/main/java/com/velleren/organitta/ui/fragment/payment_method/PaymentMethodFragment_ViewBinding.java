/*
 * Looks up the payment-method screen's views inside a root view, stores them in the fragment's
 * fields, and routes clicks on the cash, benefit, credit card and debit layouts and the confirm
 * button to the fragment's handlers. The constructor does all lookups at once, so a layout missing
 * any of these ids fails right away. The five click views are also kept here, so that unbind can
 * later clear the fragment's fields and detach the listeners. unbind can run only once per
 * binding.
 */
package com.velleren.organitta.ui.fragment.payment_method;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velleren.organitta.R;
import com.velleren.organitta.ui.custom.RadioButtonWithFont;

public class PaymentMethodFragment_ViewBinding implements Unbinder {
  private PaymentMethodFragment target;

  /**
   * These click-view fields keep their own references to the views that got listeners, because
   * unbind nulls the target's fields before it detaches the listeners.
   */
  private View cashLayoutClickView;

  private View benefitLayoutClickView;

  private View confirmClickView;

  private View creditCardLayoutClickView;

  private View debitLayoutClickView;

  public PaymentMethodFragment_ViewBinding(final PaymentMethodFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id; the text names the field and
    // method only for that error message.
    view = Utils.findRequiredView(source, R.id.layout_cash, "field 'cashView' and method 'onCashClicked'");
    // castView checks that the found view is a LinearLayout and fails with the field text if it is
    // another type.
    target.cashView = Utils.castView(view, R.id.layout_cash, "field 'cashView'", LinearLayout.class);
    cashLayoutClickView = view;
    // The DebouncingOnClickListener drops quick repeat taps, so one tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCashClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_benefit, "field 'benefitView' and method 'onBenefitClicked'");
    target.benefitView = Utils.castView(view, R.id.layout_benefit, "field 'benefitView'", LinearLayout.class);
    benefitLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBenefitClicked(p0);
      }
    });
    // The radio buttons get no click handlers, so the lookup and the type check are done in one
    // call.
    target.creditCardRadio = Utils.findRequiredViewAsType(source, R.id.radio_credit_card, "field 'creditCardRadio'", RadioButton.class);
    target.cashRadio = Utils.findRequiredViewAsType(source, R.id.radio_cash, "field 'cashRadio'", RadioButton.class);
    target.benefitRadio = Utils.findRequiredViewAsType(source, R.id.radio_benefit, "field 'benefitRadio'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onConfirmClicked'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    confirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_credit_card, "field 'layoutCreditCard' and method 'onCreditCardClicked'");
    target.layoutCreditCard = Utils.castView(view, R.id.layout_credit_card, "field 'layoutCreditCard'", LinearLayout.class);
    creditCardLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreditCardClicked(p0);
      }
    });
    // The debit radio is typed RadioButtonWithFont, while the other three radios are plain
    // RadioButton.
    target.radioDebit = Utils.findRequiredViewAsType(source, R.id.radio_debit, "field 'radioDebit'", RadioButtonWithFont.class);
    view = Utils.findRequiredView(source, R.id.layout_debit, "field 'layoutDebit' and method 'onDebitClicked'");
    target.layoutDebit = Utils.castView(view, R.id.layout_debit, "field 'layoutDebit'", LinearLayout.class);
    debitLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDebitClicked(p0);
      }
    });
    target.epayImage = Utils.findRequiredViewAsType(source, R.id.epay_image, "field 'epayImage'", ImageView.class);
    target.copy = Utils.findRequiredViewAsType(source, R.id.copy, "field 'copy'", ImageView.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", CardView.class);
  }

  @Override
  public void unbind() {
    PaymentMethodFragment target = this.target;
    // The target is read and then cleared, so a second unbind finds null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cashView = null;
    target.benefitView = null;
    target.creditCardRadio = null;
    target.cashRadio = null;
    target.benefitRadio = null;
    target.btn_confirm = null;
    target.layoutCreditCard = null;
    target.radioDebit = null;
    target.layoutDebit = null;
    target.epayImage = null;
    target.copy = null;
    target.layoutRoot = null;

    // Each listener is removed before its view reference is dropped, so the view no longer holds
    // the listener that points back to the fragment.
    cashLayoutClickView.setOnClickListener(null);
    cashLayoutClickView = null;
    benefitLayoutClickView.setOnClickListener(null);
    benefitLayoutClickView = null;
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
    creditCardLayoutClickView.setOnClickListener(null);
    creditCardLayoutClickView = null;
    debitLayoutClickView.setOnClickListener(null);
    debitLayoutClickView = null;
  }
}

/*
 * Connects CardPayment's toolbar, payment status text and WebView to their views by id when it is
 * constructed, and sets all three back to null on unbind.
 */
package com.velleren.organitta.ui.activity.onile_payment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velleren.organitta.R;

/**
 * Serves CreditPayment and DebitPayment too: ButterKnife falls back to the binding of the
 * superclass.
 */
public class CardPayment_ViewBinding implements Unbinder {
    private CardPayment target;

    @UiThread
    public CardPayment_ViewBinding(CardPayment target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CardPayment_ViewBinding(CardPayment target, View source) {
        this.target = target;

        // Each lookup is required: a missing view, or one of another type, fails here with an
        // error naming the field before initUI can use it.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'toolbar'", Toolbar.class);
        target.statusTxtView = Utils.findRequiredViewAsType(source, R.id.txtview_payment_status, "field 'statusTxtView'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview_payment, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CardPayment target = this.target;
        // Unbinding twice throws rather than passing silently, so a double release shows up at
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.statusTxtView = null;
        target.webView = null;
    }
}

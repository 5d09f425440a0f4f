package com.velleren.organitta.ui.activity.onile_payment;

import com.velleren.organitta.R;

/**
 * Pays a package order by debit card (see CardPayment).
 */
public class DebitPayment extends CardPayment {

    @Override
    protected String getCardType() {
        return "debit";
    }

    @Override
    protected int getTitleResId() {
        return R.string.card_payment_debit;
    }
}

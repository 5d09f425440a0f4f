package com.velleren.organitta.ui.activity.onile_payment;

import com.velleren.organitta.R;

/**
 * Pays a package order by credit card (see CardPayment).
 */
public class CreditPayment extends CardPayment {

    @Override
    protected String getCardType() {
        return "credit";
    }

    @Override
    protected int getTitleResId() {
        return R.string.card_payment_credit;
    }
}

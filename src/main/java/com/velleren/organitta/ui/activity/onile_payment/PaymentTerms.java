/*
 * Shows one of two terms texts under a titled toolbar whose up arrow acts as back. The intent's
 * "type" extra picks the text once, in initUI.
 */
package com.velleren.organitta.ui.activity.onile_payment;

import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.velleren.organitta.R;
import com.velleren.organitta.ui.activity.base.BaseActivity;

/**
 * Shows the terms of paying online by card: extra type "2" for credit cards, any other value for
 * debit cards.
 */
public class PaymentTerms extends BaseActivity {

    @BindView(R.id.layout_toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtview_terms)
    TextView termsTxtView;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_terms;
    }

    @Override
    protected void initUI() {
        setToolbarTitle(getString(R.string.payment_terms_heading), toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // The extra is compared as a string. An absent extra, an int extra (read as null) or a
        // value such as "02" all fall through to the debit text.
        if ("2".equals(getIntent().getStringExtra("type"))) {
            termsTxtView.setText(R.string.payment_terms_credit);
        } else {
            termsTxtView.setText(R.string.payment_terms_debit);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves like back, returning to whatever screen started this one rather than to a
            // fixed parent.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

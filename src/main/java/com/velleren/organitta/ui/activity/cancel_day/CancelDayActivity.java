/*
 * Lets the client pick a date, today or later, and asks for confirmation before sending it to
 * CancelDayPresenter as "yyyy-MM-dd". A progress dialog stays up from the confirmation until the
 * presenter calls back. On success the server's message is shown and the screen closes; on failure
 * the screen stays open so another date can be tried.
 */
package com.velleren.organitta.ui.activity.cancel_day;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.velleren.organitta.R;
import com.velleren.organitta.ui.activity.base.BaseActivity;

import es.dmoral.toasty.Toasty;

import java.util.Locale;

/**
 * Lets the logged-in client pick a date and cancel that day of the current package.
 */
public class CancelDayActivity extends BaseActivity implements CancelDayContract.CancelDayView {

    @BindView(R.id.layout_toolbar)
    Toolbar toolbar;
    @BindView(R.id.datepicker_cancel_day)
    DatePicker datePicker;

    private ProgressDialog progressDialog;
    /**
     * Made in initUI with this activity as its view, so its results come back through
     * onCancelDaySuccess and onCancelDayFailed.
     */
    private CancelDayContract.CancelDayPresenter presenter;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_cancel_day;
    }

    @Override
    protected void initUI() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));

        presenter = new CancelDayPresenter(this, this);

        setToolbarTitle(getString(R.string.cancelday), toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // Dates before today cannot be picked.
        datePicker.setMinDate(System.currentTimeMillis());
    }

    @OnClick(R.id.btn_cancel_day)
    public void onCancelDayClicked(View view) {
        // The month of the picker counts from 0.
        String cancelDate = String.format(Locale.ENGLISH, "%04d-%02d-%02d",
                datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());

        // The request is sent only after Yes. No just closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.cancel_day_confirm) + " " + cancelDate)
                .setPositiveButton(getString(R.string.yes), (dialog, which) -> {
                    progressDialog.show();
                    presenter.cancelDay(cancelDate);
                })
                .setNegativeButton(getString(R.string.no), null)
                .show();
    }

    @Override
    public void onCancelDaySuccess(String message) {
        // The reply can arrive after the activity has begun closing, and then nothing is shown.
        if (isFinishing()) return;
        progressDialog.dismiss();
        Toasty.success(this, message, Toast.LENGTH_SHORT).show();
        // Only success closes the screen; failure leaves the picker open for another try.
        finish();
    }

    @Override
    public void onCancelDayFailed(String message) {
        if (isFinishing()) return;
        progressDialog.dismiss();
        Toasty.error(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's Up arrow acts like the Back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

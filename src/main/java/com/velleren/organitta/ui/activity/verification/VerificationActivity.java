/*
 * Runs SMS phone verification on one screen. initUI reads the phone number, a client id and an
 * integer flag from the launching intent; if the number is not blank, it shows a progress dialog
 * and asks the presenter to send a code to "+973" followed by that number. The presenter answers
 * through the view callbacks. onCodeSent stores the verification ID, and onConfirmClicked needs
 * that ID to build a credential from the typed code. After a successful sign-in the screen passes
 * the phone number on to the next screen and finishes, and the flag chooses which screen that is.
 */
package com.velleren.organitta.ui.activity.verification;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chaos.view.PinView;
import com.velleren.organitta.R;
import com.velleren.organitta.ui.activity.base.BaseActivity;
import com.velleren.organitta.ui.activity.profile.ProfileActivity;
import com.velleren.organitta.ui.activity.restorepassword.RestorePasswordActivity;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import es.dmoral.toasty.Toasty;

public class VerificationActivity extends BaseActivity implements VerificationContract.VerificationView {

    //Business logic
    private VerificationContract.VerificationPresenter presenter;

    @BindView(R.id.pinview_code)
    PinView codePinView;

    private ProgressDialog progressDialog;

    /**
     * Intent extra keys, read in initUI and written again into the intent that starts the next
     * screen.
     */
    public static final String EXTRA_PHONE_NUM = "EXTRA_PHONE_NUM";
    public static final String EXTRA_CLIENT_ID = "EXTRA_CLIENT_ID";
    private String verificationId;
    private String phoneNum;
    String client_id ;
    /**
     * Read from the "extraa" int extra, defaulting to 0; the value 1 routes a successful
     * verification to RestorePasswordActivity, and any other value routes it to ProfileActivity.
     */
    private int extra;

    @Override
    protected void initUI() {
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The activity is both the presenter's Activity and its view, so every result comes
        // straight back to this class.
        presenter = new VerificationPresenter(this, this);
        if (getIntent() != null && getIntent().hasExtra(EXTRA_PHONE_NUM)) {
            phoneNum = getIntent().getStringExtra(EXTRA_PHONE_NUM);
        }
        if (getIntent() != null && getIntent().hasExtra(EXTRA_CLIENT_ID)) {
             client_id = getIntent().getStringExtra(EXTRA_CLIENT_ID);
        }
        extra = getIntent().getIntExtra("extraa",0);
        // send verification message
        if (phoneNum != null && !phoneNum.trim().isEmpty()) {
            // The dialog is created only when a code request is sent; onCodeSent and the failure
            // and success callbacks dismiss it.
            progressDialog = new ProgressDialog(this);
            progressDialog.show();
            presenter.sendVerificationRequest("+973"+phoneNum);
        }
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirmClicked(View view) {
        String code = codePinView.getText().toString();

        // While the activity is live, a code shorter than six characters stops here with a toast
        // and no sign-in is attempted.
        if (code.length() < 6 && !isFinishing()) {
            Toasty.error(this, getString(R.string.fill_fields_first), Toast.LENGTH_SHORT).show();
            return;
        }
        // verificationId is the value last stored by onCodeSent: none before a code is sent.
        if (verificationId == null) {
            Toasty.error(this, getString(R.string.phone_ver_failed), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        // The stored verification ID and the typed code together form the credential; the sign-in
        // result comes back as onVerificationSuccess or onVerificationFailed.
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);
        presenter.signInWithPhoneAuthCredential(credential);
    }

    @Override
    public void onCodeSent(String verificationId, String resendToken) {
        // Replaces any earlier ID, so confirming always uses the newest one; the resend token is
        // not kept.
        this.verificationId = verificationId;
        progressDialog.dismiss();
    }

    @Override
    public void onVerificationFailed() {
        // The isFinishing checks stop a late callback from touching the dialog or showing a toast
        // after the screen has started closing.
        if (!isFinishing()) {
            progressDialog.dismiss();
            Toasty.error(this, getString(R.string.phone_ver_failed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onVerificationSuccess() {
        if (!isFinishing()) {
            progressDialog.dismiss();
            Toasty.success(this, getString(R.string.phone_ver_success), Toast.LENGTH_SHORT).show();
            navigateCompleteProfile();
        }
    }

    private void navigateCompleteProfile() {
        // The restore-password path also forwards the client id; the profile path passes only the
        // phone number.
        if (extra == 1 ){
            Intent intent = new Intent(this, RestorePasswordActivity.class);
            intent.putExtra(EXTRA_PHONE_NUM, phoneNum);
            intent.putExtra(EXTRA_CLIENT_ID, client_id);
            startActivity(intent);
            finish();
        }else {
            Intent intent = new Intent(this, ProfileActivity.class);
            intent.putExtra(EXTRA_PHONE_NUM, phoneNum);
            startActivity(intent);
            finish();
        }

    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_verification;
    }
}

/*
 * Screen that asks for a phone number and starts a password restore. initUI builds the progress
 * dialog and the presenter. Tapping send checks the field and hands the number, with the stored
 * language, to the presenter, which reports back through onForgetUserSuccess or
 * onForgetUserFailed. On success the screen passes the phone and the returned client id to
 * VerificationActivity and closes itself. On failure it stays open and shows the message.
 */
package com.velleren.organitta.ui.activity.forgetpassword;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.network.responses.SuccessMessageResponse;
import com.velleren.organitta.ui.activity.base.BaseActivity;
import com.velleren.organitta.ui.activity.verification.VerificationActivity;

import es.dmoral.toasty.Toasty;

import java.util.Locale;

public class ForgetPasswordActivity extends BaseActivity implements ForgetPasswordContract.ForgetView {

    @BindView(R.id.edittxt_phone)
    EditText phoneEditText;
    private ProgressDialog progressDialog;
    private ForgetPasswordPresenter presenter;
    String client_id;
    @Override
    protected int getLayoutResourceId() {
        return R.layout.forget_password_activity;
    }

    @Override
    protected void initUI() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        presenter = new ForgetPasswordPresenter(this,this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Right-aligns the phone field when the device language is Arabic.
        if (Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage())) {
            phoneEditText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
    }

    @OnClick(R.id.btn_register)
    public void onSendClicked(View view) {
        String phone = phoneEditText.getText().toString();
        // Whitespace-only input counts as empty and never reaches the presenter; for example "  "
        // shows the enter-phone error.
        if (phone == null || phone.trim().isEmpty()) {
            Toasty.error(this, getString(R.string.enter_phone_num), Toast.LENGTH_SHORT).show();
        } else {
            progressDialog.show();
            // The dialog stays up until one of the two callbacks below dismisses it. The presenter
            // gets the untrimmed text, while the phone extra passed on success is trimmed.
            presenter.restore(phoneEditText.getText().toString(), SharedPrefsHelper.getInstance().getLanguage(this));

        }
    }

    @Override
    public void onForgetUserSuccess(SuccessMessageResponse response) {
        // A result can arrive after the activity has started finishing; in that case the dialog
        // and the navigation are skipped.
        if (!isFinishing()) {
            progressDialog.dismiss();
            Intent intent = new Intent(this, VerificationActivity.class);
            intent.putExtra("EXTRA_PHONE_NUM", phoneEditText.getText().toString().trim());
            intent.putExtra("EXTRA_CLIENT_ID", response.getClient_id());
            intent.putExtra("extraa", 1);
            Log.d("client_idddjjjjjjjj",response.getClient_id() +" ");
            startActivity(intent);
            // Finishing removes this screen from the back stack, so pressing back on the
            // verification screen does not return here.
            finish();
        }
    }

    @Override
    public void onForgetUserFailed(String message) {
        if (!isFinishing()) {
            progressDialog.dismiss();
            // The screen stays open so the user can correct the number and send again.
            Toasty.error(this, message, Toast.LENGTH_SHORT).show();
        }
    }


}

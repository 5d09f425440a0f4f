/*
 * Login screen that checks that phone and password are both filled, asks the presenter to log in,
 * and reacts to the outcome. On success it shows a toast, opens MainActivity and finishes. On
 * failure it dismisses the progress dialog and shows the message. The register link replaces this
 * screen with SignupActivity. The forgot-password link opens ForgetPasswordActivity on top, so
 * going back returns here.
 */
package com.velleren.organitta.ui.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.velleren.organitta.R;
import com.velleren.organitta.network.model.Client;
import com.velleren.organitta.ui.activity.base.BaseActivity;
import com.velleren.organitta.ui.activity.forgetpassword.ForgetPasswordActivity;
import com.velleren.organitta.ui.activity.main.MainActivity;
import com.velleren.organitta.ui.activity.signup.SignupActivity;

import es.dmoral.toasty.Toasty;

import java.util.Locale;

public class LoginActivity extends BaseActivity implements LoginContract.LoginView {

    @BindView(R.id.edittxt_phone)
    EditText phoneEditText;
    @BindView(R.id.edittxt_password)
    EditText passwordEditText;
    @BindView(R.id.forget)
    TextView forget;


    private ProgressDialog progressDialog;
    private LoginContract.LoginPresenter presenter;


    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initUI() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        presenter = new LoginPresenter(this, this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));

        // When the device language is Arabic, both input fields are right-aligned.
        if (Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage())) {
            phoneEditText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            passwordEditText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
    }


    @OnClick(R.id.btn_login)
    public void onLoginClicked(View view) {

        String phone = phoneEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        // The phone is checked before the password, so when both are blank only the phone error
        // shows.
        if (phone == null || phone.trim().isEmpty()) {
            Toasty.error(this, getString(R.string.enter_phone_num), Toast.LENGTH_SHORT).show();


        } else if (password == null || password.trim().isEmpty()) {
            Toasty.error(this, getString(R.string.enter_password), Toast.LENGTH_SHORT).show();


        } else {
            progressDialog.show();
            // The raw values are sent untrimmed, so a password with surrounding spaces reaches the
            // presenter unchanged.
            presenter.loginUser(phone, password);
        }
    }

    @OnClick(R.id.txtview_register)
    public void onRegisterClicked(View view) {
        startActivity(new Intent(this, SignupActivity.class));
        // Finishing here means pressing back on the signup screen does not return to login.
        finish();
    }
    @OnClick(R.id.forget)
    public void onForgetClicked(View view) {
        // This screen is not finished, so it stays under the forgot-password screen.
        startActivity(new Intent(this, ForgetPasswordActivity.class));

    }

    @Override
    public void onLoginUserSuccess(Client user) {
        // Skipped when the activity is already finishing, because the result may arrive late.
        if (!isFinishing()) {
            progressDialog.dismiss();
            Toasty.success(this, getString(R.string.login_success), Toast.LENGTH_SHORT).show();

            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void onLoginUserFailed(String message) {
        if (!isFinishing()) {
            progressDialog.dismiss();
            // The screen stays open with the fields intact so the user can retry.
            Toasty.error(this, message, Toast.LENGTH_SHORT).show();

        }
    }

}

/*
 * Screen that collects a new password and submits it through RestorePasswordPresenter. initUI
 * reads the phone and client id from the launching Intent, prepares a progress dialog and creates
 * the presenter. A save click checks the field, shows the dialog and calls update. The presenter
 * then answers on one of the two Restoreview callbacks, which dismiss the dialog and either return
 * to LoginActivity or show the error as a toast. Both the login link and a successful update
 * finish this activity, so it does not stay on the back stack.
 */
package com.velleren.organitta.ui.activity.restorepassword;

import android.app.ProgressDialog;
import android.content.Intent;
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
import com.velleren.organitta.ui.activity.login.LoginActivity;

import es.dmoral.toasty.Toasty;

import java.util.Locale;

public class RestorePasswordActivity extends BaseActivity implements RestorePasswordContract.Restoreview {


    /**
     * Intent extra keys that the launching screen sets. Either may be absent, and the matching
     * field then stays null when update is called.
     */
    public static final String EXTRA_PHONE_NUM = "EXTRA_PHONE_NUM";
    public static final String EXTRA_CLIENT_ID= "EXTRA_CLIENT_ID";

    private RestorePasswordPresenter presenter;

    private ProgressDialog progressDialog;

    @BindView(R.id.edittxt_phone)EditText passwordEditText;
    /**
     * Filled only from the Intent in initUI and forwarded to update unchanged, including as null
     * when the extra was missing.
     */
    private String phone,client_id;


    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_restore_password;
    }

    @Override
    protected void initUI() {

        if(getIntent()!=null&&getIntent().hasExtra(EXTRA_PHONE_NUM)){
            phone=getIntent().getStringExtra(EXTRA_PHONE_NUM);
        }

        if(getIntent()!=null&&getIntent().hasExtra(EXTRA_CLIENT_ID)){
            client_id=getIntent().getStringExtra(EXTRA_CLIENT_ID);
        }


        // The dialog must exist before any click, because onSaveClicked shows it and both result
        // callbacks dismiss it.
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));

        presenter=new RestorePasswordPresenter(this,this);
        getWindow().addFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN );

        // Comparing through Locale normalises the language code, so the field is right-aligned
        // only when the device language is Arabic. Other languages keep the layout's gravity.
        if(Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage()))
            passwordEditText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    }


    @OnClick(R.id.btn_register)
    public void onSaveClicked(View view){
        String password=passwordEditText.getText().toString();

        // Whitespace-only input counts as empty: "  " trims to "" and takes the toast branch
        // without a request. Text that passes is sent untrimmed.
        if(password!=null&&!password.trim().isEmpty()){

            progressDialog.show();
            // The typed text fills the contract's password argument, and the phone extra fills its
            // phone argument.
            presenter.update(client_id,passwordEditText.getText().toString(),phone, SharedPrefsHelper.getInstance().getLanguage(this));
        }else{
            Toasty.error(this,getString(R.string.enter_email),Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.txtview_login)
    public void onLoginClicked(View view){
        startActivity(new Intent(RestorePasswordActivity.this,LoginActivity.class));
        finish();
    }

    @Override
    public void onForgetUserSuccess(SuccessMessageResponse response) {

        // The reply arrives asynchronously, so this guard skips dialog and navigation work once
        // the activity is already closing.
        if(!isFinishing()){
            progressDialog.dismiss();

            startActivity(new Intent(RestorePasswordActivity.this, LoginActivity.class));
            finish();
        }
    }

    @Override
    public void onForgetUserFailed(String message) {
        if(!isFinishing()) {
            progressDialog.dismiss();

            Toasty.error(this, message, Toast.LENGTH_SHORT).show();
        }
    }
}

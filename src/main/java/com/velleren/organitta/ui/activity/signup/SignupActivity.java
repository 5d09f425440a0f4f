/*
 * Collects a phone number and hands it to VerificationActivity as an Intent extra, with no network
 * request on this screen. A non-blank number starts verification and finishes this activity. A
 * blank one shows a toast and stays. The login link switches to LoginActivity. The presenter
 * created in initUI is built but never called.
 */
package com.velleren.organitta.ui.activity.signup;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.velleren.organitta.R;
import com.velleren.organitta.ui.activity.base.BaseActivity;
import com.velleren.organitta.ui.activity.login.LoginActivity;
import com.velleren.organitta.ui.activity.verification.VerificationActivity;

import es.dmoral.toasty.Toasty;

import java.util.Locale;

public class SignupActivity extends BaseActivity implements SignupContract.SignupView{

    private SignupPresenter presenter;

    @BindView(R.id.edittxt_phone)EditText phoneEditText;


    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_signup;
    }

    @Override
    protected void initUI() {

        presenter=new SignupPresenter(this,this);
        getWindow().addFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN );

        // Right-aligns the phone field only when the device language is Arabic.
        if(Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage()))
            phoneEditText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    }


    @OnClick(R.id.btn_register)
    public void onSignupClicked(View view){
        String phoneNum=phoneEditText.getText().toString();

        // The blank check uses trimmed text, but the untrimmed value is forwarded. For example, "
        // 555" reaches verification with its leading space.
        if(phoneNum!=null&&!phoneNum.trim().isEmpty()){
            Intent intent=new Intent(SignupActivity.this,VerificationActivity.class);
            // The key is written as a literal here and must match the key the verification screen
            // reads.
            intent.putExtra("EXTRA_PHONE_NUM",phoneNum);
            startActivity(intent);
            finish();

        }else{
            Toasty.error(this,getString(R.string.enter_phone_num),Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.txtview_login)
    public void onLoginClicked(View view){
        startActivity(new Intent(SignupActivity.this,LoginActivity.class));
        finish();
    }


}

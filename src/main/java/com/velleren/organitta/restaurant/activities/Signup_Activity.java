/*
 * The register button checks the three fields locally, then checks the connection, then asks the
 * server through Api_Service.checkExist whether the phone is taken. That request carries only the
 * phone and the current language. The Retrofit callback dismisses the shared progress dialog on
 * every outcome before it branches. A null body or a transport failure shows a generic error,
 * success 1 refuses the phone, and any other value hands the form values to the verification
 * screen. This activity is not finished on that path, so it stays beneath the verification screen.
 */
package com.velleren.organitta.restaurant.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Toast;

import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.restaurant.Api_Service;
import com.velleren.organitta.restaurant.Beans.Check;
import com.velleren.organitta.restaurant.Beans.User;
import com.velleren.organitta.restaurant.Config;
import com.velleren.organitta.restaurant.ConnectionDetection;
import com.velleren.organitta.ui.activity.base.BaseActivity;

import es.dmoral.toasty.Toasty;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A new restaurant account: name, phone and password. A phone that has an account already is
 * refused; otherwise Phone_verfication verifies the phone and makes the account.
 */
public class Signup_Activity extends BaseActivity {
    /**
     * Created once in initUI and reused for every register tap: shown before the request and
     * dismissed in both callbacks.
     */
    ProgressDialog progressDialog;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_rest_signup;
    }

    @Override
    protected void initUI() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        EditText name = findViewById(R.id.edittxt_name);
        EditText phone = findViewById(R.id.edittxt_phone);
        EditText password = findViewById(R.id.edittxt_password);
        // Finishing here takes the sign-up form out of the back stack, so back from the login
        // screen does not return to it.
        findViewById(R.id.txtview_login).setOnClickListener(v -> {
            startActivity(new Intent(this, Login_Activity.class));
            finish();
        });
        findViewById(R.id.btn_register).setOnClickListener(v -> {
            // Values are trimmed before the empty check, so a field of only spaces counts as
            // empty, and the trimmed values are the ones passed on.
            String name_ = name.getText().toString().trim();
            String phone_ = phone.getText().toString().trim();
            String password_ = password.getText().toString().trim();
            if (name_.isEmpty() || phone_.isEmpty() || password_.isEmpty()) {
                Toasty.error(this, getString(R.string.rest_fill_fields), Toast.LENGTH_SHORT).show();
                return;
            }
            // The connection is checked only after the fields pass, and no request is made while
            // offline.
            if (!new ConnectionDetection(this).isConnected()) {
                Toasty.error(this, getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                return;
            }
            progressDialog.show();
            // The existence check needs just the phone and language; the name and password are not
            // sent at this step.
            User user = new User();
            user.setPhone(phone_);
            user.setLang(SharedPrefsHelper.getInstance().getLanguage(this));
            Config.getClient().create(Api_Service.class).checkExist(user).enqueue(new Callback<Check>() {
                @Override
                public void onResponse(Call<Check> call, Response<Check> response) {
                    // Dismissed before the body is read, so the dialog closes whatever the server
                    // answers.
                    progressDialog.dismiss();
                    Check check = response.body();
                    // Retrofit gives a null body for a non-2xx status, which is treated like a
                    // failed request.
                    if (check == null) {
                        Toasty.error(getApplicationContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                    } else if (check.getSuccess() == 1) {
                        Toasty.error(getApplicationContext(), getString(R.string.phone_registered), Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(Signup_Activity.this, Phone_verfication.class);
                        // The extra keys fl, phone, name and password are the contract with
                        // Phone_verfication; fl is 0 from this screen.
                        intent.putExtra("fl", 0);
                        intent.putExtra("phone", phone_);
                        intent.putExtra("name", name_);
                        intent.putExtra("password", password_);
                        startActivity(intent);
                    }
                }

                @Override
                public void onFailure(Call<Check> call, Throwable t) {
                    // A call that got no response at all shows the same generic error as a null
                    // body.
                    progressDialog.dismiss();
                    Toasty.error(getApplicationContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                }
            });
        });
    }
}

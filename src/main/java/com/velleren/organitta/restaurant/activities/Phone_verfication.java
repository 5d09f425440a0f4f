/*
 * Verifies the phone number, then runs one of two follow-ups chosen by the "fl" extra. initUI
 * starts SMS verification at once. The code is either verified automatically through
 * onVerificationCompleted, or typed in and confirmed after onCodeSent has stored the verification
 * id. Both paths end in signIn. After a successful sign-in, fl 1 swaps the code form for the
 * new-password form, whose save button sends update_Password; any other value registers the
 * account through register. The progress dialog is shown before each asynchronous step and
 * dismissed in its completion callback.
 */
package com.velleren.organitta.restaurant.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.iid.FirebaseInstanceId;
import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.restaurant.Api_Service;
import com.velleren.organitta.restaurant.Beans.Login_response;
import com.velleren.organitta.restaurant.Beans.Sub_Cat_Images_Model;
import com.velleren.organitta.restaurant.Beans.User;
import com.velleren.organitta.restaurant.Config;
import com.velleren.organitta.restaurant.ConnectionDetection;
import com.velleren.organitta.restaurant.SharedPrefManager;
import com.velleren.organitta.ui.activity.base.BaseActivity;

import es.dmoral.toasty.Toasty;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Verifies the client's phone ("phone", sent with the +973 prefix) by the SMS code. Then, with
 * "fl" 1 (from Forget_Pass), the client sets a new password for "client_id"; otherwise (from
 * Signup_Activity, with "name" and "password") the account is made and the client is logged in.
 */
public class Phone_verfication extends BaseActivity {
    /**
     * verificationId stays null until onCodeSent sets it. Until then, the confirm button refuses
     * to build a credential.
     */
    String phone, client_id, verificationId;
    /**
     * 1 selects the password reset path, and any other value, including the default 0, selects
     * registration.
     */
    int fl;
    ProgressDialog progressDialog;
    EditText code;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_phone_verfication;
    }

    @Override
    protected void initUI() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        // If the extra is absent, fl is 0, so the screen registers the account after verification.
        fl = getIntent().getIntExtra("fl", 0);
        phone = getIntent().getStringExtra("phone");
        client_id = getIntent().getStringExtra("client_id");
        code = findViewById(R.id.pinview_code);
        progressDialog.show();
        // Requests the SMS with a 120-second timeout for automatic code retrieval. Passing the
        // activity ties the verification callbacks to this screen.
        PhoneAuthProvider.getInstance().verifyPhoneNumber("+973" + phone, 120, TimeUnit.SECONDS, this,
                new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    @Override
                    public void onVerificationCompleted(PhoneAuthCredential credential) {
                        signIn(credential);
                    }

                    @Override
                    public void onVerificationFailed(FirebaseException e) {
                        // The dialog is closed so the user is not left waiting. If this happens
                        // before a code was sent, verificationId stays null and confirm keeps
                        // refusing.
                        progressDialog.dismiss();
                        Toasty.error(getApplicationContext(), getString(R.string.phone_ver_failed), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCodeSent(String id, PhoneAuthProvider.ForceResendingToken token) {
                        // Closes the dialog opened in initUI so the user can type the code, and
                        // keeps the id that the typed code is checked against.
                        progressDialog.dismiss();
                        verificationId = id;
                    }
                });
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            // A credential needs both the id from onCodeSent and a non-blank code, so the click is
            // refused without either.
            if (verificationId == null || code.getText().toString().trim().isEmpty()) {
                Toasty.error(this, getString(R.string.fill_fields_first), Toast.LENGTH_SHORT).show();
                return;
            }
            progressDialog.show();
            // The code is trimmed the same way as in the check above, so stray spaces do not cause
            // a failure.
            signIn(PhoneAuthProvider.getCredential(verificationId, code.getText().toString().trim()));
        });
    }

    private void signIn(PhoneAuthCredential credential) {
        FirebaseAuth.getInstance().signInWithCredential(credential).addOnCompleteListener(this, task -> {
            // The dialog is closed on both success and failure before the branch is chosen.
            progressDialog.dismiss();
            if (!task.isSuccessful()) {
                Toasty.error(getApplicationContext(), getString(R.string.phone_ver_failed), Toast.LENGTH_SHORT).show();
            } else if (fl == 1) {
                Toasty.success(getApplicationContext(), getString(R.string.phone_ver_success), Toast.LENGTH_SHORT).show();
                // Hides the code form and shows the password form in the same screen, without
                // starting a new activity.
                findViewById(R.id.code_lin).setVisibility(View.GONE);
                findViewById(R.id.password_lin).setVisibility(View.VISIBLE);
                Button save = findViewById(R.id.btn_save);
                // The save listener is attached only here, after a successful sign-in, so a new
                // password can be sent only for a verified phone.
                save.setOnClickListener(v -> new_password());
            } else {
                register();
            }
        });
    }

    private void new_password() {
        String password = ((EditText) findViewById(R.id.edittxt_password)).getText().toString().trim();
        String again = ((EditText) findViewById(R.id.edittxt_password2)).getText().toString().trim();
        // An empty password or two fields that differ are rejected with one message, for example
        // "abc" and "abd".
        if (password.isEmpty() || !password.equals(again)) {
            Toasty.error(this, getString(R.string.passwords_differ), Toast.LENGTH_SHORT).show();
            return;
        }
        // The connection is checked before the dialog is shown, so an offline click shows only an
        // error.
        if (!new ConnectionDetection(this).isConnected()) {
            Toasty.error(this, getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        // Sends the client_id received from the intent together with the new password. The reply
        // uses the success-only Sub_Cat_Images_Model shape.
        Config.getClient().create(Api_Service.class).update_Password(client_id, password).enqueue(new Callback<Sub_Cat_Images_Model>() {
            @Override
            public void onResponse(Call<Sub_Cat_Images_Model> call, Response<Sub_Cat_Images_Model> response) {
                progressDialog.dismiss();
                // Only success 1 counts as changed; a null body or any other value shows the
                // generic error.
                if (response.body() != null && response.body().getSuccess() == 1) {
                    Toasty.success(getApplicationContext(), getString(R.string.password_changed), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(Phone_verfication.this, Login_Activity.class);
                    // If a Login_Activity already exists in the task, CLEAR_TOP brings it forward
                    // and closes the activities above it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    Toasty.error(getApplicationContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Sub_Cat_Images_Model> call, Throwable t) {
                progressDialog.dismiss();
                Toasty.error(getApplicationContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Makes the account with the verified phone, logs the client in and opens the restaurant.
     */
    private void register() {
        progressDialog.show();
        // The device token is fetched first, and the register request is sent only after the token
        // arrives, because the request includes that token.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(instanceIdResult -> {
            String deviceToken = instanceIdResult.getToken();
            // The token is also saved in SharedPrefsHelper under this app's preferences.
            SharedPrefsHelper.getInstance().setUserToken(this, deviceToken);
            User user = new User();
            user.setClient_name(getIntent().getStringExtra("name"));
            user.setClient_phone(phone);
            user.setClient_password(getIntent().getStringExtra("password"));
            user.setLang(SharedPrefsHelper.getInstance().getLanguage(this));
            // type is always "android" from this screen.
            user.setType("android");
            user.setDevice_token(deviceToken);
            Config.getClient().create(Api_Service.class).register(user).enqueue(new Callback<Login_response>() {
                @Override
                public void onResponse(Call<Login_response> call, Response<Login_response> response) {
                    progressDialog.dismiss();
                    Login_response reply = response.body();
                    // Success needs a reply with success 1 and at least one user in product; the
                    // first user becomes the session.
                    if (reply != null && reply.getSuccess() == 1 && reply.getProduct() != null && reply.getProduct().size() > 0) {
                        // Storing the user makes SharedPrefManager.isLoggedIn true from now on.
                        SharedPrefManager.getInstance(getApplicationContext()).userLogin(reply.getProduct().get(0));
                        Toasty.success(getApplicationContext(), getString(R.string.register_success), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getApplication(), RestaurantMainActivity.class);
                        // NEW_TASK together with CLEAR_TASK empties the back stack, so pressing
                        // back from the restaurant does not return to sign-up or verification.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        // When the server replies, its own message is shown; a missing body falls
                        // back to the generic text.
                        Toasty.error(getApplicationContext(), reply != null ? reply.getMessage() : getString(R.string.something_wrong),
                                Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<Login_response> call, Throwable t) {
                    // A network or conversion failure closes the dialog and shows the generic
                    // error, and the user stays on this screen.
                    progressDialog.dismiss();
                    Toasty.error(getApplicationContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                }
            });
        });
    }
}

/*
 * Signs a user in with phone and password. onLoginClicked validates the two fields and shows a
 * progress dialog, then login fetches the Firebase instance token and sends the credentials,
 * language and token to the server. On success the first returned user is stored through
 * SharedPrefManager. The server cart is then fetched to rebuild the local cart counter, and only
 * after the cart reply does the app move to RestaurantMainActivity in a fresh task. The register
 * and forgot-password links open their own screens; the bound fields are filled by
 * Login_Activity_ViewBinding.
 */
package com.velleren.organitta.restaurant.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.restaurant.Api_Service;
import com.velleren.organitta.restaurant.Beans.Cart_Response2;
import com.velleren.organitta.restaurant.Beans.Login_response;
import com.velleren.organitta.restaurant.Beans.User;
import com.velleren.organitta.restaurant.Config;
import com.velleren.organitta.restaurant.SharedPrefManager;
import com.velleren.organitta.ui.activity.base.BaseActivity;
import com.google.firebase.iid.FirebaseInstanceId;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Login_Activity extends BaseActivity {


    /**
     * Filled by Login_Activity_ViewBinding rather than by findViewById here, so these ids must
     * exist in activity_login.
     */
    @BindView(R.id.edittxt_phone)
    EditText phoneEditText;

    @BindView(R.id.edittxt_password)
    EditText passwordEditText;

    @BindView(R.id.forget)
    TextView forget;

    /**
     * Shown after validation passes and closed once the login reply or failure arrives.
     */
    ProgressDialog progressDialog;


    @Override
    protected void initUI() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        // Alignment follows the device's default locale, not the language stored in
        // SharedPrefsHelper; new Locale("ar").getLanguage() yields "ar".
        String deviceLanguage = Locale.getDefault().getLanguage();
        Locale localeAraabic = new Locale("ar");
        String arLang = localeAraabic.getLanguage();
        if (deviceLanguage.equals(arLang)) {
            phoneEditText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            passwordEditText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }

    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_login;
    }

    @OnClick(R.id.btn_login)
    public void onLoginClicked(View view) {
        // Values are sent untrimmed. Trimming is used only to detect blanks, so a password of
        // spaces alone is refused, but one with surrounding spaces is kept as typed.
        String phoneNumber = phoneEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        // The phone is checked first, so when both fields are empty only the phone message
        // appears.
        if (phoneNumber == null || phoneNumber.trim().isEmpty()) {
            Toasty.error(this, getString(R.string.enter_phone_num), Toast.LENGTH_SHORT).show();
            return;
        } else if (password == null || password.trim().isEmpty()) {
            Toasty.error(this, getString(R.string.enter_password), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();
        login(phoneNumber, password);
    }

    @OnClick(R.id.txtview_register)
    public void onRegisterClicked(View view) {
        startActivity(new Intent(this, Signup_Activity.class));
        // Login is finished here, unlike the forgot-password link, which leaves it on the back
        // stack so Back returns to it.
        finish();
    }


    @OnClick(R.id.forget)
    public void onForgetClicked(View view) {

        startActivity(new Intent(this, Forget_Pass.class));
    }

    private void login(String phoneNumber, String password) {
        // The server call is made only inside the success listener, so the request carries the
        // token just fetched; the token is also saved locally before the request.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(instanceIdResult -> {
                    String deviceToken = instanceIdResult.getToken();
                    SharedPrefsHelper.getInstance().setUserToken(this, deviceToken);
                    String lang = SharedPrefsHelper.getInstance().getLanguage(this);

                    Api_Service apiService = Config.getClient().create(Api_Service.class);
                    User user = new User();
                    user.setClient_phone(phoneNumber);
                    user.setClient_password(password);
                    user.setLang(lang);
                    // Fixed platform marker sent alongside the device token.
                    user.setType("android");
                    user.setDevice_token(deviceToken);
                    apiService.login2(user).enqueue(new Callback<Login_response>() {
                        @Override
                        public void onResponse(Call<Login_response> call, Response<Login_response> response) {
                            Login_response reply = response.body();
                            if (reply != null) {
                                // Closed here only for a non-null reply; the null case closes it
                                // in the else branch below.
                                progressDialog.dismiss();
                                if (reply.getSuccess() == 1) {
                                    ArrayList<User> product = reply.getProduct();
                                    // The first element of product is taken as the signed-in user
                                    // and persisted before the cart call, because getCart reads
                                    // the client id back from SharedPrefManager.
                                    if (product.get(0) != null) {
                                        User user = product.get(0);
                                        SharedPrefManager.getInstance(getApplicationContext()).userLogin(user);
                                        Log.d("lllll", product.get(0).getClient_id());
                                        Api_Service api = Config.getClient().create(Api_Service.class);
                                        Call<Cart_Response2> cartCall = api.getCart(SharedPrefManager.getInstance(getApplicationContext()).getUser().getClient_id(), lang, "");
                                        cartCall.enqueue(new Callback<Cart_Response2>() {
                                            @Override
                                            public void onResponse(Call<Cart_Response2> call, final Response<Cart_Response2> response) {
                                                Cart_Response2 cart = response.body();
                                                if (cart != null) {
                                                    if (cart.getSuccess() == 1) {
                                                        ArrayList<Cart_Response2.CartModel2> lines = cart.getProduct();
                                                        if (lines.size() > 0) {
                                                            // add_Cart runs size minus one times: a cart of 3
                                                            // lines gives 2 calls, and a single line gives none.
                                                            for (int i = 0; i < lines.size() - 1; i++) {
                                                                SharedPrefManager.getInstance(Login_Activity.this.getApplicationContext()).add_Cart();

                                                            }
                                                        }

                                                    }
                                                }
                                                // Runs even when the cart body is null or
                                                // unsuccessful, so a cart problem does not block
                                                // entering the app; the three flags clear the task
                                                // so Back does not return to login.
                                                Intent intent = new Intent(getApplication(), RestaurantMainActivity.class);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                                startActivity(intent);
                                                finish();
                                            }

                                            // On a cart request failure nothing happens and this
                                            // screen stays open, with the user already saved by
                                            // userLogin.
                                            @Override
                                            public void onFailure(Call<Cart_Response2> call, Throwable t) {

                                            }
                                        });


                                    }
                                } else {
                                    // For a success value other than 1, the server's message is
                                    // shown and the user can try again.
                                    Toasty.error(getApplicationContext(), reply.getMessage(), Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                progressDialog.dismiss();
                                Toasty.error(getApplicationContext(), getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<Login_response> call, Throwable t) {
                            progressDialog.dismiss();
                            Toasty.error(getApplicationContext(), getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                            Log.d("lllllllllll", t.getMessage());

                        }
                    });
                });

    }
}

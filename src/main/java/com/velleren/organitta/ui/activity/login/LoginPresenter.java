/*
 * Logs a user in by first fetching the Firebase instance id token, then sending phone, password,
 * platform and that token to the login API. The call runs on the IO scheduler and delivers results
 * on the main thread. A reply whose success value is 1 stores the returned client's details in
 * SharedPrefsHelper and marks the user as logged in before the view is told of success. Other
 * replies, stream errors and a failed token fetch all go to onLoginUserFailed.
 */
package com.velleren.organitta.ui.activity.login;

import android.content.Context;
import android.util.Log;

import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.network.requests.LoginRequest;
import com.velleren.organitta.network.responses.LoginResponse;
import com.velleren.organitta.network.service.ApiHelper;
import com.velleren.organitta.network.service.AppApiHelper;
import com.velleren.organitta.ui.Util;
import com.google.firebase.iid.FirebaseInstanceId;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LoginPresenter implements LoginContract.LoginPresenter {

    Context context;
    LoginContract.LoginView view;
    SharedPrefsHelper sharedPrefsHelper;
    private ApiHelper apiHelper;
    private String lang;

    public LoginPresenter(Context context, LoginContract.LoginView view) {
        this.context = context;
        this.view = view;
        // The language is read once here and reused for every request this presenter sends.
        lang = Util.getLocale(context);
        apiHelper = AppApiHelper.getInstance();
        sharedPrefsHelper = SharedPrefsHelper.getInstance();
    }

    @Override
    public void loginUser(String phone, String password ) {


        // The request needs the token, so it is built only inside the success listener; if the
        // token fetch fails, no login request is sent.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(instanceIdResult -> {

            String token = instanceIdResult.getToken();
            // The token is saved before the login call, whether or not the login then succeeds.
            SharedPrefsHelper.getInstance().setUserToken(context, token);
            Log.d("tokennnn",""+token);


            // The platform value is fixed to "android".
            LoginRequest request = new LoginRequest(lang, phone, password,"android",token);
            apiHelper.loginUser(request)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<LoginResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(LoginResponse response) {
                            if (response != null && response.getSuccess() == 1) {
                                // The details are written before the view is told, so they are
                                // already stored when the view opens the next screen. With a null
                                // client nothing is stored and the logged-in flag is not set, yet
                                // the view still receives a success carrying null.
                                if (response.getClient() != null) {
                                    sharedPrefsHelper.setLoginUserName(context, response.getClient().getName());
                                    sharedPrefsHelper.setLoginUserEmail(context, response.getClient().getEmail());
                                    sharedPrefsHelper.setLoginUserPhone(context, response.getClient().getPhone());
                                    sharedPrefsHelper.setLoginUserId(context, response.getClient().getId());
                                    sharedPrefsHelper.setPassword(context, response.getClient().getPassword());
                                    sharedPrefsHelper.setLoginUserImage(context, response.getClient().getImage());
                                    sharedPrefsHelper.setIsLoggedIn(context, true);
                                }
                                view.onLoginUserSuccess(response.getClient());
                            } else {
                                if (response.getMessage() != null) {
                                    view.onLoginUserFailed(response.getMessage());
                                } else {
                                    view.onLoginUserFailed(response.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Passes on the exception's own message, which may be null.
                            view.onLoginUserFailed(e.getMessage());

                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }).addOnFailureListener(e -> view.onLoginUserFailed(e.getMessage()));
    }




}

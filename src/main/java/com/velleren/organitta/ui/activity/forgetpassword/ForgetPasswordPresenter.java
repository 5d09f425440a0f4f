/*
 * Sends a password-restore request and turns the reply into view callbacks. restore builds a
 * request from the language and the phone, runs the API call on the IO scheduler and delivers
 * results on the main thread. A reply whose success value is 1 goes to onForgetUserSuccess; any
 * other reply, or a stream error, goes to onForgetUserFailed. The context supplies the fallback
 * error text.
 */
package com.velleren.organitta.ui.activity.forgetpassword;

import android.content.Context;

import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.network.requests.LoginRequest;
import com.velleren.organitta.network.responses.SuccessMessageResponse;
import com.velleren.organitta.network.service.ApiHelper;
import com.velleren.organitta.network.service.AppApiHelper;
import com.velleren.organitta.ui.Util;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ForgetPasswordPresenter implements ForgetPasswordContract.ForgetPresenter {

    private Context context;
    private ForgetPasswordContract.ForgetView view;
    private SharedPrefsHelper sharedPrefsHelper;
    private ApiHelper apiHelper;
    private String lang;

    public ForgetPasswordPresenter(Context context, ForgetPasswordContract.ForgetView view) {
        this.context = context;
        this.view = view;
        lang = Util.getLocale(context);
        apiHelper = AppApiHelper.getInstance();
        sharedPrefsHelper = SharedPrefsHelper.getInstance();
    }
    @Override
    public void restore( String phone,String lang) {
        LoginRequest request = new LoginRequest(lang,phone);
        apiHelper.restorePassword(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<SuccessMessageResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SuccessMessageResponse response) {
                        // Only a success value of exactly 1 counts; 0 or any other number is
                        // handled as a failure.
                        if (response != null && response.getSuccess() == 1) {
                            view.onForgetUserSuccess(response);
                        }else {
                            if (response.getMessage() != null) {
                                view.onForgetUserFailed(response.getMessage());
                            } else {
                                // Falls back to the generic error string when the server sends no
                                // message.
                                view.onForgetUserFailed(context.getString(R.string.something_wrong));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any stream error, such as a failed connection, is reported with the
                        // generic string rather than the exception text.
                        view.onForgetUserFailed(context.getString(R.string.something_wrong));

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

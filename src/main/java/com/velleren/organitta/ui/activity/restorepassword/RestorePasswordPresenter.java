/*
 * Sends a password update and reports the outcome to the view. update wraps its arguments in a
 * LoginRequest, runs the call on an I/O thread and delivers the response on the main thread. A
 * success flag of 1 leads to onForgetUserSuccess. Any other flag, or a failed call, leads to
 * onForgetUserFailed. The held context resolves the fallback error text.
 */
package com.velleren.organitta.ui.activity.restorepassword;

import android.content.Context;
import android.util.Log;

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

public class RestorePasswordPresenter implements RestorePasswordContract.RestorePresenter {

    private Context context;

    private SharedPrefsHelper sharedPrefsHelper;

    private RestorePasswordContract.Restoreview view;

    private ApiHelper apiHelper;

    private String lang;


    public RestorePasswordPresenter(Context context, RestorePasswordContract.Restoreview view) {
        this.context = context;
        this.view = view;
        lang = Util.getLocale(context);

        apiHelper = AppApiHelper.getInstance();
        sharedPrefsHelper=SharedPrefsHelper.getInstance();
    }




    @Override
    public void update(String client_id, String password, String phone, String lang) {

        // the entered value is sent as the new password, so it stays out of the log
        Log.d("dataaaa", client_id+" "+phone+" "+lang);

        // The constructor takes client_id, password, lang, phone, which differs from this method's
        // parameter order.
        LoginRequest loginRequest=new LoginRequest(client_id,password,lang,phone);


        // subscribeOn puts the request on the I/O scheduler wherever it appears in the chain.
        // observeOn makes the callbacks below run on the main thread, so the view can update
        // widgets directly.
        apiHelper.updatePassword( loginRequest ).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).subscribe(new Observer<SuccessMessageResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(SuccessMessageResponse response) {
                // Only a flag of exactly 1 counts as success. For example, a response with flag 0
                // and message "invalid" reaches the view as "invalid".
                if (response != null &&  response.getSuccess()==1){

                    view.onForgetUserSuccess(response);

                }else{
                    // The server's own message is preferred, and the generic something_wrong text
                    // is used only when that message is null.
                    if(response.getMessage() != null)
                        view.onForgetUserFailed(response.getMessage());
                    else
                        view.onForgetUserFailed(context.getString(R.string.something_wrong));
                }
            }

            @Override
            public void onError(Throwable e) {
                // Every failure of the call maps to the same generic text; the Throwable's details
                // are not passed to the view.
                view.onForgetUserFailed(context.getString(R.string.something_wrong));
            }

            @Override
            public void onComplete() {
            }
        });
    }
}

/*
 * Sends one cancel-day request for the logged-in user and the chosen date, and reports the result
 * to the view. The language is read once, when the presenter is made. The request runs on RxJava's
 * io scheduler and the results come back on the Android main thread.
 */
package com.velleren.organitta.ui.activity.cancel_day;

import android.content.Context;

import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.network.responses.SuccessMessageResponse;
import com.velleren.organitta.network.service.ApiHelper;
import com.velleren.organitta.network.service.AppApiHelper;
import com.velleren.organitta.ui.Util;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Cancels one day of the logged-in client's current package.
 */
public class CancelDayPresenter implements CancelDayContract.CancelDayPresenter {

    private Context context;
    private CancelDayContract.CancelDayView view;
    private ApiHelper apiHelper;
    /**
     * Fixed when the presenter is made; a language change afterwards does not reach requests made
     * by this presenter.
     */
    private String lang;

    public CancelDayPresenter(Context context, CancelDayContract.CancelDayView view) {
        this.context = context;
        this.view = view;
        apiHelper = AppApiHelper.getInstance();
        lang = Util.getLocale(context);
    }

    @Override
    public void cancelDay(String cancelDate) {
        // subscribeOn puts the request on an io thread and observeOn brings the callbacks to the
        // main thread, so the view can be touched directly.
        apiHelper.cancelDay(lang, SharedPrefsHelper.getInstance().getLoginUserId(context), cancelDate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<SuccessMessageResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SuccessMessageResponse response) {
                        // The server's message is shown either way; the generic one only when it
                        // sends none.
                        String message = response != null && response.getMessage() != null
                                ? response.getMessage() : context.getString(R.string.something_wrong);
                        // Only a success value of exactly 1 counts as success; a null response or
                        // any other value is a failure.
                        if (response != null && response.getSuccess() == 1)
                            view.onCancelDaySuccess(message);
                        else
                            view.onCancelDayFailed(message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error, network or parsing, gives the generic message, never the
                        // error's own text.
                        view.onCancelDayFailed(context.getString(R.string.something_wrong));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

/*
 * Fetches the terms text in the locale read at construction and passes the outcome to the view.
 * The call runs on an I/O thread and reports on the main thread. A success flag of 1 forwards the
 * whole response, and anything else gives a generic error message.
 */
package com.velleren.organitta.ui.activity.terms;

import android.content.Context;

import com.velleren.organitta.R;
import com.velleren.organitta.network.model.TermsConditionsResponse;
import com.velleren.organitta.network.service.ApiHelper;
import com.velleren.organitta.network.service.AppApiHelper;
import com.velleren.organitta.ui.Util;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class TermsPresenter implements TermsContract.TermsPresenter {


    private Context context;

    private TermsContract.TermsView view;

    private ApiHelper apiHelper;

    private String lang;

    public TermsPresenter(Context context, TermsContract.TermsView view) {
        this.context = context;
        this.view = view;
        apiHelper = AppApiHelper.getInstance();
        // The language is read once here, so a later locale change needs a new presenter to take
        // effect.
        lang = Util.getLocale(context);
    }


    @Override
    public void getTermsConditions() {

        apiHelper.getTermsConditions(lang).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).subscribe(new Observer<TermsConditionsResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(TermsConditionsResponse response) {
                // Only a flag of exactly 1 is forwarded. For any other flag the response is
                // dropped and the generic something_wrong text is shown instead.
                if (response != null && response.getSuccess()==1)
                view.onGetTermsSuccess(response);
                else
                    view.onGetTermsFailed(context.getString(R.string.something_wrong));
            }

            @Override
            public void onError(Throwable e) {
                // Every error from the call gives the same generic message; the Throwable is not
                // shown.
                view.onGetTermsFailed(context.getString(R.string.something_wrong));
            }

            @Override
            public void onComplete() {

            }
        });
    }
}

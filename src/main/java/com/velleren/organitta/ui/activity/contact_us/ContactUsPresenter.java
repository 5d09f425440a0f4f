/*
 * Loads the contact entries in the current language and passes them to the view. The language is
 * read once, in the constructor. The call runs on RxJava's io scheduler and the results come back
 * on the Android main thread. Any failure reaches the view as the generic error string.
 */
package com.velleren.organitta.ui.activity.contact_us;

import android.content.Context;

import com.velleren.organitta.R;
import com.velleren.organitta.network.model.ContactUsResponse;
import com.velleren.organitta.network.service.ApiHelper;
import com.velleren.organitta.network.service.AppApiHelper;
import com.velleren.organitta.ui.Util;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class ContactUsPresenter implements ContactUsContract.ContactUsPresenter {

    private Context context;
    private ContactUsContract.ContactUsView view;
    private ApiHelper apiHelper;
    private String lang;

    public ContactUsPresenter(Context context, ContactUsContract.ContactUsView view) {
        this.context = context;
        this.view = view;
        apiHelper = AppApiHelper.getInstance();
        // Fixed when the presenter is made; later language changes do not affect this presenter.
        lang = Util.getLocale(context);
    }

    @Override
    public void getContactUs() {
        apiHelper.getContactUs(lang)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ContactUsResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ContactUsResponse response) {
                        // A success value of 1 with a null contact list counts as success with no
                        // entries, so the view shows its placeholder.
                        if (response != null && response.getSuccess() == 1)
                            view.onGetContactUsSuccess(response.getContact() != null ? response.getContact() : new ArrayList<>());
                        else
                            view.onGetContactUsFailed(context.getString(R.string.something_wrong));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing errors both give the generic message.
                        view.onGetContactUsFailed(context.getString(R.string.something_wrong));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

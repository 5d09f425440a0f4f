/*
 * Fetches the about content for the language the context has when the presenter is built, and
 * reports each outcome to the view. The network call runs on the io scheduler and its results
 * arrive on the Android main thread. Every subscription is kept in one CompositeDisposable, so
 * dispose() stops any request still running.
 */
package com.velleren.organitta.ui.activity.about;

import android.content.Context;

import com.velleren.organitta.R;
import com.velleren.organitta.network.model.AboutResponse;
import com.velleren.organitta.network.service.ApiHelper;
import com.velleren.organitta.network.service.AppApiHelper;
import com.velleren.organitta.ui.Util;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AboutPresenter implements AboutContract.AboutPresenter {

    private AboutContract.AboutView view;
    private ApiHelper apiHelper;
    private Context context;
    /**
     * Captured once in the constructor, so a language change after construction does not change
     * the language of later requests.
     */
    private String lang;
    /**
     * The requests still running, disposed when the view goes (dispose()).
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public AboutPresenter(Context context, AboutContract.AboutView view) {
        this.view = view;
        this.context = context;
        apiHelper = AppApiHelper.getInstance();
        lang = Util.getLocale(context);
    }


    @Override
    public void getAbout() {
        apiHelper.getAbout(lang)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<AboutResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Holding the subscription here lets dispose() cancel it, so no callback
                        // reaches the view afterwards.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(AboutResponse aboutResponse) {
                        // A null response, or any success value other than 1, is reported as the
                        // generic failure message.
                        if (null != aboutResponse && aboutResponse.getSuccess() ==1 ) {
                            view.onAboutReturnedSuccessfully(aboutResponse);
                        } else {
                            view.onAboutFailed(context.getString(R.string.something_wrong));
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error itself is dropped, and the view always gets the same generic
                        // message.
                        view.onAboutFailed(context.getString(R.string.something_wrong));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void dispose() {
        // clear() disposes the held subscriptions but leaves the container usable, so getAbout can
        // still add new ones later.
        disposables.clear();
    }
}

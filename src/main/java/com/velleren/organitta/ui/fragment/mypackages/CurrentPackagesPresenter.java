/*
 * Fetches the logged-in client's packages and forwards the outcome to a view. loadCurrentPackages
 * runs the request on the io scheduler, delivers results on the main thread, and keeps each
 * subscription in a composite so dispose() can cancel them. The language is fixed when the
 * presenter is built, while the client id is read from shared preferences on every load.
 */
package com.velleren.organitta.ui.fragment.mypackages;

import android.content.Context;

import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.network.responses.ClientPackagesResponse;
import com.velleren.organitta.network.service.ApiHelper;
import com.velleren.organitta.network.service.AppApiHelper;
import com.velleren.organitta.ui.Util;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CurrentPackagesPresenter implements CurrentPackagesContract.CurrentPackagesPresenter {

    private Context context;
    private CurrentPackagesContract.CurrentPackagesView view;
    private ApiHelper apiHelper;
    /**
     * Locale string captured once in the constructor; a later locale change reaches requests only
     * through a new presenter.
     */
    private String lang;
    /**
     * The requests still running, disposed when the view goes (dispose()).
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public CurrentPackagesPresenter(Context context, CurrentPackagesContract.CurrentPackagesView view) {
        this.context = context;
        this.view = view;
        apiHelper = AppApiHelper.getInstance();
        lang = Util.getLocale(context);
    }

    @Override
    public void loadCurrentPackages() {
        // Each call adds a new subscription, and earlier ones still running are not cancelled, so
        // two quick loads can both reach the view.
        apiHelper.getClientPackage(lang, getClientId(), "1")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ClientPackagesResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ClientPackagesResponse myPackage) {
                        // Only a non-null response whose success equals "1" reaches the success
                        // callback; a null response, a null success, or any other value such as
                        // "0" all end in the generic something_wrong message.
                        if (myPackage != null) {
                            if (myPackage.getSuccess() != null) {
                                if (myPackage.getSuccess().equals("1")) {
                                    view.onCurrentPackagesReturnedSuccessfully(myPackage.getPackages());
                                } else {
                                    view.onCurrentPackagesFailed(context.getString(R.string.something_wrong));
                                }
                            } else {
                                view.onCurrentPackagesFailed(context.getString(R.string.something_wrong));
                            }
                        } else {
                            view.onCurrentPackagesFailed(context.getString(R.string.something_wrong));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parse errors give the view the same generic message, so the
                        // view cannot tell them apart from a failed success flag.
                        view.onCurrentPackagesFailed(context.getString(R.string.something_wrong));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void dispose() {
        // clear() disposes every held subscription but leaves the composite usable, so a later
        // loadCurrentPackages on this presenter would still be tracked.
        disposables.clear();
    }

    private String getClientId() {
        return SharedPrefsHelper.getInstance().getLoginUserId(context);
    }
}

/*
 * Loads the packages for the logged-in user. getPackageList() calls the main page endpoint with
 * the locale read at construction and the stored user id, runs the call on an IO thread, and
 * reports to the view on the main thread. A reply counts as a success only when its success value
 * is 1, and then the view receives the reply's package list.
 */
package com.velleren.organitta.ui.fragment.package_list;

import android.content.Context;

import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.network.responses.MainResponse;
import com.velleren.organitta.network.service.ApiHelper;
import com.velleren.organitta.network.service.AppApiHelper;
import com.velleren.organitta.ui.Util;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PackageListPresenter implements PackageListContract.PackageListPresenter {
    private PackageListContract.PackageListView view;
    private ApiHelper apiHelper;
    private Context context;
    private String lang;

    public PackageListPresenter(Context context, PackageListContract.PackageListView view) {
        this.context = context;
        this.view = view;
        this.lang = Util.getLocale(context);
        this.apiHelper = AppApiHelper.getInstance();
    }

    @Override
    public void getPackageList() {
        // The user id is read on each call, so a pull-to-refresh uses the current login.
        apiHelper.getMainPage(lang, SharedPrefsHelper.getInstance().getLoginUserId(context))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<MainResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MainResponse mainResponse) {
                        // Any success value other than 1 maps to the generic message; the server's
                        // own text is not passed on.
                        if (mainResponse != null && mainResponse.getSuccess() == 1){
                            view.onGetPackageListSuccess(mainResponse.getPackages());
                        }else {
                            view.onGetPackageListFailed(context.getString(R.string.something_wrong));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The exception's own message goes straight to the view, which shows it in
                        // an error toast.
                        view.onGetPackageListFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

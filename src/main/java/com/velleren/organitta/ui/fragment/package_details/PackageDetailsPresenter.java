/*
 * Presenter for the package details screen. checkCanSelect() builds a CanChoosePackageRequest with
 * the locale read at construction, runs it on an IO thread and hands the answer to the view on the
 * main thread. Each subscription goes into one shared CompositeDisposable, which dispose() clears,
 * so the owning screen should call dispose() when its view goes to stop late callbacks.
 * getClientId() reads the logged-in user id from shared preferences.
 */
package com.velleren.organitta.ui.fragment.package_details;

import android.content.Context;

import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.network.requests.CanChoosePackageRequest;
import com.velleren.organitta.network.responses.SuccessMessageResponse;
import com.velleren.organitta.network.service.ApiHelper;
import com.velleren.organitta.network.service.AppApiHelper;
import com.velleren.organitta.ui.Util;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Asks the server whether a client can choose a package for the given start date and period, then
 * reports the outcome to the view.
 */
public class PackageDetailsPresenter implements PackageDetailsContract.PackageDetailsPresenter {
    private PackageDetailsContract.PackageDetailsView view;
    private ApiHelper apiHelper;
    private Context context;
    /**
     * Read once in the constructor, so a later locale change does not reach requests made by this
     * instance.
     */
    private String lang;
    /**
     * The requests still running, disposed when the view goes (dispose()).
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public PackageDetailsPresenter(Context context, PackageDetailsContract.PackageDetailsView view) {
        this.context = context;
        this.view = view;

        apiHelper = AppApiHelper.getInstance();
        lang = Util.getLocale(context);
    }

    @Override
    public void checkCanSelect(String packageId, String clientId, String minDate , String period) {
        // The request takes its arguments as lang, clientId, packageId, minDate, period. observeOn
        // delivers callbacks on the main thread so the view can touch widgets, and subscribeOn
        // puts the network call on the IO pool.
        apiHelper.checkCanChoosePackage(new CanChoosePackageRequest(lang, clientId, packageId, minDate, period))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<SuccessMessageResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(SuccessMessageResponse response) {
                        // Only a success value of exactly 1 counts as allowed. Otherwise a
                        // non-blank server message is shown as is, and a blank one, e.g. "  ",
                        // falls back to the generic string.
                        if (response != null && response.getSuccess() == 1){
                            view.onCanChoosePackageSuccess(response);
                        }else if (response.getMessage() != null && !response.getMessage().trim().isEmpty()){
                            view.onCanChoosePackageFailed(response.getMessage());
                        }else {
                            view.onCanChoosePackageFailed(context.getString(R.string.something_wrong));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing errors never show their own text; the view always
                        // gets the generic message.
                        view.onCanChoosePackageFailed(context.getString(R.string.something_wrong));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void dispose() {
        // clear() disposes running requests but leaves the container usable, so checkCanSelect()
        // still works after dispose().
        disposables.clear();
    }

    @Override
    public String getClientId() {
        // Read on every call rather than cached, so it follows the current login.
        return SharedPrefsHelper.getInstance().getLoginUserId(context);
    }
}

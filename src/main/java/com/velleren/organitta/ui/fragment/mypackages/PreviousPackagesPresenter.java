/*
 * Loads the client's packages and sends renewal requests through the ApiHelper singleton, then
 * reports each outcome to the view. Each request runs on the io scheduler, and its result is
 * delivered on the Android main thread, so the view's callbacks can touch widgets directly. The
 * language is fixed when the presenter is built, while the client id is read from
 * SharedPrefsHelper on each load. Any error, or a reply that isn't a success, ends in the view's
 * failure callback.
 */
package com.velleren.organitta.ui.fragment.mypackages;

import android.content.Context;
import android.util.Log;

import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.network.model.RenewPackage;
import com.velleren.organitta.network.responses.ClientPackagesResponse;
import com.velleren.organitta.network.responses.SuccessMessageResponse;
import com.velleren.organitta.network.service.ApiHelper;
import com.velleren.organitta.network.service.AppApiHelper;
import com.velleren.organitta.ui.Util;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PreviousPackagesPresenter implements PreviousPackagesContract.PreviousPackagesPresenter {
    private PreviousPackagesContract.PreviousPackagesView view;
    private ApiHelper apiHelper;
    private Context context;
    private String lang;

    public PreviousPackagesPresenter(Context context, PreviousPackagesContract.PreviousPackagesView view) {
        this.context = context;
        this.view = view;
        this.apiHelper = AppApiHelper.getInstance();
        // Read once, so a locale change after construction does not reach later loads.
        this.lang = Util.getLocale(context);
    }

    @Override
    public void loadPreviousPackages() {
        // The "2" is forwarded to the API as given. No Disposable is kept, so the request is not
        // cancelled from this class.
        apiHelper.getClientPackage(lang, getClientId(), "2").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<ClientPackagesResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ClientPackagesResponse responseBody) {
                // Only a success value equal to the string "1" counts. A null body, a null flag or
                // any other value gives the generic error string.
                if (responseBody != null && responseBody.getSuccess() != null && responseBody.getSuccess().equals("1")) {
                    view.onLoadPreviousPackagesSuccess(responseBody.getPackages());
                } else {
                    view.onLoadPreviousPackagesFailed(context.getString(R.string.something_wrong));

                }
            }

            @Override
            public void onError(Throwable e) {
                view.onLoadPreviousPackagesFailed(context.getString(R.string.something_wrong));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Read on each call, so it reflects whoever is logged in at that moment.
     */
    private String getClientId() {
        return SharedPrefsHelper.getInstance().getLoginUserId(context);
    }
    @Override
    public void renewPackage(RenewPackage renewPackage) {
        apiHelper.renewPackage(renewPackage).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<SuccessMessageResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SuccessMessageResponse successMessageResponse) {
                Log.d("sssss" , ""+successMessageResponse.getSuccess());
                // Here success is compared as the number 1. On failure the server's own message is
                // passed on, not the generic string.
                if (successMessageResponse.getSuccess()==1) {
                    view.onrenewSuccess(successMessageResponse.getMessage());
                } else {
                    // Failed !
                    view.onrenewFailed(successMessageResponse.getMessage());

                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport or parsing errors give the generic localized message, since no server
                // message exists.
                view.onrenewFailed(context.getString(R.string.something_wrong));

            }

            @Override
            public void onComplete() {

            }
        });
    }
}

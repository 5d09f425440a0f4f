/*
 * Requests the delivery ways for a package, sending the app locale and the logged-in user's id.
 * The request runs on an IO thread, and the result comes back on the main thread. A response with
 * success flag 1 passes the product list and charge cost to the view; anything else, or an error,
 * sends a generic message. No subscription is kept, so nothing here cancels a request.
 */
package com.velleren.organitta.ui.fragment.delivery_way;

import android.content.Context;

import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.network.responses.DeliveryWayResponse;
import com.velleren.organitta.network.service.ApiHelper;
import com.velleren.organitta.network.service.AppApiHelper;
import com.velleren.organitta.ui.Util;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DeliveryWayPresenter implements DeliveryWayContract.DeliveryWayPresenter {

    private DeliveryWayContract.DeliveryWayView view;

    private Context context;

    private ApiHelper apiHelper;

    /**
     * Captured once at construction and sent with every request.
     */
    private String lang;

    public DeliveryWayPresenter(Context context, DeliveryWayContract.DeliveryWayView view) {
        this.context = context;
        this.view = view;
        lang = Util.getLocale(context);
        apiHelper = AppApiHelper.getInstance();
    }

    /**
     * Reads the logged-in user's id from shared preferences.
     */
    private String getClientId() {
        return SharedPrefsHelper.getInstance().getLoginUserId(context);
    }

    @Override
    public void getDeliveryWays(String packageId) {
        // The user id is read on each call, so a request always carries the current login.
        apiHelper.getDeliveryWay(lang,SharedPrefsHelper.getInstance().getLoginUserId(context),packageId)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<DeliveryWayResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DeliveryWayResponse response) {
                        if (response != null && response.getSuccess() == 1) {
                            // getProduct() holds the delivery ways and getCharge_cost() the
                            // delivery cost the view keeps.
                            view.onGetDeliveryWaysSuccess(response.getProduct(),response.getCharge_cost());
                        } else {
                            view.onGetDeliveryWaysFailed(context.getString(R.string.something_wrong));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failure reaches the view as the same generic text.
                        view.onGetDeliveryWaysFailed(context.getString(R.string.something_wrong));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}

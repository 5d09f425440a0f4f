/*
 * Turns a paid AddPackageRequest into a single addPackage call to the API and reports the outcome
 * to the view. The request's own fields go in order, followed by the platform name "android", the
 * app's mobile version from SharedPrefManager and the gateway's payment id. The response or error
 * comes back on the main thread and becomes a success or failure callback on the view.
 */
package com.velleren.organitta.ui.activity.onile_payment;

import android.content.Context;

import com.velleren.organitta.R;
import com.velleren.organitta.network.requests.AddPackageRequest;
import com.velleren.organitta.network.responses.SuccessMessageResponse;
import com.velleren.organitta.network.service.ApiHelper;
import com.velleren.organitta.network.service.AppApiHelper;
import com.velleren.organitta.restaurant.SharedPrefManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Places a package order paid by card, with the gateway's payment id as its session_id.
 */
public class CardPaymentPresenter implements CardPaymentContract.CardPaymentPresenter {

    private Context context;
    private CardPaymentContract.CardPaymentView view;
    private ApiHelper apiHelper;

    /**
     * The context is kept to read SharedPrefManager on each submit and to load the generic error
     * string.
     */
    public CardPaymentPresenter(Context context, CardPaymentContract.CardPaymentView view) {
        this.context = context;
        this.view = view;
        apiHelper = AppApiHelper.getInstance();
    }

    @Override
    public void submitOrder(AddPackageRequest addPackageRequest, String paymentId) {
        // subscribeOn puts the network call on the io scheduler wherever it sits in the chain.
        // observeOn brings every callback back to the main thread, so the view may touch its
        // widgets.
        apiHelper.addPackage(addPackageRequest.getLang(), addPackageRequest.getClientId(), addPackageRequest.getPackageId(),
                addPackageRequest.getPeriod(), addPackageRequest.getStartDate(), addPackageRequest.getClientAddressId(),
                addPackageRequest.getComment(), addPackageRequest.getPaymentMethod(),
                addPackageRequest.getDays(), addPackageRequest.getDuration(), "android", addPackageRequest.getSkipDays(),
                addPackageRequest.getDeliver_id(), SharedPrefManager.getInstance(context).getMobileVersion(), paymentId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<SuccessMessageResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SuccessMessageResponse response) {
                        // Only success == 1 counts as a placed order. Otherwise the server's
                        // message is passed on when present, else the generic string. For example,
                        // a response with success 0 and no message ends in something_wrong.
                        if (response != null && response.getSuccess() == 1)
                            view.onSubmitOrderSuccess(response);
                        else if (response != null && response.getMessage() != null)
                            view.onSubmitOrderFailed(response.getMessage());
                        else
                            view.onSubmitOrderFailed(context.getString(R.string.something_wrong));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing errors all map to the generic message, and the
                        // exception's own text is not passed on.
                        view.onSubmitOrderFailed(context.getString(R.string.something_wrong));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

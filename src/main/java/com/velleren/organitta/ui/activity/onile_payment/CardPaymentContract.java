package com.velleren.organitta.ui.activity.onile_payment;

import com.velleren.organitta.network.requests.AddPackageRequest;
import com.velleren.organitta.network.responses.SuccessMessageResponse;

public interface CardPaymentContract {

    interface CardPaymentView {

        void onSubmitOrderSuccess(SuccessMessageResponse response);

        void onSubmitOrderFailed(String message);
    }

    interface CardPaymentPresenter {

        /**
         * Places the paid order; paymentId is the gateway's id of the payment.
         */
        void submitOrder(AddPackageRequest addPackageRequest, String paymentId);
    }
}

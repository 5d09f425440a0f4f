/*
 * Defines the two sides of the payment step. The presenter fetches payment methods and submits an
 * AddPackageRequest, and the view receives each outcome through a success or failure callback.
 */
package com.velleren.organitta.ui.fragment.payment_method;

import com.velleren.organitta.network.requests.AddPackageRequest;
import com.velleren.organitta.network.responses.SuccessMessageResponse;
import com.velleren.organitta.restaurant.Beans.PaymentResponse;

public interface PaymentMethodContract {
    interface PaymentMethodPresenter {
        void getPaymentMethods();
        void submitOrder(AddPackageRequest addPackageRequest);
    }

    interface PaymentMethodView {
        void onGetPaymentMethodsSuccess(PaymentResponse response);
        void onGetPaymentMethodFailed();
        void onSubmitOrderSuccess(SuccessMessageResponse response);
        void onSubmitOrderFailed(String message);

    }

}

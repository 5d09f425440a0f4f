/*
 * Pairs the delivery-way screen with its presenter. The presenter loads a package's delivery ways,
 * and the view receives either the list with the delivery cost or an error message.
 */
package com.velleren.organitta.ui.fragment.delivery_way;

import com.velleren.organitta.network.model.DeliveryWay;

import java.util.List;

public interface DeliveryWayContract {

    interface DeliveryWayView {
        /**
         * delivery_cost is the charge sent with the list and is stored by the view for later
         * forwarding.
         */
        void onGetDeliveryWaysSuccess(List<DeliveryWay> deliveryWays, String delivery_cost);

        void onGetDeliveryWaysFailed(String msg);

    }

    interface DeliveryWayPresenter {
        void getDeliveryWays(String packageId);
    }

}

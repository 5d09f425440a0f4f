/*
 * Pairs the address form's view with its presenter. The presenter submits add or edit requests and
 * loads regions, then reports each outcome back through the matching success or failure callback
 * on the view. It also supplies the logged-in client id and phone used to fill requests.
 */
package com.velleren.organitta.ui.fragment.address_details;

import com.velleren.organitta.network.model.Region;
import com.velleren.organitta.network.requests.AddAddressRequest;
import com.velleren.organitta.network.responses.SuccessMessageResponse;

import java.util.List;

public interface AddressDetailsContract {
    interface AddressDetailsView {
        void onAddAddressSuccess(SuccessMessageResponse message);

        void onAddAddressFailed(String errorMessage);

        void onGetRegionsSuccess(List<Region> list);

        void onGetRegionsFailed(String errorMessage);

    }

    interface AddressDetailsPresenter {
        void addAddress(AddAddressRequest addAddressRequest);

        /**
         * Takes the same request type as addAddress, and the fragment adds the id of the address
         * being edited.
         */
        void editAddress(AddAddressRequest addAddressRequest);

        String getClientId();

        String getPhone();

        void loadRegions();

    }
}

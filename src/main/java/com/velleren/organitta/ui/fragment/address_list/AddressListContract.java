/*
 * Defines both sides of the address list screen: the presenter takes load and delete requests, and
 * the view receives each outcome through its success and failure methods.
 */
package com.velleren.organitta.ui.fragment.address_list;

import com.velleren.organitta.network.model.Address;
import com.velleren.organitta.network.responses.SuccessMessageResponse;

import java.util.List;

public interface AddressListContract {

    interface AddressListPresenter {
        void getAddressList();

        /**
         * Takes the id of a saved address; the view later hears whether the server accepted the
         * delete.
         */
        void deleteAddress(String addressId);

        /** Stops the requests still running: the screen's view is gone. */
        void dispose();
    }

    interface AddressListView {
        void onGetAddressListSuccess(List<Address> addressList);

        void onGetAddressListFailed(String msg);

        void onDeleteAddressSuccess(SuccessMessageResponse successMessageResponse);

        void onDeleteAddressFailed(String msg);
    }
}

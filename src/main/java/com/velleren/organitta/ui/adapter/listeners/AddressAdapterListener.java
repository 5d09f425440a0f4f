/*
 * Receives update clicks with the whole Address, but delete clicks with only its id string.
 */
package com.velleren.organitta.ui.adapter.listeners;

import com.velleren.organitta.network.model.Address;

public interface AddressAdapterListener
{
    void onUpdateAddressClicked(Address address);

    void onDeleteAddressClicked(String addressId);
}

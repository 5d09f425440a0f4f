/*
 * Parsed reply holding an int success code and the list of Address entries from the "addresses"
 * key. A field stays 0 or null when its key is absent.
 */
package com.velleren.organitta.network.responses;

import com.velleren.organitta.network.model.Address;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddressesResponse {

    @SerializedName("success")
    private int success;
    @SerializedName("addresses")
    private List<Address> addresses;

    public int getSuccess() {
        return success;
    }

    public List<Address> getAddresses() {
        return addresses;
    }
}

/*
 * Request body that names one address by id, together with client_id and lang, all set by the
 * constructor and read only when serialized to JSON.
 */
package com.velleren.organitta.network.requests;

import com.google.gson.annotations.SerializedName;

public class DeleteAddressRequest {

    private String lang;
    @SerializedName("client_id")
    private String clientId;
    @SerializedName("id")
    private String id;

    public DeleteAddressRequest(String lang, String clientId, String id) {
        this.lang = lang;
        this.clientId = clientId;
        this.id = id;
    }
}

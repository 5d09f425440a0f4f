/*
 * Carries a client id and a language, both set once in the constructor, which Gson sends as
 * client_id and lang.
 */
package com.velleren.organitta.network.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Body of check-remaining-days.php.
 */
public class RemainingDaysRequest {

    @SerializedName("client_id")
    private String clientId;
    private String lang;

    public RemainingDaysRequest(String clientId, String lang) {
        this.clientId = clientId;
        this.lang = lang;
    }
}

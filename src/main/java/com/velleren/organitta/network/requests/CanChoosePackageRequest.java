/*
 * Request body holding lang, client_id, package_id, start_date and period, all set once by the
 * constructor. With no accessors, only JSON serialization reads these values.
 */
package com.velleren.organitta.network.requests;

import com.google.gson.annotations.SerializedName;

public class CanChoosePackageRequest {

    private String lang;
    @SerializedName("client_id")
    private String clientId;
    @SerializedName("package_id")
    private String packageId;
    @SerializedName("start_date")
    private String start_date;
    @SerializedName("period")
    private String period;

    public CanChoosePackageRequest(String lang, String clientId, String packageId, String start_date, String period) {
        this.lang = lang;
        this.clientId = clientId;
        this.packageId = packageId;
        this.start_date = start_date;
        this.period = period;
    }
}

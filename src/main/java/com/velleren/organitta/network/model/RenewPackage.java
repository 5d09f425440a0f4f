/*
 * Holds the five values of a package renewal, each set once by the constructor and never read back
 * here. Gson writes them under the annotated snake_case keys; lang goes under its own field name.
 */
package com.velleren.organitta.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of renew-package.php: a new period of a client's previous package from start_date
 * (yyyy-MM-dd).
 */
public class RenewPackage {

    private String lang;
    @SerializedName("client_id")
    private String clientId;
    @SerializedName("client_package_id")
    private String clientPackageId;
    @SerializedName("start_date")
    private String startDate;
    @SerializedName("device_type")
    private String deviceType;

    public RenewPackage(String lang, String clientId, String clientPackageId, String startDate, String deviceType) {
        this.lang = lang;
        this.clientId = clientId;
        this.clientPackageId = clientPackageId;
        this.startDate = startDate;
        this.deviceType = deviceType;
    }
}

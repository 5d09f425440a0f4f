/*
 * Carries one client package subscription as Gson reads it: start date, address id, payment
 * method, comment, package and client ids, delivery period and the package details. All scalar
 * fields are text.
 */
package com.velleren.organitta.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClientPackage {

    @SerializedName("start_date")
    private String startDate;
    @SerializedName("client_address_id")
    private String clientAddressId;
    @SerializedName("payment_method")
    private String paymentMethod;
    @SerializedName("comment")
    private String comment;
    @SerializedName("package_id")
    private String packageId;
    @SerializedName("client_id")
    private String clientId;
    /**
     * Read as a list here, while MyPackage reads the same package_data key as one
     * ClientPackageData object, so the two classes expect different JSON shapes.
     */
    @SerializedName("package_data")
    private List<ClientPackageData> packageData;
    @SerializedName("delivery_period")
    private String deliveryPeriod;

    public String getStartDate() {
        return startDate;
    }

    public String getClientAddressId() {
        return clientAddressId;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getComment() {
        return comment;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getDeliveryPeriod() {
        return deliveryPeriod;
    }

    public List<ClientPackageData> getPackageData() {
        return packageData;
    }
}

/*
 * Extends Package with the fields of a client's own subscription: start date, payment, delivery
 * period and time, address, remaining days, deliverer, the record id, the nested package data and
 * the per-day menu details. Gson fills both the inherited catalogue fields and these. getDuration
 * and the price-after-discount accessors are overridden to use this class's fields, so on a
 * MyPackage they no longer return the values Package parsed from package_days and
 * price_after_discount.
 */
package com.velleren.organitta.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MyPackage extends Package implements Parcelable {

    public static final Creator<MyPackage> CREATOR = new Creator<MyPackage>() {
        @Override
        public MyPackage createFromParcel(Parcel in) {
            return new MyPackage();
        }

        @Override
        public MyPackage[] newArray(int size) {
            return new MyPackage[size];
        }
    };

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

    public String getClientId() {
        return clientId;
    }

    public String getDeliveryPeriod() {
        return deliveryPeriod;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public ClientPackageData getPackageData() {
        return packageData;
    }

    public int getRemaining_days() {
        return remaining_days;
    }

    public String getDeliver_id() {
        return deliver_id;
    }

    public String getMy_id() {
        return my_id;
    }

    public MyPackageDays getPackageDetails() {
        return packageDetails;
    }

    @SerializedName("start_date")
    private String startDate;
    @SerializedName("payment_method")
    private String paymentMethod;
    @SerializedName("comment")
    private String comment;
    @SerializedName("delivery_period")
    private String deliveryPeriod;
    @SerializedName("delivery_time")
    private String deliveryTime;
    @SerializedName("duration")
    private String duration;
    @SerializedName("client_address_id")
    private String clientAddressId;
    /**
     * Reads price_after_disc, a different key from the price_after_discount that Package reads.
     */
    @SerializedName("price_after_disc")
    private String price_after_discount;

    @Override
    public String getPrice_after_discount() {
        return price_after_discount;
    }

    @Override
    public void setPrice_after_discount(String price_after_discount) {
        this.price_after_discount = price_after_discount;
    }

    @Override
    public String getDuration() {
        return duration;
    }

    /**
     * An int, so an absent key leaves 0 days.
     */
    @SerializedName("remaining_days")
    private int remaining_days;


    @SerializedName("package_data")
    private ClientPackageData packageData;

    @SerializedName("client_id")
    private String clientId;

    @SerializedName("deliver_id")
    private String deliver_id;

    /**
     * The JSON id key is the record's own id, kept apart from getId, which returns Package's
     * package_id.
     */
    @SerializedName("id")
    private String my_id;

    /**
     * The key is spelled package_detials; its object is parsed into MyPackageDays.
     */
    @SerializedName("package_detials")
    private MyPackageDays packageDetails;

    public MyPackage() {

    }

    @Override
    public int describeContents() {
        return 0;
    }
}

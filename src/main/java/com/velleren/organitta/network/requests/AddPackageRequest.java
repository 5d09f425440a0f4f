/*
 * Request carrying a package choice for a client as Strings: start date, period, address id,
 * payment method, day selection, delivery id and an image. The constructor fills every field
 * except time, and getters and setters let callers change values afterwards. Gson writes each
 * field under its annotation key, or under the field name itself for lang and image. Implementing
 * Serializable lets the object go through Java object serialization, and every field is a String,
 * which is itself Serializable.
 */
package com.velleren.organitta.network.requests;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddPackageRequest implements Serializable {

    /**
     * No constructor or setter sets time, so getTime returns null on a constructed request unless
     * the object was read back from serialized data.
     */
    @SerializedName("time")
    private String time;
    private String lang;
    @SerializedName("client_id")
    private String clientId;
    @SerializedName("package_id")
    private String packageId;
    @SerializedName("start_date")
    private String startDate;
    @SerializedName("period")
    private String period;
    @SerializedName("client_address_id")
    private String clientAddressId;
    @SerializedName("comment")
    private String comment;
    @SerializedName("payment_method")
    private String paymentMethod;
    @SerializedName("days")
    private String days;
    @SerializedName("duration")
    private String duration;
    /**
     * skipDays, days and duration are all free-form Strings, and nothing here checks their format
     * or whether they agree with each other.
     */
    @SerializedName("skip_days")
    private String skipDays;
    @SerializedName("deliver_id")
    private String deliver_id;
    /**
     * This field has no annotation, so it is sent under the key "image", and setImage can attach
     * it after construction.
     */
    private String image;


    /**
     * The thirteen positional String arguments follow the order of the field declarations, leaving
     * out time, and swapping two of them still compiles.
     */
    public AddPackageRequest(String lang, String clientId, String packageId, String startDate,
                             String period, String clientAddressId, String comment, String paymentMethod,
                             String days, String duration, String skipDays,String deliver_id,String image) {
        this.lang = lang;
        this.clientId = clientId;
        this.packageId = packageId;
        this.startDate = startDate;
        this.period = period;
        this.clientAddressId = clientAddressId;
        this.comment = comment;
        this.paymentMethod = paymentMethod;
        this.days = days;
        this.duration = duration;
        this.skipDays = skipDays;
        this.deliver_id=deliver_id;
        this.image=image;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSkipDays() {
        return skipDays;
    }

    public void setSkipDays(String skipDays) {
        this.skipDays = skipDays;
    }


    /**
     * duration has a getter but no setter, so only the constructor can set it.
     */
    public String getDuration() {
        return duration;
    }

    public String getTime() {
        return time;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setClientAddressId(String clientAddressId) {
        this.clientAddressId = clientAddressId;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
    public String getClientId() {
        return clientId;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getComment() {
        return comment;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getLang() {
        return lang;
    }

    public String getPeriod() {
        return period;
    }

    public String getDays() {
        return days;
    }

    public String getClientAddressId() {
        return clientAddressId;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getDeliver_id() {
        return deliver_id;
    }

    public void setDeliver_id(String deliver_id) {
        this.deliver_id = deliver_id;
    }

}

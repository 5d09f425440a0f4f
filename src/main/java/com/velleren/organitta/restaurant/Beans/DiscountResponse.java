/*
 * Holds the result of applying a discount code, as Gson fills it from JSON. Each field's
 * @SerializedName value, not the Java field name, decides which key it is read from. The price
 * breakdown is nested as a PriceDetials object.
 */
package com.velleren.organitta.restaurant.Beans;

import com.google.gson.annotations.SerializedName;

public class DiscountResponse {

    @SerializedName("code_message")
    private String mCodeMessage;
    /**
     * The percentage is kept as a String, so any arithmetic on it means parsing it first.
     */
    @SerializedName("code_name")
    private String mCodeName;
    @SerializedName("code_percentage")
    private String mCodePercentage;
    /**
     * Status and success are boxed Long values, so they stay null when their key is absent and
     * need a null check before unboxing.
     */
    @SerializedName("code_status")
    private Long mCodeStatus;
    /**
     * The annotation key must match the server's spelling exactly, whatever this field or its type
     * is called.
     */
    @SerializedName("price_detials")
    private PriceDetials mPriceDetials;
    @SerializedName("success")
    private Long mSuccess;

    public String getCodeMessage() {
        return mCodeMessage;
    }

    public void setCodeMessage(String codeMessage) {
        mCodeMessage = codeMessage;
    }

    public String getCodeName() {
        return mCodeName;
    }

    public void setCodeName(String codeName) {
        mCodeName = codeName;
    }

    public String getCodePercentage() {
        return mCodePercentage;
    }

    public void setCodePercentage(String codePercentage) {
        mCodePercentage = codePercentage;
    }

    public Long getCodeStatus() {
        return mCodeStatus;
    }

    public void setCodeStatus(Long codeStatus) {
        mCodeStatus = codeStatus;
    }

    public PriceDetials getPriceDetials() {
        return mPriceDetials;
    }

    public void setPriceDetials(PriceDetials priceDetials) {
        mPriceDetials = priceDetials;
    }

    public Long getSuccess() {
        return mSuccess;
    }

    public void setSuccess(Long success) {
        mSuccess = success;
    }

}

/*
 * Holds a price breakdown that Gson fills through the @SerializedName keys: charge, discount
 * percentage and value, summary, total before and after the discount, and VAT rate and value. It
 * is reached as the nested object of DiscountResponse. Every amount is a String, and only the
 * discount percentage is numeric.
 */
package com.velleren.organitta.restaurant.Beans;

import com.google.gson.annotations.SerializedName;

public class PriceDetials {

    /**
     * The amounts arrive as text, so displaying them needs no conversion, while any sum or
     * comparison must parse them and handle null or non-numeric values.
     */
    @SerializedName("charge")
    private String mCharge;
    /**
     * This is the only numeric field here. Because it is a boxed Long, it is null when the key is
     * missing, and unboxing it then throws a NullPointerException.
     */
    @SerializedName("discount_percentage")
    private Long mDiscountPercentage;
    @SerializedName("discount_value")
    private String mDiscountValue;
    @SerializedName("summary")
    private String mSummary;
    @SerializedName("total_amount")
    private String mTotalAmount;
    @SerializedName("total_amount_after_disc")
    private String mTotalAmountAfterDisc;
    @SerializedName("vat")
    private String mVat;
    @SerializedName("vat_value")
    private String mVatValue;

    public String getCharge() {
        return mCharge;
    }

    public void setCharge(String charge) {
        mCharge = charge;
    }

    public Long getDiscountPercentage() {
        return mDiscountPercentage;
    }

    public void setDiscountPercentage(Long discountPercentage) {
        mDiscountPercentage = discountPercentage;
    }

    public String getDiscountValue() {
        return mDiscountValue;
    }

    public void setDiscountValue(String discountValue) {
        mDiscountValue = discountValue;
    }

    public String getSummary() {
        return mSummary;
    }

    public void setSummary(String summary) {
        mSummary = summary;
    }

    public String getTotalAmount() {
        return mTotalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        mTotalAmount = totalAmount;
    }

    public String getTotalAmountAfterDisc() {
        return mTotalAmountAfterDisc;
    }

    public void setTotalAmountAfterDisc(String totalAmountAfterDisc) {
        mTotalAmountAfterDisc = totalAmountAfterDisc;
    }

    public String getVat() {
        return mVat;
    }

    public void setVat(String vat) {
        mVat = vat;
    }

    public String getVatValue() {
        return mVatValue;
    }

    public void setVatValue(String vatValue) {
        mVatValue = vatValue;
    }

}

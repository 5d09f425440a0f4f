/*
 * Wraps a terms reply: a success flag and, under the JSON key terms, the list of TermsObj entries.
 */
package com.velleren.organitta.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TermsConditionsResponse {

    private int success;

    @SerializedName("terms")
    private ArrayList<TermsObj> termsObj;

    public int getSuccess() {
        return success;
    }

    public ArrayList<TermsObj> getTermsObj() {
        return termsObj;
    }
}

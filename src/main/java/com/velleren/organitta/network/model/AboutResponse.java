/*
 * Wraps an about-page reply: a success flag and, under the JSON key product, the list of AboutObj
 * entries.
 */
package com.velleren.organitta.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AboutResponse {

    private int success;

    @SerializedName("product")
    private ArrayList<AboutObj> aboutObj;

    public int getSuccess() {
        return success;
    }

    public ArrayList<AboutObj> getAboutObj() {
        return aboutObj;
    }
}

/*
 * Parsed reply that maps the "packages" key to a list of MyPackage entries.
 */
package com.velleren.organitta.network.responses;

import com.velleren.organitta.network.model.MyPackage;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClientPackagesResponse {

    /**
     * success is a String here, not an int as in the other responses, so getSuccess returns the
     * raw text.
     */
    @SerializedName("success")
    private String success;
    @SerializedName("packages")
    private List<MyPackage> packages;

    public String getSuccess() {
        return success;
    }

    public List<MyPackage> getPackages() {
        return packages;
    }
}

/*
 * Wraps a regions reply: a success flag and the Region list, which Gson reads from the field name
 * product while the accessors call it regions.
 */
package com.velleren.organitta.network.model;

import java.util.List;

public class RegionsResponse {
    private int success;
    private List<Region> product;

    public void setSuccess(int success) {
        this.success = success;
    }

    public void setRegions(List<Region> product) {
        this.product = product;
    }

    public int getSuccess() {
        return success;
    }

    public List<Region> getRegions() {
        return product;
    }
}

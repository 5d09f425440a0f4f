/*
 * Parsed reply holding a success code, a list of DeliveryWay entries under the key "product", and
 * charge_cost. None of the fields has an annotation, so each JSON key equals the field name.
 */
package com.velleren.organitta.network.responses;

import com.velleren.organitta.network.model.DeliveryWay;

import java.util.ArrayList;

public class DeliveryWayResponse {

    private int success;
    private ArrayList<DeliveryWay> product;
    /**
     * charge_cost is kept as a String, so any arithmetic on it requires the caller to parse it
     * first.
     */
    private String charge_cost;

    public String getCharge_cost() {
        return charge_cost;
    }

    public void setCharge_cost(String charge_cost) {
        this.charge_cost = charge_cost;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public ArrayList<DeliveryWay> getProduct() {
        return product;
    }

    public void setProduct(ArrayList<DeliveryWay> product) {
        this.product = product;
    }

}

/*
 * General reply that carries a success code and a message, plus optional extras: client_id,
 * remain_days, inserted_id and a product list of Order_respose.Order_model. Every field also has a
 * setter, so the object can be built by hand. Fields missing from a reply keep their defaults,
 * which are 0 for the ints and null for everything else.
 */
package com.velleren.organitta.network.responses;

import com.velleren.organitta.restaurant.Beans.Order_respose;

import java.util.ArrayList;

public class SuccessMessageResponse {

    private int success;
    private String message;
    private String client_id;
   private String remain_days;
    private int inserted_id;

    /**
     * This field has no access modifier, so classes in this package can read it directly as well
     * as through the accessors.
     */
    ArrayList<Order_respose.Order_model> product;

    public int getInserted_id() {
        return inserted_id;
    }

    public void setInserted_id(int inserted_id) {
        this.inserted_id = inserted_id;
    }

    public ArrayList<Order_respose.Order_model> getProduct() {
        return product;
    }

    public void setProduct(ArrayList<Order_respose.Order_model> product) {
        this.product = product;
    }

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getRemain_days() {
        return remain_days;
    }

    public void setRemain_days(String remain_days) {
        this.remain_days = remain_days;
    }
}

package com.velleren.organitta.restaurant.Beans;

import com.velleren.organitta.network.model.Address;

import java.util.ArrayList;

/**
 * The client's delivery addresses (the address lists and add-address replies).
 */
public class Address_Response {
    int success;
    String message;
    ArrayList<Address> product;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Address> getProduct() {
        return product;
    }
}

package com.velleren.organitta.restaurant.Beans;

import java.util.ArrayList;

/**
 * The payment methods reply: success and the methods in the order the server lists them.
 */
public class PaymentResponse {
    int success;
    ArrayList<Paymentt> product;

    public int getSuccess() {
        return success;
    }

    public ArrayList<Paymentt> getProduct() {
        return product;
    }
}

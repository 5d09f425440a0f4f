package com.velleren.organitta.restaurant.Beans;

import java.util.ArrayList;

/**
 * The service types in this order: delivery (deliver_id "1"), takeaway ("2"), in-cafe ("3");
 * display is "1" for the ones offered.
 */
public class Delivery_Response {
    int success;
    ArrayList<Delivery_Model> product;

    public int getSuccess() {
        return success;
    }

    public ArrayList<Delivery_Model> getProduct() {
        return product;
    }

    /**
     * The same keys as a payment method: deliver_id, name, display.
     */
    public static class Delivery_Model extends Paymentt {
    }
}

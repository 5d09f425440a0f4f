/*
 * Gson fills success and the product list of Review entries for one dish.
 */
package com.velleren.organitta.restaurant.Beans;

import java.util.ArrayList;

/**
 * A dish's reviews.
 */
public class Comments_Response {
    int success;
    ArrayList<Review> product;

    public int getSuccess() {
        return success;
    }

    public ArrayList<Review> getProduct() {
        return product;
    }
}

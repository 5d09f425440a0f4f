package com.velleren.organitta.restaurant.Beans;

import java.util.ArrayList;

/**
 * The reply of the cart calls: the client's cart lines in product.
 */
public class Cart_Response2 {
    int success;
    String message;
    ArrayList<CartModel2> product;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<CartModel2> getProduct() {
        return product;
    }

    /**
     * One cart line; the callers only count them.
     */
    public static class CartModel2 {
    }
}

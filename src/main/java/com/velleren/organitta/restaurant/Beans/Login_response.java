package com.velleren.organitta.restaurant.Beans;

import java.util.ArrayList;

/**
 * The log-in reply: on success product holds the logged-in user.
 */
public class Login_response {
    int success;
    String message;
    ArrayList<User> product;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<User> getProduct() {
        return product;
    }
}

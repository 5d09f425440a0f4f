package com.velleren.organitta.restaurant.Beans;

/**
 * The forgot-password reply: whether an account has the phone, and its client id.
 */
public class Check {
    int success;
    String message;
    String client_id;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getClient_id() {
        return client_id;
    }
}

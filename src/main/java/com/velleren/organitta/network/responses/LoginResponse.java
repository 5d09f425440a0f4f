/*
 * Parsed login reply holding an int success code, a message and a Client record, read from keys
 * that match the field names.
 */
package com.velleren.organitta.network.responses;

import com.velleren.organitta.network.model.Client;

public class LoginResponse {

    private int success;
    private String message;
    private Client client;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Client getClient() {
        return client;
    }
}

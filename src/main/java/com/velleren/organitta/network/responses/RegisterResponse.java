/*
 * Parsed registration reply with the same three fields as LoginResponse: an int success code, a
 * message and a Client.
 */
package com.velleren.organitta.network.responses;

import com.velleren.organitta.network.model.Client;

public class RegisterResponse {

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

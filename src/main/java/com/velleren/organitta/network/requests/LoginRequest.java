/*
 * Request body for login-style calls, with three constructors that each fill a different subset of
 * fields and leave the rest null. Fields without annotations are sent under their own names.
 */
package com.velleren.organitta.network.requests;

import com.google.gson.annotations.SerializedName;

public class LoginRequest {

    private String lang;
    private String phone;
    private String password;
    /**
     * No constructor here sets email, so it stays null.
     */
    private String email;
    private String type;
    private String client_id;
    @SerializedName("device_token")
    private String deviceToken;

    public LoginRequest(String lang, String phone) {
        this.lang = lang;
        this.phone = phone;
    }
    /**
     * The arguments come in the order client_id, password, lang, phone, which differs from the
     * field order.
     */
    public LoginRequest(String client_id, String password, String lang, String phone) {
        this.lang = lang;
        this.phone = phone;
        this.password = password;
        this.client_id = client_id;
    }

    public LoginRequest(String lang, String phone, String password, String type, String deviceToken) {
        this.lang = lang;
        this.phone = phone;
        this.password = password;
        this.type = type;
        this.deviceToken = deviceToken;
    }
}

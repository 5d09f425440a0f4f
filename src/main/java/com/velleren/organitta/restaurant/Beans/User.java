package com.velleren.organitta.restaurant.Beans;

/**
 * The restaurant client: the log-in and forgot-password request body, and the user the log-in
 * reply returns (kept by SharedPrefManager).
 */
public class User {
    String client_id, client_phone, client_password, phone, lang, type, device_token;

    public String getClient_id() {
        return client_id;
    }

    public void setClient_phone(String client_phone) {
        this.client_phone = client_phone;
    }

    public void setClient_password(String client_password) {
        this.client_password = client_password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }
}

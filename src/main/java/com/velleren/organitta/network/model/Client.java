package com.velleren.organitta.network.model;

/**
 * A meal-plan client. Field names are the JSON keys; the same object is sent as the
 * update-token body, where Gson leaves out the null fields.
 */
public class Client {

    private String id;
    private String name;
    private String email;
    private String phone;
    private String password;
    private String image;
    private String type;
    private String lang;
    private String device_token;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getPassword() {
        return password;
    }

    public String getImage() {
        return image;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }
}

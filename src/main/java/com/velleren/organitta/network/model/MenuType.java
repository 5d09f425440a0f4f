package com.velleren.organitta.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A menu type of a package (meal, sandwich, snack) with the number of items a client may pick of
 * it each day; "0" means the package does not offer it. Serializable because it is a map key
 * inside a Bundle.
 */
public class MenuType implements Serializable {

    @SerializedName("menu_id")
    private String id;
    @SerializedName("menu_name")
    private String name;
    @SerializedName("number")
    private String number;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}

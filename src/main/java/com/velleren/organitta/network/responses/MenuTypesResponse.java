/*
 * Parsed reply that maps "success" to an int and "menu_types" to a list of MenuType entries, both
 * exposed through getters only.
 */
package com.velleren.organitta.network.responses;

import com.velleren.organitta.network.model.MenuType;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MenuTypesResponse {

    @SerializedName("success")
    private int success;
    @SerializedName("menu_types")
    private List<MenuType> menuTypes;

    public int getSuccess() {
        return success;
    }

    public List<MenuType> getMenuTypes() {
        return menuTypes;
    }
}

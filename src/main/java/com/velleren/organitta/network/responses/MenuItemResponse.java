/*
 * Parsed reply that reads its MenuItem list from "menu_types", the same key that MenuTypesResponse
 * maps to a list of MenuType.
 */
package com.velleren.organitta.network.responses;

import com.velleren.organitta.network.model.MenuItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MenuItemResponse {

    @SerializedName("success")
    private int success;
    @SerializedName("menu_types")
    private List<MenuItem> menuItemList;

    public int getSuccess() {
        return success;
    }

    public List<MenuItem> getMenuItemList() {
        return menuItemList;
    }
}

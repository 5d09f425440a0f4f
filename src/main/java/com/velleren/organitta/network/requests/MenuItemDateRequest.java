/*
 * Holds the menu item choices for one date, with the list of item and menu id pairs sent under
 * "menu_items" next to "date". The object starts empty and is filled through its setters.
 */
package com.velleren.organitta.network.requests;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MenuItemDateRequest {

    private String date;
    @SerializedName("menu_items")
    private List<MenuItemRequest> menuItemRequests;
    public void setDate(String date) {
        this.date = date;
    }

    public void setMenuItemRequests(List<MenuItemRequest> menuItemRequests) {
        this.menuItemRequests = menuItemRequests;
    }
    public String getDate() {
        return date;
    }

    public List<MenuItemRequest> getMenuItemRequests() {
        return menuItemRequests;
    }
}

/*
 * Holds the id and name of a menu, nested as menu_data inside a ClientPackageDetail.
 */
package com.velleren.organitta.network.model;

import com.google.gson.annotations.SerializedName;

public class MenuItemData {
    @SerializedName("menu_id")
    private String menuId;
    @SerializedName("menu_name")
    private String menuName;

    public String getMenuId() {
        return menuId;
    }

    public String getMenuName() {
        return menuName;
    }
}

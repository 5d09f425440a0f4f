/*
 * Represents one chosen menu item as an item id and a menu id, sent under "item_id" and "menu_id".
 * The object starts empty and is filled through its two setters.
 */
package com.velleren.organitta.network.requests;

import com.google.gson.annotations.SerializedName;

public class MenuItemRequest {

    @SerializedName("item_id")
    private String itemId;
    @SerializedName("menu_id")
    private String menuId;
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getMenuId() {
        return menuId;
    }
}

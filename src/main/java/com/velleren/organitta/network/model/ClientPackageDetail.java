/*
 * Links one dated entry of a client package to a menu and an item: the ids come as text, and
 * item_data and menu_data are nested objects parsed into PackageItemData and MenuItemData.
 */
package com.velleren.organitta.network.model;

import com.google.gson.annotations.SerializedName;

public class ClientPackageDetail {

    @SerializedName("date")
    private String date;
    @SerializedName("menu_id")
    private String menuId;
    @SerializedName("item_id")
    private String itemId;
    /**
     * Unannotated, so with default Gson settings it reads the JSON key id.
     */
    private String id;
    @SerializedName("client_package_id")
    private String clientPackageId;
    @SerializedName("item_data")
    private PackageItemData itemData;
    @SerializedName("menu_data")
    private MenuItemData menuItemData;

    public String getDate() {
        return date;
    }

    public String getMenuId() {
        return menuId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getId() {
        return id;
    }

    public PackageItemData getItemData() {
        return itemData;
    }

    public String getClientPackageId() {
        return clientPackageId;
    }

    public MenuItemData getMenuItemData() {
        return menuItemData;
    }
}

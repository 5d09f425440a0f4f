/*
 * Holds the item behind a ClientPackageDetail: its id, menu type id, name and cost, all read as
 * text, so the cost needs parsing before any arithmetic.
 */
package com.velleren.organitta.network.model;

import com.google.gson.annotations.SerializedName;

public class PackageItemData {
    @SerializedName("item_id")
    private String itemId;
    @SerializedName("menu_type_id")
    private String menuTypeId;
    @SerializedName("item_name")
    private String itemName;
    @SerializedName("item_cost")
    private String itemCost;

    public String getItemId() {
        return itemId;
    }

    public String getMenuTypeId() {
        return menuTypeId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemCost() {
        return itemCost;
    }
}

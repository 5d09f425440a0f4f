/*
 * Holds one menu item as Gson reads it: id, name, cost, menu type, day, image, note, and deletion
 * and modification dates, all as text. It implements Serializable, so every field must stay
 * serializable for Java serialization to work.
 */
package com.velleren.organitta.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MenuItem implements Serializable {

    @SerializedName("item_id")
    private String itemId;

    @SerializedName("item_name")
    private String itemName;

    @SerializedName("item_cost")
    private String itemCost;

    @SerializedName("deleted_at")
    private String deletedDate;

    @SerializedName("menu_type_id")
    private String menuTypeId;

    @SerializedName("modifiy_date")
    private String modifiedDate;

    @SerializedName("day")
    private String day;

    @SerializedName("image")
    private String image;

    @SerializedName("note")
    private String note;

    public String getItemId() {
        return itemId;
    }

    public String getItemCost() {
        return itemCost;
    }

    public String getDeletedDate() {
        return deletedDate;
    }

    public String getItemName() {
        return itemName;
    }

    public String getMenuTypeId() {
        return menuTypeId;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public String getDay() {
        return day;
    }

    public String getImage() {
        return image;
    }

    public String getNote() {
        return note;
    }

    /**
     * Two items are equal when their item ids match, whatever else differs; an object that is not
     * a MenuItem, including null, gives false, and a null item id on this item throws
     * NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MenuItem)) {
            return false;
        } else {
            MenuItem mt = (MenuItem) obj;
            return getItemId().equals(mt.getItemId());
        }
    }
}

package com.velleren.organitta.network.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Menu/item pair with an optional note. "menu_id" fills id.
 */
public class MenuHashType {
    @SerializedName("menu_id")
    private String id;
    @SerializedName("item_id")
    private String itemId;
    @SerializedName("note")
    private String note;

    public String getItemId() {
        return itemId;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public MenuHashType() {
    }

    public MenuHashType(String id, String itemId) {
        this.id = id;
        this.itemId = itemId;
    }

    /**
     * Equality, and so the hash code, compare only item ids. Menu id and note are ignored. A null
     * item id on this object throws NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {

        if (!(obj instanceof MenuHashType)) {
            return false;
        } else {
            MenuHashType mt = (MenuHashType) obj;
            return getItemId().equals(mt.getItemId());
        }
    }

    @Override
    public int hashCode() {
        return getItemId().hashCode();
    }

    /**
     * The JSON of this pair, for example {"menu_id":"3","item_id":"7","note":"No \"onions\""}:
     * quotes and backslashes in a note are escaped.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}

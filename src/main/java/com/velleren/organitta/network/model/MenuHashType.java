package com.velleren.organitta.network.model;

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
     * Equality compares only item ids. Menu id and note are ignored. A null item id on this object
     * throws NullPointerException.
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

    /**
     * Builds JSON by hand. With id "3", item "7" and a null note it gives
     * {"menu_id":"3","item_id":"7","note":"null"}, so null becomes the quoted text null.
     */
    @Override
    public String toString() {
        return "{\"menu_id\":\"" + getId() + "\",\"item_id\":\"" + getItemId() + "\",\"note\":\"" + getNote() + "\"}";
    }
}

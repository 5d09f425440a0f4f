/*
 * Wraps a contact reply: a success flag and the ContactUsObj list, which the server sends under
 * the key terms.
 */
package com.velleren.organitta.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContactUsResponse {

    @SerializedName("success")
    private int success;

    @SerializedName("terms")
    private List<ContactUsObj> contact;

    public int getSuccess() {
        return success;
    }

    public List<ContactUsObj> getContact() {
        return contact;
    }
}

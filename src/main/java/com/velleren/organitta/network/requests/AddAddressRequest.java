/*
 * Request body for saving a client address, filled in one step by a constructor and read only by
 * JSON serialization, since it has no getters or setters. Each annotated field is sent under its
 * annotation key, which often differs from the Java name: area is sent as "building", compound as
 * "block" and way as "road".
 */
package com.velleren.organitta.network.requests;

import com.google.gson.annotations.SerializedName;

public class AddAddressRequest {

    /**
     * This field has no annotation, so its JSON key is the field name "lang".
     */
    private String lang;
    @SerializedName("client_id")
    private String clientId;
    @SerializedName("lat_loca")
    private String addressLat;
    @SerializedName("long_loca")
    private String longitude;
    @SerializedName("phone_number")
    private String phoneNum;
    @SerializedName("building")
    private String area;
    @SerializedName("block")
    private String compound;
    @SerializedName("road")
    private String way;

    @SerializedName("flat_office")
    private String flatOffice;
    @SerializedName("notes")
    private String notes;

    @SerializedName("region_id")
    private String  region_id;
    @SerializedName("id")
    private String id;

    /**
     * This constructor leaves id null, which is the only difference from the twelve-argument
     * constructor below.
     */
    public AddAddressRequest(String lang, String clientId, String addressLat, String longitude, String phoneNum, String area, String compound, String way, String flatOffice, String notes, String region_id) {
        this.lang = lang;
        this.clientId = clientId;
        this.addressLat = addressLat;
        this.longitude = longitude;
        this.phoneNum = phoneNum;
        this.area = area;
        this.compound = compound;
        this.way = way;
        this.flatOffice = flatOffice;
        this.notes = notes;
        this.region_id = region_id;
    }

    /**
     * This constructor sets every field, including id, which is sent under the key "id". All
     * twelve arguments are positional Strings, so swapping two of them still compiles.
     */
    public AddAddressRequest(String lang, String clientId, String addressLat, String longitude, String phoneNum, String area, String compound, String way, String flatOffice, String notes, String region_id, String id) {
        this.lang = lang;
        this.clientId = clientId;
        this.addressLat = addressLat;
        this.longitude = longitude;
        this.phoneNum = phoneNum;
        this.area = area;
        this.compound = compound;
        this.way = way;
        this.flatOffice = flatOffice;
        this.notes = notes;
        this.region_id = region_id;
        this.id = id;
    }
}

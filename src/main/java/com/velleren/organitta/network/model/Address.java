/*
 * Models one client delivery address that Gson fills from JSON and that Android can carry between
 * components as a Parcel. Every field is a String, including the coordinates and the region id, so
 * any numeric use needs parsing first. The Parcel constructor and writeToParcel must keep the same
 * field order, and CREATOR is what Android calls to rebuild an instance from a parcel.
 */
package com.velleren.organitta.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Address implements Parcelable {

    private String id;
    @SerializedName("client_id")
    private String clientId;
    @SerializedName("phone_number")
    private String phoneNumber;
    /**
     * The JSON keys building, block and road land in area, compound and way, and the getters keep
     * these field names.
     */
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
    /**
     * Longitude and latitude arrive as text from long_loca and lat_loca.
     */
    @SerializedName("long_loca")
    private String addressLongitude;
    @SerializedName("lat_loca")
    private String addressLat;
    @SerializedName("modiefy_date")
    private String modDate;
    @SerializedName("deleted_at")
    private String deletedAt;
    @SerializedName("region_id")
    private String region_id;
    @SerializedName("region_name")
    private String region_name;

    /**
     * Reads fields in writeToParcel's order, in which latitude comes before longitude although the
     * fields are declared the other way round; a string written as null reads back as null.
     */
    protected Address(Parcel in) {
        id = in.readString();
        clientId = in.readString();
        addressLat = in.readString();
        addressLongitude = in.readString();
        phoneNumber = in.readString();
        area = in.readString();
        compound = in.readString();
        way = in.readString();
        flatOffice = in.readString();
        notes = in.readString();
        modDate = in.readString();
        deletedAt = in.readString();
        region_id = in.readString();
        region_name = in.readString();
    }

    /**
     * Writes fourteen strings in a fixed order that the Parcel constructor must mirror one for one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(clientId);
        dest.writeString(addressLat);
        dest.writeString(addressLongitude);
        dest.writeString(phoneNumber);
        dest.writeString(area);
        dest.writeString(compound);
        dest.writeString(way);
        dest.writeString(flatOffice);
        dest.writeString(notes);
        dest.writeString(modDate);
        dest.writeString(deletedAt);
        dest.writeString(region_id);
        dest.writeString(region_name);
    }

    /**
     * Android finds this field by name to rebuild an Address from a parcel; newArray gives an
     * array of nulls of the requested size.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getNotes() {
        return notes;
    }

    public String getClientId() {
        return clientId;
    }

    public String getAddressLat() {
        return addressLat;
    }

    public String getAddressLongitude() {
        return addressLongitude;
    }

    public String getArea() {
        return area;
    }

    public String getCompound() {
        return compound;
    }

    public String getDeletedAt() {
        return deletedAt;
    }

    public String getFlatOffice() {
        return flatOffice;
    }

    public String getModDate() {
        return modDate;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getWay() {
        return way;
    }

    public String getRegion_id() {
        return region_id;
    }

    public String getRegion_name() {
        return region_name;
    }

    /**
     * Returns the same static CREATOR instance.
     */
    public static Creator<Address> getCREATOR() {
        return CREATOR;
    }

    /**
     * Zero, because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}

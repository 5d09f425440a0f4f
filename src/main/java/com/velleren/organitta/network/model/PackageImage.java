/*
 * Holds one image of a package: its own id, the package id and the image value, read by Gson and
 * carried as a Parcel. The constructor must read the three strings in the order writeToParcel
 * writes them, and Package rebuilds lists of these through CREATOR.
 */
package com.velleren.organitta.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PackageImage implements Parcelable {

    /**
     * Unannotated, so with default Gson settings it reads the key id.
     */
    private String id;
    @SerializedName("package_id")
    private String packageId;
    @SerializedName("image")
    private String image;

    protected PackageImage(Parcel in) {
        id = in.readString();
        packageId = in.readString();
        image = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(packageId);
        dest.writeString(image);
    }

    public static final Creator<PackageImage> CREATOR = new Creator<PackageImage>() {
        @Override
        public PackageImage createFromParcel(Parcel in) {
            return new PackageImage(in);
        }

        @Override
        public PackageImage[] newArray(int size) {
            return new PackageImage[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getImage() {
        return image;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

package com.velleren.organitta.restaurant.Beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A menu category (the "categorey" spelling is the server's key).
 */
public class Parent_Category implements Parcelable {
    String parent_categorey_name, parent_categorey_desc, parent_categorey_image;

    public String getParent_categorey_name() {
        return parent_categorey_name;
    }

    public String getParent_categorey_desc() {
        return parent_categorey_desc;
    }

    public String getParent_categorey_image() {
        return parent_categorey_image;
    }

    protected Parent_Category(Parcel in) {
        parent_categorey_name = in.readString();
        parent_categorey_desc = in.readString();
        parent_categorey_image = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(parent_categorey_name);
        dest.writeString(parent_categorey_desc);
        dest.writeString(parent_categorey_image);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Parent_Category> CREATOR = new Creator<Parent_Category>() {
        @Override
        public Parent_Category createFromParcel(Parcel in) {
            return new Parent_Category(in);
        }

        @Override
        public Parent_Category[] newArray(int size) {
            return new Parent_Category[size];
        }
    };
}

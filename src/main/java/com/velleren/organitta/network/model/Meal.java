package com.velleren.organitta.network.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A named item of a package's lists, carried inside Package parcels. Sandwich and Snack share
 * its shape.
 */
public class Meal implements Parcelable {

    private String name;

    protected Meal(Parcel in) {
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Meal> CREATOR = new Creator<Meal>() {
        @Override
        public Meal createFromParcel(Parcel in) {
            return new Meal(in);
        }

        @Override
        public Meal[] newArray(int size) {
            return new Meal[size];
        }
    };

    public String getName() {
        return name;
    }
}

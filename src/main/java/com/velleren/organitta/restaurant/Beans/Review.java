/*
 * Carries one client review of a dish as a Parcelable, and Data_Manger hands lists of these to
 * Get_Photos.get_Comments. The constructor reads the four strings and then the float in the same
 * order that writeToParcel writes them. The parcel keeps no field names, so changing the order on
 * one side only would corrupt the later fields.
 */
package com.velleren.organitta.restaurant.Beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A client's comment and rating (0 to 5) on a dish.
 */
public class Review implements Parcelable {
    String comment_id, client_id, client_name, comment;
    /**
     * The rating is kept as a float, so half-point values such as 3.5 survive the trip through the
     * parcel.
     */
    float rate;

    public String getComment_id() {
        return comment_id;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getClient_name() {
        return client_name;
    }

    public String getComment() {
        return comment;
    }

    public float getRate() {
        return rate;
    }

    protected Review(Parcel in) {
        comment_id = in.readString();
        client_id = in.readString();
        client_name = in.readString();
        comment = in.readString();
        rate = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(comment_id);
        dest.writeString(client_id);
        dest.writeString(client_name);
        dest.writeString(comment);
        dest.writeFloat(rate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform looks up this static field by name to rebuild Reviews and arrays of them from a
     * parcel.
     */
    public static final Creator<Review> CREATOR = new Creator<Review>() {
        @Override
        public Review createFromParcel(Parcel in) {
            return new Review(in);
        }

        @Override
        public Review[] newArray(int size) {
            return new Review[size];
        }
    };
}

/*
 * Carries one menu category and its dishes between Android components as a Parcelable. The four
 * strings travel as parcel strings and the dish list travels as one serialized object, which works
 * because Sub_Category is Serializable. The platform rebuilds the object through CREATOR, which
 * calls the constructor.
 */
package com.velleren.organitta.restaurant.Beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A menu category (the "categorey" spelling is the server's key), with its dishes.
 */
public class Parent_Category implements Parcelable {
    String parent_category_id, parent_categorey_name, parent_categorey_desc, parent_categorey_image;
    ArrayList<Sub_Category> sub_categories;

    public String getParent_category_id() {
        return parent_category_id;
    }

    public ArrayList<Sub_Category> getSub_categories() {
        return sub_categories;
    }

    public String getParent_categorey_name() {
        return parent_categorey_name;
    }

    public String getParent_categorey_desc() {
        return parent_categorey_desc;
    }

    public String getParent_categorey_image() {
        return parent_categorey_image;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A parcel stores no field
     * names, so reordering either side would shift every later value. The cast is unchecked
     * because readSerializable returns a plain Serializable.
     */
    @SuppressWarnings("unchecked")
    protected Parent_Category(Parcel in) {
        parent_category_id = in.readString();
        parent_categorey_name = in.readString();
        parent_categorey_desc = in.readString();
        parent_categorey_image = in.readString();
        sub_categories = (ArrayList<Sub_Category>) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(parent_category_id);
        dest.writeString(parent_categorey_name);
        dest.writeString(parent_categorey_desc);
        dest.writeString(parent_categorey_image);
        // The whole dish list, with each Sub_Category inside it, goes through Java serialization
        // as one value.
        dest.writeSerializable(sub_categories);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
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

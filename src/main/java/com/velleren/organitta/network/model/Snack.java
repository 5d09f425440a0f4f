/*
 * Snack adds no field of its own, so its parcel is Meal's one name string, read by Meal's
 * constructor.
 */
package com.velleren.organitta.network.model;

import android.os.Parcel;

/**
 * A snack of a package, carried inside Package parcels.
 */
public class Snack extends Meal {

    protected Snack(Parcel in) {
        super(in);
    }

    /**
     * Its own CREATOR lets a parcel be rebuilt as Snack objects, not plain Meals.
     */
    public static final Creator<Snack> CREATOR = new Creator<Snack>() {
        @Override
        public Snack createFromParcel(Parcel in) {
            return new Snack(in);
        }

        @Override
        public Snack[] newArray(int size) {
            return new Snack[size];
        }
    };
}

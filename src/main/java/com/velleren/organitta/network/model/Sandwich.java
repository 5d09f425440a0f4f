/*
 * Sandwich adds no field of its own, so its parcel layout is Meal's single name string, read
 * through Meal's constructor.
 */
package com.velleren.organitta.network.model;

import android.os.Parcel;

/**
 * A sandwich of a package, carried inside Package parcels.
 */
public class Sandwich extends Meal {

    protected Sandwich(Parcel in) {
        super(in);
    }

    /**
     * Its own CREATOR lets a parcel be rebuilt as Sandwich objects rather than plain Meals.
     */
    public static final Creator<Sandwich> CREATOR = new Creator<Sandwich>() {
        @Override
        public Sandwich createFromParcel(Parcel in) {
            return new Sandwich(in);
        }

        @Override
        public Sandwich[] newArray(int size) {
            return new Sandwich[size];
        }
    };
}

package com.velleren.organitta.restaurant.fragments;

import com.velleren.organitta.R;
import com.velleren.organitta.restaurant.Beans.Current_order_model;

/**
 * The state of one current takeaway or in-cafe order: as Track_order, with the order ready
 * ("3") and then handed over ("4").
 */
public class Track_Order_DineIn extends Track_order {

    public static Track_Order_DineIn newInstance(Current_order_model.Current_order order) {
        return with(new Track_Order_DineIn(), order);
    }

    @Override
    int[] steps() {
        return new int[]{R.string.track_received, R.string.track_preparing, R.string.track_ready, R.string.track_served};
    }
}

package com.velleren.organitta.restaurant.adapters;

import android.content.Context;

import com.velleren.organitta.R;
import com.velleren.organitta.restaurant.Beans.Remove_Response;
import com.velleren.organitta.restaurant.GET_DATA;

import java.util.ArrayList;

/**
 * Lists the side dishes with single selection: a tap marks that row only and reports it to data
 * with get_side(side, row).
 */
public class SidesAdapter extends Choice_Adapter<Remove_Response.Removes> {

    public SidesAdapter(Context context, ArrayList<Remove_Response.Removes> sides, GET_DATA data) {
        super(context, sides, data, SINGLE, R.font.amaranth_regular);
    }

    @Override
    String name(Remove_Response.Removes side) {
        return side.getRemove_title();
    }

    @Override
    void report(Remove_Response.Removes side, int position, boolean chosen) {
        data.get_side(side, position);
    }
}

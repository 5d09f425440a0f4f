package com.velleren.organitta.restaurant.adapters;

import android.content.Context;

import com.velleren.organitta.R;
import com.velleren.organitta.restaurant.Beans.Remove_Response;
import com.velleren.organitta.restaurant.GET_DATA;

import java.util.ArrayList;

/**
 * Lists the ingredients a dish can be ordered without, with multiple selection. A tap toggles the
 * row and reports it to data: get_without(remove, 1) when chosen, get_without(remove, 0) when
 * taken back.
 */
public class Without_adapters extends Choice_Adapter<Remove_Response.Removes> {

    public Without_adapters(Context context, ArrayList<Remove_Response.Removes> removes, GET_DATA data) {
        super(context, removes, data, MULTIPLE, R.font.amaranth_regular);
    }

    @Override
    String name(Remove_Response.Removes remove) {
        return remove.getRemove_title();
    }

    @Override
    void report(Remove_Response.Removes remove, int position, boolean chosen) {
        data.get_without(remove, chosen ? 1 : 0);
    }
}

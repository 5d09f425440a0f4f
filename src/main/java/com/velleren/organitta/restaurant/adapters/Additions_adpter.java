package com.velleren.organitta.restaurant.adapters;

import android.content.Context;

import com.velleren.organitta.R;
import com.velleren.organitta.restaurant.Beans.Additions_Model;
import com.velleren.organitta.restaurant.GET_DATA;

import java.util.ArrayList;

/**
 * Lists a dish's paid additions with multiple selection. A tap toggles the row and reports it to
 * data: get_add(addition, 1) when chosen, get_add(addition, 0) when taken back.
 */
public class Additions_adpter extends Choice_Adapter<Additions_Model.Addition> {

    public Additions_adpter(Context context, ArrayList<Additions_Model.Addition> additions, GET_DATA data) {
        super(context, additions, data, MULTIPLE, R.font.amaranth_regular);
    }

    @Override
    String name(Additions_Model.Addition addition) {
        return addition.getAddition_name();
    }

    @Override
    String price(Additions_Model.Addition addition) {
        return addition.getAddition_price() == null ? "" : coin(addition.getAddition_price());
    }

    @Override
    void report(Additions_Model.Addition addition, int position, boolean chosen) {
        data.get_add(addition, chosen ? 1 : 0);
    }
}

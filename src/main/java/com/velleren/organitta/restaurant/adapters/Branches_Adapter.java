package com.velleren.organitta.restaurant.adapters;

import android.content.Context;

import com.velleren.organitta.R;
import com.velleren.organitta.restaurant.Beans.Branch_Model;
import com.velleren.organitta.restaurant.GET_DATA;

import java.util.ArrayList;

/**
 * Lists the branches with single selection. A tap on a branch marks it and reports
 * get_ID(branch); a tap on the marked branch clears it and reports remove_ID().
 */
public class Branches_Adapter extends Choice_Adapter<Branch_Model.Branch> {

    public Branches_Adapter(Context context, ArrayList<Branch_Model.Branch> branches, GET_DATA data) {
        super(context, branches, data, SINGLE_OR_NONE, R.font.amaranth_bold);
    }

    @Override
    String name(Branch_Model.Branch branch) {
        return branch.getName();
    }

    @Override
    void report(Branch_Model.Branch branch, int position, boolean chosen) {
        if (chosen) {
            data.get_ID(branch);
        } else {
            data.remove_ID();
        }
    }
}

package com.velleren.organitta.restaurant.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velleren.organitta.R;
import com.velleren.organitta.restaurant.Beans.Prices_Model;
import com.velleren.organitta.restaurant.GET_DATA;

import java.util.ArrayList;

/**
 * Lists a dish's sizes side by side, each with its price, with single selection: a tap marks that
 * size only and reports it to data with getSize(price).
 */
public class Sizes_Adapter extends Choice_Adapter<Prices_Model.Price> {

    public Sizes_Adapter(Context context, ArrayList<Prices_Model.Price> prices, GET_DATA data) {
        super(context, prices, data, SINGLE, R.font.amaranth_bold);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // the sizes sit side by side in a horizontal list
        holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        return holder;
    }

    @Override
    String name(Prices_Model.Price price) {
        return price.getSub_category_size_name();
    }

    @Override
    String price(Prices_Model.Price price) {
        return coin(price.getSub_category_size_price());
    }

    @Override
    void report(Prices_Model.Price price, int position, boolean chosen) {
        data.getSize(price);
    }
}

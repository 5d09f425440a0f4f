package com.velleren.organitta.restaurant.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.restaurant.Beans.Prices_Model;
import com.velleren.organitta.restaurant.GET_DATA;

import java.util.ArrayList;

/**
 * Lists a dish's sizes side by side, each with its price, with single selection: a tap marks that
 * size only and reports it to data with getSize(price).
 */
public class Sizes_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    GET_DATA data;
    private ArrayList<Prices_Model.Price> prices;
    private int selected = -1;
    String lang;
    Typeface typeface;

    public Sizes_Adapter(Context context, ArrayList<Prices_Model.Price> prices, GET_DATA data) {
        this.prices = prices;
        this.mContext = context;
        this.data = data;
        lang = SharedPrefsHelper.getInstance().getLanguage(mContext);
        if (lang.equals("en")) {
            typeface = ResourcesCompat.getFont(mContext, R.font.amaranth_bold);
        }
        if (lang.equals("ar")) {
            typeface = ResourcesCompat.getFont(mContext, R.font.bein_black);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meal_addition_item, parent, false);
        // the sizes sit side by side in a horizontal list
        view.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Prices_Model.Price price = prices.get(position);
        ((MyViewHolder) holder).name.setText(price.getSub_category_size_name());
        ((MyViewHolder) holder).name.setTypeface(typeface);
        ((MyViewHolder) holder).price.setText(price.getSub_category_size_price() + " "
                + mContext.getResources().getString(R.string.coin));
        ((MyViewHolder) holder).check.setImageDrawable(mContext.getResources().getDrawable(
                position == selected ? R.drawable.selected : R.drawable.unselected));
    }

    @Override
    public int getItemCount() {
        return prices.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, price;
        ImageView check;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            price = itemView.findViewById(R.id.price);
            check = itemView.findViewById(R.id.check);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int previous = selected;
                    selected = getLayoutPosition();
                    if (previous >= 0) {
                        notifyItemChanged(previous);
                    }
                    notifyItemChanged(selected);
                    data.getSize(prices.get(selected));
                }
            });
        }
    }
}

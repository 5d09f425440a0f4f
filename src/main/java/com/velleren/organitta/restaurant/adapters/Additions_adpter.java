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
import com.velleren.organitta.restaurant.Beans.Additions_Model;
import com.velleren.organitta.restaurant.GET_DATA;

import java.util.ArrayList;

/**
 * Lists a dish's paid additions with multiple selection. A tap toggles the row and reports it to
 * data: get_add(addition, 1) when chosen, get_add(addition, 0) when taken back.
 */
public class Additions_adpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    GET_DATA data;
    private ArrayList<Additions_Model.Addition> additions;
    private boolean[] checked;
    String lang;
    Typeface typeface;

    public Additions_adpter(Context context, ArrayList<Additions_Model.Addition> additions, GET_DATA data) {
        this.additions = additions;
        this.mContext = context;
        this.data = data;
        checked = new boolean[additions.size()];
        lang = SharedPrefsHelper.getInstance().getLanguage(mContext);
        if (lang.equals("en")) {
            typeface = ResourcesCompat.getFont(mContext, R.font.amaranth_regular);
        }
        if (lang.equals("ar")) {
            typeface = ResourcesCompat.getFont(mContext, R.font.bein_black);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meal_addition_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Additions_Model.Addition addition = additions.get(position);
        ((MyViewHolder) holder).name.setText(addition.getAddition_name());
        ((MyViewHolder) holder).name.setTypeface(typeface);
        ((MyViewHolder) holder).price.setText(addition.getAddition_price() == null ? ""
                : addition.getAddition_price() + " " + mContext.getResources().getString(R.string.coin));
        ((MyViewHolder) holder).check.setImageDrawable(mContext.getResources().getDrawable(
                checked[position] ? R.drawable.selected : R.drawable.unselected));
    }

    @Override
    public int getItemCount() {
        return additions.size();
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
                    int position = getLayoutPosition();
                    checked[position] = !checked[position];
                    data.get_add(additions.get(position), checked[position] ? 1 : 0);
                    notifyItemChanged(position);
                }
            });
        }
    }
}

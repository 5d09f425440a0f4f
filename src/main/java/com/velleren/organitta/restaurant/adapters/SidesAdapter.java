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
import com.velleren.organitta.restaurant.Beans.Remove_Response;
import com.velleren.organitta.restaurant.GET_DATA;

import java.util.ArrayList;

/**
 * Lists the side dishes with single selection: a tap marks that row only and reports it to data
 * with get_side(side, row).
 */
public class SidesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    GET_DATA data;
    private ArrayList<Remove_Response.Removes> sides;
    private int selected = -1;
    String lang;
    Typeface typeface;

    public SidesAdapter(Context context, ArrayList<Remove_Response.Removes> sides, GET_DATA data) {
        this.sides = sides;
        this.mContext = context;
        this.data = data;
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
        ((MyViewHolder) holder).name.setText(sides.get(position).getRemove_title());
        ((MyViewHolder) holder).name.setTypeface(typeface);
        ((MyViewHolder) holder).check.setImageDrawable(mContext.getResources().getDrawable(
                position == selected ? R.drawable.selected : R.drawable.unselected));
    }

    @Override
    public int getItemCount() {
        return sides.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView check;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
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
                    data.get_side(sides.get(selected), selected);
                }
            });
        }
    }
}

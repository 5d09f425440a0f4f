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
 * Lists the ingredients a dish can be ordered without, with multiple selection. A tap toggles the
 * row and reports it to data: get_without(remove, 1) when chosen, get_without(remove, 0) when
 * taken back.
 */
public class Without_adapters extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    GET_DATA data;
    private ArrayList<Remove_Response.Removes> removes;
    private boolean[] checked;
    String lang;
    Typeface typeface;

    public Without_adapters(Context context, ArrayList<Remove_Response.Removes> removes, GET_DATA data) {
        this.removes = removes;
        this.mContext = context;
        this.data = data;
        checked = new boolean[removes.size()];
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
        ((MyViewHolder) holder).name.setText(removes.get(position).getRemove_title());
        ((MyViewHolder) holder).name.setTypeface(typeface);
        ((MyViewHolder) holder).check.setImageDrawable(mContext.getResources().getDrawable(
                checked[position] ? R.drawable.selected : R.drawable.unselected));
    }

    @Override
    public int getItemCount() {
        return removes.size();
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
                    int position = getLayoutPosition();
                    checked[position] = !checked[position];
                    data.get_without(removes.get(position), checked[position] ? 1 : 0);
                    notifyItemChanged(position);
                }
            });
        }
    }
}

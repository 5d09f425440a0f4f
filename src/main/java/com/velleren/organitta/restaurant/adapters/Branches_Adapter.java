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
import com.velleren.organitta.restaurant.Beans.Branch_Model;
import com.velleren.organitta.restaurant.GET_DATA;

import java.util.ArrayList;

/**
 * Lists the branches with single selection. A tap on a branch marks it and reports
 * get_ID(branch); a tap on the marked branch clears it and reports remove_ID().
 */
public class Branches_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    GET_DATA data;
    private ArrayList<Branch_Model.Branch> branches;
    private int selected = -1;
    String lang;
    Typeface typeface;

    public Branches_Adapter(Context context, ArrayList<Branch_Model.Branch> branches, GET_DATA data) {
        this.branches = branches;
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
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyViewHolder) holder).name.setText(branches.get(position).getName());
        ((MyViewHolder) holder).name.setTypeface(typeface);
        ((MyViewHolder) holder).check.setImageDrawable(mContext.getResources().getDrawable(
                position == selected ? R.drawable.selected : R.drawable.unselected));
    }

    @Override
    public int getItemCount() {
        return branches.size();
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
                    int previous = selected;
                    if (previous == position) {
                        selected = -1;
                        data.remove_ID();
                    } else {
                        selected = position;
                        if (previous >= 0) {
                            notifyItemChanged(previous);
                        }
                        data.get_ID(branches.get(position));
                    }
                    notifyItemChanged(position);
                }
            });
        }
    }
}

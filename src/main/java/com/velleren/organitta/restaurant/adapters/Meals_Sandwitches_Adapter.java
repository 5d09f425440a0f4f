/*
 * Lists summer meal options as single-choice rows, each with a name and a selected or unselected
 * check icon. Each option's check field holds the selection: 0 means unselected and any other
 * value means selected. A tap clears every option and marks the tapped one. It then passes that
 * option and the adapter's stored position to the GET_DATA callback, and refreshes the rows so the
 * icons redraw.
 */
package com.velleren.organitta.restaurant.adapters;

import android.annotation.SuppressLint;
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
import com.velleren.organitta.restaurant.Beans.Sub_Category;
import com.velleren.organitta.restaurant.ConnectionDetection;
import com.velleren.organitta.restaurant.GET_DATA;

import java.util.ArrayList;

public class Meals_Sandwitches_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    /**
     * No selection index is kept in the adapter; the check field of each model is the only record.
     */
    private ArrayList<Sub_Category.Summer_Meal_Model> options;

    Typeface typeface;
    ConnectionDetection connectionDetection;
    /**
     * This is given by the creator and passed to the callback unchanged. It is not the row index,
     * which onBindViewHolder receives as p.
     */
    int position;
    String lang;
    GET_DATA fragment;

    public Meals_Sandwitches_Adapter(Context context, ArrayList<Sub_Category.Summer_Meal_Model> options, GET_DATA fragment, int position) {
        this.options = options;
        this.mContext = context;
        this.fragment = fragment;
        this.position = position;
        lang = SharedPrefsHelper.getInstance().getLanguage(context);
        if (lang.equals("en")) {
            typeface = ResourcesCompat.getFont(mContext, R.font.amaranth_bold);
        }
        if (lang.equals("ar")) {
            typeface = ResourcesCompat.getFont(mContext, R.font.bein_black);
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.meal_addition_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @SuppressLint({"SimpleDateFormat", "SetTextI18n"})
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int p) {
        connectionDetection = new ConnectionDetection(mContext);
        final Sub_Category.Summer_Meal_Model option = options.get(p);
        if (option.getSummer_meal() != null) {
            ((MyViewHolder) holder).name.setText(option.getSummer_meal());
            ((MyViewHolder) holder).name.setTypeface(typeface);
        }
        // A check of 0 shows the unselected icon, and any other value shows the selected one, so
        // the icon always matches the model after a refresh.
        if (option.getCheck() == 0) {

            ((MyViewHolder) holder).check.setImageDrawable(this.mContext.getResources().getDrawable(R.drawable.unselected));

        } else {
            ((MyViewHolder) holder).check.setImageDrawable(this.mContext.getResources().getDrawable(R.drawable.selected));

        }


    }

    @Override
    public int getItemCount() {
        return options.size();

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        public View view;
        ImageView check;

        public MyViewHolder(View view) {
            super(view);
            this.view = view;

            name = this.view.findViewById(R.id.name);
            check = this.view.findViewById(R.id.check);
            // The listener is set once per holder. The tapped row is read with getLayoutPosition
            // at click time, because the holder may be bound to different rows over its life.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clear every selection before marking the tapped item
                    for (int i = 0; i < options.size(); i++) {
                        options.get(i).setCheck(0);
                        notifyItemChanged(i);
                    }

                    // After clearing, exactly one option has check 1. For example, with three
                    // options and row 2 tapped, rows 0 to 2 are set to 0 and refreshed, row 2 is
                    // set to 1, the callback receives it, and row 2 is refreshed again.
                    options.get(getLayoutPosition()).setCheck(1);
                    fragment.getOption_Sandwich(options.get(getLayoutPosition()),position);
                    notifyItemChanged(getLayoutPosition());
                }
            });


        }
    }


}

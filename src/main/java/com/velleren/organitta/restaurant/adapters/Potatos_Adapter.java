/*
 * Shows a list of potato options as rows with a name, a price and a check image, and lets the user
 * pick at most one of them. Selection state lives only in each model's check flag:
 * onBindViewHolder draws the image from that flag, and the click handler in MyViewHolder changes
 * the flags. The handler then reports the change to the GET_DATA callback and refreshes the
 * affected rows. The constructor picks one typeface from the saved language, and every bound name
 * uses it.
 */
package com.velleren.organitta.restaurant.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.restaurant.Beans.Meal_Additions;
import com.velleren.organitta.restaurant.ConnectionDetection;
import com.velleren.organitta.restaurant.GET_DATA;

import java.util.ArrayList;

public class Potatos_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    ConnectionDetection connectionDetection;
    GET_DATA data;
    private ArrayList<Meal_Additions.Potatos_Model> potatoes;
    String lang;
    Typeface typeface;

    /**
     * The list is kept by reference, so flag changes made here are visible to the caller, and the
     * GET_DATA callback receives every change in selection. The typeface stays null for any
     * language other than "en" or "ar".
     */
    public Potatos_Adapter(Context mContext, ArrayList<Meal_Additions.Potatos_Model> potatoes, GET_DATA data) {

        this.potatoes = potatoes;
        this.mContext = mContext;
        this.data = data;
        lang = SharedPrefsHelper.getInstance().getLanguage(mContext);
        if (lang.equals("en"))
            this.typeface = ResourcesCompat.getFont(mContext, R.font.amaranth_regular);
        if (lang.equals("ar"))
            this.typeface = ResourcesCompat.getFont(mContext, R.font.bein_black);

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meal_addition_item, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        connectionDetection = new ConnectionDetection(mContext);

        final Meal_Additions.Potatos_Model model = potatoes.get(position);

        // The name, price and typeface are set only when a title exists. The price is the addition
        // price, a space and the coin string resource, so a price of 0.5 shows as "0.5" followed
        // by that string.
        if (model.getTitle() != null) {
            ((MyViewHolder) holder).name.setText(model.getTitle());
            ((MyViewHolder) holder).price.setText(model.getAddition_price() + " " + mContext.getResources().getString(R.string.coin));
            ((MyViewHolder) holder).name.setTypeface(typeface);

        }

        // A check of 0 shows the unselected image, and any other value shows the selected image.
        // Because each bind redraws from the flag, notifyItemChanged is enough to update a row.
        if (model.getCheck() == 0) {
            ((MyViewHolder) holder).check.setImageDrawable(mContext.getResources().getDrawable(R.drawable.unselected));
        } else {
            ((MyViewHolder) holder).check.setImageDrawable(mContext.getResources().getDrawable(R.drawable.selected));

        }

    }

    @Override
    public int getItemCount() {
        return potatoes.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View view;
        TextView name;
        TextView price;
        ImageView check;

        public MyViewHolder(View view) {
            super(view);
            this.view = view;

            name = this.view.findViewById(R.id.name);
            price = this.view.findViewById(R.id.price);
            check = this.view.findViewById(R.id.check);

            // This is an inner class, so the click handler reads and changes the adapter's potatoes
            // list and data directly.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // getLayoutPosition is the row's position in the current layout, and it is
                    // used as the index into potatoes.
                    if (potatoes.get(getLayoutPosition()).getCheck() == 0) {


                        // Clears every other checked entry so that only one stays selected. For
                        // example, with A=1 and B=0, tapping B sets A to 0 and refreshes row 0,
                        // then sets B to 1.
                        for (int i = 0; i < potatoes.size(); i++) {
                            if (potatoes.get(i).getCheck() == 1) {
                                potatoes.get(i).setCheck(0);

                                notifyItemChanged(i);
                            }

                        }
                        potatoes.get(getLayoutPosition()).setCheck(1);

                        // The callback runs after the flag is set, so it receives the model
                        // already marked as selected.
                        data.get_potato(potatoes.get(getLayoutPosition()));


                        notifyItemChanged(getLayoutPosition());

                    } else {
                        // Tapping the selected row deselects it, which leaves no option selected,
                        // and the callback is told to drop its potato.
                        potatoes.get(getLayoutPosition()).setCheck(0);

                        data.remove_potato();

                        notifyItemChanged(getLayoutPosition());
                    }
                }
            });

        }


    }
}

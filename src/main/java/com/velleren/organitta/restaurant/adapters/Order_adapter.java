/*
 * Binds cart entries to rows of a RecyclerView, showing the dish name, quantity, price and an
 * optional addition line for each entry. The constructor reads the saved language once and picks
 * one typeface that all rows share. onBindViewHolder then reads the CartModel at each position and
 * writes it into the views that MyViewHolder looked up once, when the row was inflated.
 */
package com.velleren.organitta.restaurant.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.restaurant.Beans.CartResponse;
import com.velleren.organitta.restaurant.ConnectionDetection;

import java.util.ArrayList;
import java.util.Locale;

public class Order_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<CartResponse.CartModel> dishes;
    Context mContext;
    ConnectionDetection connectionDetection;
    String lang;
    Typeface typeface;

    /**
     * The list is kept by reference, so later changes the caller makes to it show up here. The
     * typeface stays null for any language other than "en" or "ar", and null is then what
     * setTypeface receives in every bind.
     */
    public Order_adapter(Context mContext, ArrayList<CartResponse.CartModel> dishes) {

        this.dishes = dishes;
        this.mContext = mContext;

        lang = SharedPrefsHelper.getInstance().getLanguage(mContext);
        if (lang.equals("en"))
            this.typeface = ResourcesCompat.getFont(mContext, R.font.amaranth_bold);
        if (lang.equals("ar"))
            this.typeface = ResourcesCompat.getFont(mContext, R.font.bein_black);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving it to the RecyclerView to attach the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_reycle_item, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        connectionDetection = new ConnectionDetection(mContext);

        // The position comes straight from the RecyclerView, so it stays within the range that
        // getItemCount reports.
        final CartResponse.CartModel model = dishes.get(position);

        if (model.getQuantity() != null && !model.getQuantity().isEmpty()) {
            ((MyViewHolder) holder).quantity_txt.setText(model.getQuantity());

        }

        // The price is a string that must parse as a float, or parseFloat throws
        // NumberFormatException. Locale.ENGLISH keeps a dot decimal and Latin digits even in
        // Arabic mode; for example, "2.5" becomes "2.500 BD".
        if (model.getPrice() != null) {
            ((MyViewHolder) holder).price.setText(String.format(Locale.ENGLISH, "%.3f", Float.parseFloat(model.getPrice())) + " BD");

        }
        // INVISIBLE rather than GONE keeps the addition line's space, so rows with and without an
        // addition have the same height.
        if (model.getAddition_name() != null && !model.getAddition_name().isEmpty()) {
            ((MyViewHolder) holder).addition.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder).addition1.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder).addition1.setText(model.getAddition_name());

        } else {
            ((MyViewHolder) holder).addition.setVisibility(View.INVISIBLE);
            ((MyViewHolder) holder).addition1.setVisibility(View.INVISIBLE);
        }


        if (model.getSub_category_name() != null) {
            ((MyViewHolder) holder).dish_name.setText(model.getSub_category_name());
        }

        ((MyViewHolder) holder).addition.setTypeface(typeface);
        ((MyViewHolder) holder).quantity_txt.setTypeface(typeface);
        ((MyViewHolder) holder).addition1.setTypeface(typeface);
        ((MyViewHolder) holder).dish_name.setTypeface(typeface);

    }

    @Override
    public int getItemCount() {
        return dishes.size() - 1;
    }


    /**
     * Looks up the row's text views once per inflated layout, so binds can reuse them without
     * calling findViewById again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View view;
        private final TextView price;
        private final TextView addition;
        private final TextView addition1;
        private final TextView dish_name;
        private final TextView quantity_txt;

        public MyViewHolder(View view) {
            super(view);
            this.view = view;

            dish_name = this.view.findViewById(R.id.dish_name);
            price = this.view.findViewById(R.id.price);
            addition = this.view.findViewById(R.id.additions);
            addition1 = this.view.findViewById(R.id.addition1);
            quantity_txt = this.view.findViewById(R.id.quantity_txt);
        }


    }
}

/*
 * Binds each item of a placed order into a row of the last_order_item layout for a RecyclerView.
 * The constructor picks one typeface from the stored language. onBindViewHolder applies that
 * typeface while filling the name, the image, the comma-joined additions and removals, the first
 * side, the meal lines for type "1", and prices shown to three decimals with a BD suffix. The
 * additions, removals, sides and meal blocks are shown or hidden on every bind, so a recycled row
 * matches its current item. The holder looks up its views once and styles three fixed labels with
 * the typeface, so the typeface must be set before any holder is built.
 */
package com.velleren.organitta.restaurant.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.network.model.Address;
import com.velleren.organitta.restaurant.Beans.Current_order_model;
import com.velleren.organitta.restaurant.ConnectionDetection;

import java.util.ArrayList;

public class Current_order_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    /**
     * Scratch strings shared by all rows. Each bind starts them again at index 0, so text from an
     * earlier row is dropped whenever the list it is built from is non-empty.
     */
    String without,addition_;
    PopupWindow mPopupWindow;
    ProgressBar progressBar;
    /**
     * The caller's list is kept by reference, so the adapter reads whatever the list holds at bind
     * time.
     */
    private ArrayList<Current_order_model.Order_item> orders;
    ArrayList<Address> address;
    ConnectionDetection connectionDetection;
    View view;
    String lang;
    Typeface typeface;


    public Current_order_adapter(Context context, ArrayList<Current_order_model.Order_item> orders, View view) {
        this.orders = orders;
        this.mContext = context;
        this.view = view;
        // Only "en" and "ar" choose a font, so any other language leaves typeface null.
        // getLanguage must not return null, since equals is called on its result.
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.last_order_item, parent, false);
        return new Current_order_adapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Current_order_model.Order_item order = orders.get(position);

        if (order.getSub_category_name() != null) {
            ((MyViewHolder) holder).name.setText(order.getSub_category_name());
            ((MyViewHolder) holder).name.setTypeface(typeface);

        }


        // Additions are joined with " , " in list order: Cheese and Sauce give "Cheese , Sauce".
        // An empty list hides the whole block. getAddition must not return null, since size is
        // called on it directly.
        if (order.getAddition().size() >0){
            ((MyViewHolder) holder).addition_rel.setVisibility(View.VISIBLE);


            if (order.getAddition().size()>0){

                // Index 0 overwrites the shared field, which discards the text left by the
                // previous bind before more names are appended.
                for (int i=0; i< order.getAddition().size(); i++){
                    if (i==0){
                        addition_ = order.getAddition().get(0).getAddition_name();
                    }else {

                        addition_ = addition_+ " , "+order.getAddition().get(i).getAddition_name();

                    }
                }
            }

            ((MyViewHolder) holder).addition1.setText(addition_);
        }else {
            ((MyViewHolder) holder).addition_rel.setVisibility(View.GONE);
        }


        // Summer meal, drink and potato lines are filled only for orders whose type is "1"; a
        // reused row hides them first, so it does not keep those of an earlier order.
        ((MyViewHolder) holder).sandwiches_rel.setVisibility(View.GONE);
        ((MyViewHolder) holder).pepsi_rel.setVisibility(View.GONE);
        ((MyViewHolder) holder).potato_rel.setVisibility(View.GONE);
        if (order.getType()!= null) {
            if (order.getType().equals("1")){

                if (order.getSummer_meal()!= null){
                    // The first four entries at most are shown, one per line.
                    if (order.getSummer_meal().size()>0){
                        ((MyViewHolder) holder).sandwiches_rel.setVisibility(View.VISIBLE);
                        // The loop starts at 1 because entry 0 seeds the text. With five meals A
                        // to E the text is "A\nB\nC\nD", since the loop stops once i reaches 4.
                        String meals = order.getSummer_meal().get(0).getSummer_meal_name();
                        for (int i=1; i< order.getSummer_meal().size() && i< 4; i++){
                            meals = meals+"\n"+order.getSummer_meal().get(i).getSummer_meal_name();
                        }
                        ((MyViewHolder) holder).sandwiches1.setText(meals);
                        ((MyViewHolder) holder).sandwiches1.setTypeface(typeface);
                        ((MyViewHolder) holder).sandwiches.setTypeface(typeface);

                    }

                }


            }
        }

        if (order.getType()!= null) {
            if (order.getType().equals("1")){

                // Drink and potato lines appear independently of each other. A null name leaves
                // its line hidden by the reset above.
                if (order.getDrinks_name()!= null) {
                    ((MyViewHolder) holder).pepsi_rel.setVisibility(View.VISIBLE);
                    ((MyViewHolder) holder).pepsi1.setText(order.getDrinks_name());

                }

                if (order.getPotatos_name()!= null) {
                    ((MyViewHolder) holder).potato_rel.setVisibility(View.VISIBLE);
                    ((MyViewHolder) holder).potato1.setText(order.getPotatos_name());

                }

            }


        }





        ((MyViewHolder) holder).name.setTypeface(typeface);
        ((MyViewHolder) holder).addition.setTypeface(typeface);
        ((MyViewHolder) holder).addition1.setTypeface(typeface);
        ((MyViewHolder) holder).without.setTypeface(typeface);
        ((MyViewHolder) holder).without1.setTypeface(typeface);
        ((MyViewHolder) holder).potato.setTypeface(typeface);
        ((MyViewHolder) holder).potato1.setTypeface(typeface);
        ((MyViewHolder) holder).pepsi.setTypeface(typeface);
        ((MyViewHolder) holder).pepsi1.setTypeface(typeface);



        // Glide shows login_logo while the image loads and also if loading fails.
        if (order.getSub_category_image() != null) {
            Glide.with(mContext).load(order.getSub_category_image()).error(R.drawable.login_logo).placeholder(R.drawable.login_logo)
                    .into(((MyViewHolder) holder).image);
        }

        // Removals are joined the same way as additions, and an empty list hides the block.
        // getRemove must not return null.
        if (order.getRemove().size()> 0){
            ((MyViewHolder) holder).without_rel.setVisibility(View.VISIBLE);
            if (order.getRemove().size()>0){

                 // As with additions, index 0 replaces the shared string, so a recycled row does
                 // not append to an older list.
                 for (int i=0; i< order.getRemove().size(); i++){
                   if (i==0){
                       without = order.getRemove().get(0).getRemove_name();
                   }else {

                       without = without+ " , "+order.getRemove().get(i).getRemove_name();

                   }
                 }
            }

            ((MyViewHolder) holder).without1.setText(without);
        }else {
            ((MyViewHolder) holder).without_rel.setVisibility(View.GONE);
        }

        // Only the first side is shown, even when the list holds more. A null first entry or a
        // null name skips setting the text but keeps the block visible.
        if (order.getSide().size()> 0){
            ((MyViewHolder) holder).sides_rel.setVisibility(View.VISIBLE);

            if (order.getSide().get(0)!= null){
                if (order.getSide().get(0).getSide_name()!= null) {
                    ((MyViewHolder) holder).sides1.setText(order.getSide().get(0).getSide_name());
                }
            }

        }else {

            ((MyViewHolder) holder).sides_rel.setVisibility(View.GONE);
        }


        if (order.getPrice()!= null) {
            // The price string is parsed as a float and printed with three decimals, so "1.5"
            // becomes "1.500 BD". parseFloat throws NumberFormatException for a non-numeric
            // string.
            String formattedCurrency = String.format("%.3f", Float.parseFloat(order.getPrice()));
            ((MyViewHolder) holder).price.setText(formattedCurrency+" BD");
            ((MyViewHolder) holder).price.setTypeface(typeface);
        }



        if (order.getSize_price()!= null) {
            // The size price uses the same parse and three-decimal format and goes into the unit
            // field.
            String formattedCurrency = String.format("%.3f", Float.parseFloat(order.getSize_price()));
            ((MyViewHolder) holder).unit.setText(formattedCurrency+" BD");
            ((MyViewHolder) holder).unit.setTypeface(typeface);

        }

        if (order.getQuantity()!= null) {
            ((MyViewHolder) holder).quantity.setText(order.getQuantity());
            ((MyViewHolder) holder).quantity.setTypeface(typeface);
        }
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * An inner class, so it reads the adapter's typeface, which the adapter constructor has
     * already set before any holder is created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final TextView quantity;
        private final TextView price;
        private final TextView unit;
        private final TextView addition;
        private final TextView addition1;
        private final TextView without;
        private final TextView without1;
        private final TextView sides;
        private final TextView sides1;
        private final TextView potato1;
        private final TextView potato;
        private final TextView pepsi;
        private final TextView pepsi1;
        private final TextView sandwiches;
        private final TextView sandwiches1;
        private final ImageView image;
        private final LinearLayout addition_rel;
        private final LinearLayout without_rel;
        private final LinearLayout sides_rel;
        private final LinearLayout sandwiches_rel;
        private final LinearLayout pepsi_rel;
        private final LinearLayout potato_rel;

        public View view;


        /**
         * Fixed labels whose text is never set in bind, so they are styled once here rather than
         * on every bind.
         */
        TextView u,q,p;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            this.name = view.findViewById(R.id.order_name);
            this.price = view.findViewById(R.id.price);
            this.addition = view.findViewById(R.id.additions);
            this.addition1 = view.findViewById(R.id.addition1);
            this.quantity = view.findViewById(R.id.quantity);
            this.unit = view.findViewById(R.id.unit);
            this.u = view.findViewById(R.id.u);
            this.q = view.findViewById(R.id.q);
            this.p = view.findViewById(R.id.p);

            this.u.setTypeface(typeface);
            this.q.setTypeface(typeface);
            this.p.setTypeface(typeface);

            this.image = view.findViewById(R.id.order_image);
            this.sides_rel = view.findViewById(R.id.sides_rel);
            this.sides = view.findViewById(R.id.sides);
            this.sides1 = view.findViewById(R.id.sides1);
            this.sandwiches_rel = view.findViewById(R.id.sandwiche_rel);
            this.sandwiches = view.findViewById(R.id.sandwich);
            this.sandwiches1 = view.findViewById(R.id.sandwich1);
            this.addition_rel = view.findViewById(R.id.addition_rel);
            this.without_rel = view.findViewById(R.id.without_rel);

            this.pepsi_rel = view.findViewById(R.id.pepsi_rel);
            this.potato_rel = view.findViewById(R.id.potato_rel);

            this.without = view.findViewById(R.id.without);
            this.without1 = view.findViewById(R.id.without1);


            this.potato = view.findViewById(R.id.potato);
            this.potato1 = view.findViewById(R.id.potato1);
            this.pepsi = view.findViewById(R.id.pepsi);
            this.pepsi1 = view.findViewById(R.id.pepsi1);

        }
    }


}

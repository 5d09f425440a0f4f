/*
 * Lists the drinks for a meal as rows, of which at most one is checked at a time. Each
 * Drinks_Model carries its own check flag, 0 or 1, and onBindViewHolder turns that flag into the
 * selected or unselected image. A tap in the holder updates the flags and reports the choice to
 * the GET_DATA callback through get_drink or remove_drink. It then calls notifyItemChanged only
 * for the rows whose flag changed.
 */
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
import com.velleren.organitta.restaurant.Beans.Meal_Additions;
import com.velleren.organitta.restaurant.ConnectionDetection;
import com.velleren.organitta.restaurant.GET_DATA;

import java.util.ArrayList;

public class Drink_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    /**
     * Receives the tapped drink when one is checked, or a remove_drink call when the checked drink
     * is tapped again.
     */
    GET_DATA data;
    ConnectionDetection connectionDetection;
    private ArrayList<Meal_Additions.Drinks_Model> drinks;
    String lang;
    Typeface typeface;


    public Drink_adapter(Context context, ArrayList<Meal_Additions.Drinks_Model> drinks, GET_DATA data) {
        this.drinks = drinks;
        this.mContext = context;
        this.data = data;
        // Only "en" and "ar" set a font, so any other language leaves typeface null.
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

        return new Drink_adapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        connectionDetection = new ConnectionDetection(mContext);
        Meal_Additions.Drinks_Model drink = drinks.get(position);


        // Name and price are filled only when the title is non-null. The price is the raw addition
        // price followed by the coin string.
        if (drink.getTitle()!= null){
            ((MyViewHolder) holder).name.setText(drink.getTitle());

            ((MyViewHolder) holder).price.setText(drink.getAddition_price()+" "+mContext.getResources().getString(R.string.coin));
            ((MyViewHolder) holder).name.setTypeface(typeface);

        }

        // Any flag other than 0 is drawn as selected. The click handler only ever writes 0 or 1.
        if (drink.getCheck() == 0){
            ((MyViewHolder) holder).check.setImageDrawable(mContext.getResources().getDrawable(R.drawable.unselected));

        }else {
            ((MyViewHolder) holder).check.setImageDrawable(mContext.getResources().getDrawable(R.drawable.selected));

        }



    }


    @Override
    public int getItemCount() {
        return drinks.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View view;
        ImageView check;
        TextView name,price;


        public MyViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            this.name =  view.findViewById(R.id.name);
            this.price =  view.findViewById(R.id.price);
            this.check =  view.findViewById(R.id.check);




            // getLayoutPosition gives the row's current index at tap time, not the index it had
            // when bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Example: with drink 2 checked, tapping drink 0 clears drink 2 and refreshes
                    // it, then checks drink 0, sends it to get_drink and refreshes drink 0.
                    // Tapping drink 0 again unchecks it and calls remove_drink.
                    if (drinks.get(getLayoutPosition()).getCheck()== 0) {

                        // only one drink can be selected at a time
                        for (int i=0; i<drinks.size();i++){
                            if (drinks.get(i).getCheck() ==1){
                                drinks.get(i).setCheck(0);
                                Drink_adapter.this.notifyItemChanged(i);
                            }
                        }
                        // The flag is set before the callback runs, so the callback sees the drink
                        // already checked.
                        drinks.get(getLayoutPosition()).setCheck(1);
                        data.get_drink(drinks.get(getLayoutPosition()));

                        Drink_adapter.this.notifyItemChanged(getLayoutPosition());

                    } else {

                        drinks.get(getLayoutPosition()).setCheck(0);
                        data.remove_drink();
                        Drink_adapter.this.notifyItemChanged(getLayoutPosition());

                    }
                }
            });



        }
    }


}

/*
 * Binds Sub_Category dishes to the favourites row layout, filling the name, description and Glide
 * image in the language's typeface. Each view holder hides the heart once when it is created. On a
 * tap it looks up the dish at the row's current position and replaces the host's R.id.container
 * with a Dish_Fragments screen on the back stack, so back returns to this list. The Context must
 * be an AppCompatActivity whose layout has that container.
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.restaurant.Beans.Sub_Category;
import com.velleren.organitta.restaurant.fragments.Dish_Fragments;

import java.util.ArrayList;


/**
 * The dishes of one parent category: a tap opens the dish. The favourites' row is reused without
 * its heart.
 */
public class Dishes_adapter extends RecyclerView.Adapter<Dishes_adapter.MyViewHolder> {
    /**
     * Serves both Glide and, cast to AppCompatActivity, the fragment transaction on tap.
     */
    private final Context mContext;
    private final ArrayList<Sub_Category> dishes;
    /**
     * Passed unchanged to every dish screen opened from this list.
     */
    private final String parent_name;
    Typeface typeface;

    public Dishes_adapter(Context mContext, ArrayList<Sub_Category> dishes, String parent_name) {
        this.mContext = mContext;
        this.dishes = dishes;
        this.parent_name = parent_name;
        // Only "en" and "ar" pick a font; for any other language typeface stays null, and
        // setTypeface(null) keeps the default font.
        String lang = SharedPrefsHelper.getInstance().getLanguage(mContext);
        if (lang.equals("en"))
            typeface = ResourcesCompat.getFont(mContext, R.font.amaranth_bold);
        if (lang.equals("ar"))
            typeface = ResourcesCompat.getFont(mContext, R.font.bein_black);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fav_recycler_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Sub_Category dish = dishes.get(position);
        holder.dish_name.setText(dish.getSub_category_name());
        holder.dish_details.setText(dish.getSub_category_desc());
        holder.dish_name.setTypeface(typeface);
        holder.dish_details.setTypeface(typeface);
        // The logo shows while the image loads and stays if the load fails.
        Glide.with(mContext).load(dish.getSub_category_image_name()).centerCrop()
                .error(R.drawable.login_logo).placeholder(R.drawable.login_logo).into(holder.dish_image);
    }

    @Override
    public int getItemCount() {
        return dishes.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        final ImageView dish_image, love;
        final TextView dish_name, dish_details;

        public MyViewHolder(View view) {
            super(view);
            dish_image = view.findViewById(R.id.dish_image);
            love = view.findViewById(R.id.love);
            dish_name = view.findViewById(R.id.dish_name);
            dish_details = view.findViewById(R.id.dish_details);
            // Hidden once at creation and never shown by binding, so recycled rows stay without
            // the heart.
            love.setVisibility(View.GONE);
            view.setOnClickListener(v -> {
                // getLayoutPosition gives the row's current place, so the opened dish matches the
                // tapped row.
                Sub_Category dish = dishes.get(getLayoutPosition());
                // Any show_sides other than the string "1", null included, is passed as "0": "1"
                // gives "1", "true" gives "0".
                Dish_Fragments fragment = Dish_Fragments.newInstance(dish, parent_name,
                        "1".equals(dish.getShow_sides()) ? "1" : "0");
                ((AppCompatActivity) mContext).getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, fragment).addToBackStack("xyz").commit();
            });
        }
    }
}

/*
 * Each Slider carries its own image and a list of dishes, of which only the first is used. Binding
 * and the click handler both go through dish(). A slider with a null or empty list therefore shows
 * a blank name and ignores taps. A tap puts Dish_Fragments in the host's container on the back
 * stack, so back returns to the list.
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
import com.velleren.organitta.restaurant.Beans.Slider;
import com.velleren.organitta.restaurant.Beans.Sub_Category;
import com.velleren.organitta.restaurant.fragments.Dish_Fragments;

import java.util.ArrayList;

/**
 * The home's dish lists (slider, most requested, latest): each Slider shows its image and its
 * dish's name, and a tap opens the dish.
 */
public class Slider_adapter extends RecyclerView.Adapter<Slider_adapter.MyViewHolder> {
    private final Context mContext;
    private final ArrayList<Slider> sliders;
    Typeface typeface;

    public Slider_adapter(Context mContext, ArrayList<Slider> sliders) {
        this.mContext = mContext;
        this.sliders = sliders;
        // Only "en" and "ar" set a font; other languages leave typeface null and the default font
        // shows.
        String lang = SharedPrefsHelper.getInstance().getLanguage(mContext);
        if (lang.equals("en"))
            typeface = ResourcesCompat.getFont(mContext, R.font.amaranth_bold);
        if (lang.equals("ar"))
            typeface = ResourcesCompat.getFont(mContext, R.font.bein_black);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Slider slider = sliders.get(position);
        // The name comes from the dish but the image from the slider, so a slider without a dish
        // still shows its picture.
        Sub_Category dish = dish(slider);
        holder.name.setText(dish != null ? dish.getSub_category_name() : "");
        holder.name.setTypeface(typeface);
        Glide.with(mContext).load(slider.getImage()).centerCrop()
                .error(R.drawable.login_logo).placeholder(R.drawable.login_logo).into(holder.image);
    }

    /**
     * Shared by binding and tapping so both agree on a slider's dish: an empty list gives null, a
     * list of three gives its first entry.
     */
    private static Sub_Category dish(Slider slider) {
        ArrayList<Sub_Category> data = slider.getSub_category_data();
        return data != null && data.size() > 0 ? data.get(0) : null;
    }

    @Override
    public int getItemCount() {
        return sliders.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        public MyViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            name = view.findViewById(R.id.name);
            view.setOnClickListener(v -> {
                // The dish is read again at tap time from the current position instead of keeping
                // the one bound.
                Sub_Category dish = dish(sliders.get(getLayoutPosition()));
                if (dish != null) {
                    // Sliders have no parent category here, so the app's name is passed as the
                    // title; show_sides other than "1" becomes "0".
                    Dish_Fragments fragment = Dish_Fragments.newInstance(dish,
                            mContext.getString(R.string.app_name), "1".equals(dish.getShow_sides()) ? "1" : "0");
                    ((AppCompatActivity) mContext).getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, fragment).addToBackStack("xyz").commit();
                }
            });
        }
    }
}

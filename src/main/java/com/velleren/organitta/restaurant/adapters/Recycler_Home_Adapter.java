/*
 * Lists parent categories as rows with a name, a description and an image loaded by Glide. Each
 * row's click opens a Meat_Chicken fragment in the activity's container. It hands that fragment
 * the whole category list and the tapped position, and it adds the transaction to the back stack.
 * The constructor chooses the shared typeface from the saved language.
 */
package com.velleren.organitta.restaurant.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.restaurant.Beans.Parent_Category;
import com.velleren.organitta.restaurant.fragments.Meat_Chicken;

import java.util.ArrayList;

public class Recycler_Home_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    String lang;
    Typeface typeface;
    private ArrayList<Parent_Category> dishes;

    /**
     * The typeface stays null for any language other than "en" or "ar". The list is stored by
     * reference, and the same list object is later put into the fragment arguments.
     */
    public Recycler_Home_Adapter(Context mContext, ArrayList<Parent_Category> dishes) {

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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_home_item, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        final Parent_Category model = dishes.get(position);

        // Null text is replaced with an empty string, so a recycled row never keeps the previous
        // category's name or description.
        if (model.getParent_categorey_name() != null) {
            ((MyViewHolder) holder).name.setText(model.getParent_categorey_name());
            ((MyViewHolder) holder).name.setTypeface(typeface);
        } else {
            ((MyViewHolder) holder).name.setText("");
        }

        if (model.getParent_categorey_desc() != null) {
            ((MyViewHolder) holder).desc.setText(model.getParent_categorey_desc());
            ((MyViewHolder) holder).desc.setTypeface(typeface);
        } else {
            ((MyViewHolder) holder).desc.setText("");
        }

        // When there is no image, Glide.clear cancels any pending load into this recycled
        // ImageView and drops what it showed before.
        if (model.getParent_categorey_image() != null) {
            Glide.with(mContext).load(model.getParent_categorey_image()).into(((MyViewHolder) holder).image);
        } else {
            Glide.with(mContext).clear(((MyViewHolder) holder).image);
        }

    }

    @Override
    public int getItemCount() {
        return dishes.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View view;
        private final TextView name;
        private final TextView desc;
        private final ImageView image;

        public MyViewHolder(View view) {
            super(view);
            this.view = view;

            name = this.view.findViewById(R.id.name);
            desc = this.view.findViewById(R.id.desc);
            image = this.view.findViewById(R.id.image);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The cast requires the adapter's context to be an AppCompatActivity; any
                    // other context throws ClassCastException on click.
                    FragmentManager fragmentManager = ((AppCompatActivity) mContext).getSupportFragmentManager();

                    Fragment fragment = new Meat_Chicken();
                    // The fragment receives the full list under "cat" and the tapped index under
                    // "pos", and putParcelableArrayList requires Parent_Category to be Parcelable.
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("cat", dishes);
                    bundle.putInt("pos", getLayoutPosition());
                    fragment.setArguments(bundle);

                    // Replacing the container and adding the transaction to the back stack under
                    // "xyz" lets Back return to this list.
                    fragmentManager.beginTransaction().replace(R.id.container, fragment).addToBackStack("xyz").commit();

                }
            });

        }


    }
}

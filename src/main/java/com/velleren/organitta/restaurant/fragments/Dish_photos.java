/*
 * Shows one dish photo, loaded with Glide from the "image_link" argument into a single image view,
 * with the layout direction set to match the app's direction on Android O and later.
 */
package com.velleren.organitta.restaurant.fragments;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.velleren.organitta.R;
import com.velleren.organitta.ui.Util;

public class Dish_photos extends Fragment {


    public Dish_photos() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dish_photos, container, false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Util.isRTL(getContext())){
                view.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }else {
                view.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
        }

        // Arguments are read without a null check, so the fragment must be created with a bundle.
        String image = getArguments().getString("image_link");

        ImageView photo = view.findViewById(R.id.dish_photo);

        // A null link leaves the image view as laid out; a link that fails to load shows
        // login_logo instead, scaled with fitCenter.
        if (image != null){
            Glide.with(getContext())
                    .load(image).fitCenter()
                    .error(R.drawable.login_logo)
                    .into(photo);
        }


        return view;
    }

}

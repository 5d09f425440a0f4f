/*
 * Lists the reviews passed in the "reviews" argument, one row each with a divider between rows,
 * and sets the toolbar title. It makes no network call; the list is shown exactly as it was passed
 * in.
 */
package com.velleren.organitta.restaurant.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velleren.organitta.R;
import com.velleren.organitta.restaurant.Beans.Review;
import com.velleren.organitta.restaurant.activities.RestaurantMainActivity;
import com.velleren.organitta.restaurant.adapters.Reviews_adapter;
import com.velleren.organitta.ui.Util;

import java.util.ArrayList;

/**
 * All the reviews of a dish, as Dish_Fragments loaded them (bundle "reviews").
 */
public class Reviews extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rest_list, container, false);
        view.setLayoutDirection(Util.isRTL(getContext()) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        ((RestaurantMainActivity) getActivity()).set_toolbar(getString(R.string.reviews));
        // The list must have been put into the arguments as a parcelable array list under
        // "reviews".
        ArrayList<Review> reviews = getArguments().getParcelableArrayList("reviews");
        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // The adapter is given the list as it is, with no filtering or sorting here.
        recyclerView.setAdapter(new Reviews_adapter(reviews));
        return view;
    }
}

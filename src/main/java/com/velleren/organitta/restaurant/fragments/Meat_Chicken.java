/*
 * Shows a restaurant's dishes one parent category at a time under a row of tabs, one tab per
 * category. The category list and the starting tab index come from the fragment's arguments.
 * Choosing a tab calls show, which sets the toolbar title and gives the list a new Dishes_adapter
 * for that category's sub-categories. Tab position i always maps to categories.get(i), because the
 * tabs are added in list order. The listener is attached before the starting tab is selected, so
 * the first category is shown through the same path as a later tap.
 */
package com.velleren.organitta.restaurant.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.velleren.organitta.R;
import com.velleren.organitta.restaurant.Beans.Parent_Category;
import com.velleren.organitta.restaurant.Beans.Sub_Category;
import com.velleren.organitta.restaurant.activities.RestaurantMainActivity;
import com.velleren.organitta.restaurant.adapters.Dishes_adapter;
import com.velleren.organitta.ui.Util;

import java.util.ArrayList;

/**
 * One tab per parent category (the bundle's "cat" list), starting at "pos"; the chosen tab lists
 * that category's dishes.
 */
public class Meat_Chicken extends Fragment {
    /**
     * Kept as a field so the tab listener can map a tab position back to its category after
     * onCreateView has returned.
     */
    ArrayList<Parent_Category> categories;
    RecyclerView recyclerView;
    TextView message;
    AppCompatActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_meat_chicken, container, false);
        view.setLayoutDirection(Util.isRTL(getContext()) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        activity = (AppCompatActivity) getActivity();
        // Makes the activity's R.id.bar visible whenever this screen is created.
        activity.findViewById(R.id.bar).setVisibility(View.VISIBLE);
        ((RestaurantMainActivity) activity).select_icon("home");
        categories = getArguments().getParcelableArrayList("cat");
        int pos = getArguments().getInt("pos");

        recyclerView = view.findViewById(R.id.recycler_dishes);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        message = view.findViewById(R.id.message);
        TabLayout tabs = view.findViewById(R.id.tabs);
        for (Parent_Category category : categories) {
            // Passing false adds the tab without selecting it, so no tab is selected yet and the
            // listener has not fired for any of them.
            tabs.addTab(tabs.newTab().setText(category.getParent_categorey_name()), false);
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                show(categories.get(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // No tab was selected while adding, so this selection always fires onTabSelected and shows
        // the category at pos. For example, pos 2 shows the third category.
        tabs.selectTab(tabs.getTabAt(pos));
        return view;
    }

    private void show(Parent_Category category) {
        ((RestaurantMainActivity) activity).set_toolbar(category.getParent_categorey_name());
        // A category whose sub-category list is null is treated as empty, so the empty message
        // shows instead of a crash.
        ArrayList<Sub_Category> dishes = category.getSub_categories() != null ? category.getSub_categories() : new ArrayList<>();
        message.setVisibility(dishes.isEmpty() ? View.VISIBLE : View.GONE);
        // A new adapter replaces the old one on every tab change, so the list never mixes dishes
        // from two categories.
        recyclerView.setAdapter(new Dishes_adapter(activity, dishes, category.getParent_categorey_name()));
    }
}

/*
 * Shows menu items as single text rows. Each row holds the trimmed item name, followed by the
 * trimmed note in parentheses when there is one.
 */
package com.velleren.organitta.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velleren.organitta.R;
import com.velleren.organitta.network.model.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class DayMealAdapter  extends BaseRecyclerAdapter {
    private List<Integer> expandedPosList = new ArrayList<>();
    /**
     * The same list object the base class holds, typed as MenuItem so rows can be read without
     * casts; because both fields refer to one object, the base setItemList updates this list's
     * contents as well.
     */
    ArrayList<MenuItem> itemList;
    PackageImageAdapter packageImageAdapter;
    private String appLang;

    public DayMealAdapter(Context context, ArrayList<MenuItem> itemList
    ) {
        super(context, itemList);
        this.itemList = itemList;
    }

    @Override
    protected BaseViewHolder getViewHolder(View v) {
        return new MealViewHolder(v);
    }

    public static class MealViewHolder extends BaseViewHolder {

        public TextView nameTxtView;
        View expandView;
        View detailsView;
        RecyclerView recyclerView;

        public MealViewHolder(View itemView) {
            super(itemView);
            nameTxtView = itemView.findViewById(R.id.txtview_selected);
        }
    }

    @Override
    protected int getCellId() {
        return R.layout.cell_meal;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MealViewHolder mealHolder = (MealViewHolder) holder;
        final MenuItem menuItem = itemList.get(position);
        if (menuItem.getItemName() != null && menuItem.getItemName().length() > 0){
            mealHolder.nameTxtView.setText(menuItem.getItemName().trim());
        }else{
            // Rows are recycled, so the text is reset here before any note is appended; without
            // this, an empty name would keep an earlier row's text.
            mealHolder.nameTxtView.setText("");
        }
        if(menuItem.getNote() != null && menuItem.getNote().length() > 0){
            // Example: name " Soup " with note "no salt" shows as "Soup  (no salt)", with two
            // spaces before the parenthesis.
            mealHolder.nameTxtView.append("  ("+menuItem.getNote().trim()+")");
        }

    }
}

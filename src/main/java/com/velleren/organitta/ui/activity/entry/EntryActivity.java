/*
 * Starts either MainActivity or RestaurantMainActivity, depending on which button is tapped. This
 * activity is not finished, so Back returns to it.
 */
package com.velleren.organitta.ui.activity.entry;

import android.content.Intent;

import butterknife.OnClick;

import com.velleren.organitta.R;
import com.velleren.organitta.restaurant.activities.RestaurantMainActivity;
import com.velleren.organitta.ui.activity.base.BaseActivity;
import com.velleren.organitta.ui.activity.main.MainActivity;

/**
 * The launcher: lets the user choose between the monthly meal plans and the restaurant.
 */
public class EntryActivity extends BaseActivity {

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_entry;
    }

    @Override
    protected void initUI() {
    }

    @OnClick(R.id.monthly)
    void onMonthlyClicked() {
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * The button with the id coming_soon opens RestaurantMainActivity.
     */
    @OnClick(R.id.coming_soon)
    void onQuickClicked() {
        startActivity(new Intent(this, RestaurantMainActivity.class));
    }
}

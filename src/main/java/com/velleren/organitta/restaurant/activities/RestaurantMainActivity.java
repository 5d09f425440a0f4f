package com.velleren.organitta.restaurant.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.velleren.organitta.R;
import com.velleren.organitta.ui.activity.base.BaseActivity;

/**
 * The restaurant's host screen: a toolbar (title, back, cart and menu icons), the fragment
 * container R.id.container and the bottom bar. The restaurant screens go into the container and
 * set the toolbar and bar up for themselves. The extra "type" says why the screen was opened
 * ("order" after a paid order, or a push notification's type).
 */
public class RestaurantMainActivity extends BaseActivity {

    Toolbar toolbar;
    ImageButton back;
    RelativeLayout bar;
    String type;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_restaurant_main;
    }

    @Override
    protected void initUI() {
        type = getIntent().getStringExtra("type");

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView title = findViewById(R.id.toolbar_title1);
        title.setText(getString(R.string.restaurant_title));

        back = findViewById(R.id.back);
        back.setOnClickListener(v -> onBackPressed());
        getSupportFragmentManager().addOnBackStackChangedListener(() ->
                back.setVisibility(getSupportFragmentManager().getBackStackEntryCount() > 0 ? View.VISIBLE : View.INVISIBLE));

        bar = findViewById(R.id.bar);
        findViewById(R.id.bar_home).setOnClickListener(v -> {
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            select_icon("home");
        });
        select_icon("home");
    }

    /**
     * Highlights the bar icon whose tag is the given name ("home", ...); "none" highlights none.
     */
    public void select_icon(String name) {
        ViewGroup icons = (ViewGroup) bar.getChildAt(0);
        for (int i = 0; i < icons.getChildCount(); i++) {
            TextView icon = (TextView) icons.getChildAt(i);
            boolean selected = name.equals(icon.getTag());
            icon.setSelected(selected);
            icon.setTextColor(ContextCompat.getColor(this, selected ? R.color.buttons_color : R.color.color_black));
        }
    }
}

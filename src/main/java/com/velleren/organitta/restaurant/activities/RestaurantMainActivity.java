package com.velleren.organitta.restaurant.activities;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.restaurant.SharedPrefManager;
import com.velleren.organitta.restaurant.fragments.Current_orders;
import com.velleren.organitta.restaurant.fragments.Favourites;
import com.velleren.organitta.restaurant.fragments.Home;
import com.velleren.organitta.restaurant.fragments.Last_Orders;
import com.velleren.organitta.restaurant.fragments.Menu;
import com.velleren.organitta.restaurant.fragments.MyCart;
import com.velleren.organitta.ui.activity.base.BaseActivity;

/**
 * The restaurant's host screen: a toolbar (title, back, cart and menu icons), the fragment
 * container R.id.container and the bottom bar (home, menu photos, current and past orders,
 * favourites, and log in for a guest or log out). The restaurant screens go into the container
 * and set the toolbar and bar up for themselves. The extra "type" says why the screen was opened:
 * "order" (after an order, or a push about one) opens the current orders.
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
        set_toolbar(getString(R.string.restaurant_title));

        back = findViewById(R.id.back);
        // The arrow is drawn pointing right; for English it is turned, as the menu's screens turn it.
        if ("en".equals(SharedPrefsHelper.getInstance().getLanguage(this))) {
            back.setRotation(180);
        }
        back.setOnClickListener(v -> onBackPressed());
        getSupportFragmentManager().addOnBackStackChangedListener(() ->
                back.setVisibility(getSupportFragmentManager().getBackStackEntryCount() > 0 ? View.VISIBLE : View.INVISIBLE));

        bar = findViewById(R.id.bar);
        findViewById(R.id.bar_home).setOnClickListener(v -> open(new Home()));
        findViewById(R.id.bar_menu).setOnClickListener(v -> open(new Menu()));
        findViewById(R.id.bar_orders).setOnClickListener(v -> open(new Current_orders()));
        findViewById(R.id.bar_last_orders).setOnClickListener(v -> open(new Last_Orders()));
        findViewById(R.id.bar_favourites).setOnClickListener(v -> open(new Favourites()));
        TextView account = findViewById(R.id.bar_account);
        account.setText(SharedPrefManager.getInstance(this).isLoggedIn() ? R.string.logout : R.string.login);
        account.setOnClickListener(v -> {
            if (SharedPrefManager.getInstance(this).isLoggedIn()) {
                SharedPrefManager.getInstance(this).logout();
                account.setText(R.string.login);
                open(new Home());
            } else {
                startActivity(new Intent(this, Login_Activity.class));
            }
        });

        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            open("order".equals(type) ? new Current_orders() : new Home());
        }
    }

    /**
     * A bar item: its screen replaces everything in the container.
     */
    private void open(Fragment fragment) {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        select_icon(fragment instanceof Current_orders ? "orders" : fragment instanceof Last_Orders ? "last_orders"
                : fragment instanceof Favourites ? "favourites" : fragment instanceof Menu ? "menu" : "home");
    }

    /**
     * Sets the toolbar for a screen: the title, the cart icon (with the number of cart lines when
     * the cart is not empty), which opens MyCart.
     */
    public void set_toolbar(String title) {
        int lines = SharedPrefManager.getInstance(this).get_Cart();
        findViewById(R.id.yes_cart).setVisibility(lines > 0 ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.no_cart).setVisibility(lines > 0 ? View.INVISIBLE : View.VISIBLE);
        ((TextView) findViewById(R.id.num)).setText(String.valueOf(lines));
        ((TextView) findViewById(lines > 0 ? R.id.toolbar_title : R.id.toolbar_title1)).setText(title);
        ImageView cart = findViewById(lines > 0 ? R.id.cart : R.id.cart1);
        cart.setVisibility(View.VISIBLE);
        cart.setOnClickListener(v -> getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new MyCart()).addToBackStack("xyz").commit());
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

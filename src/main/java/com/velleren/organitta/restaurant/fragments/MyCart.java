/*
 * Loads the logged-in client's cart from the restaurant API and shows it. A client who is not
 * logged in gets a sign-in message and no request. With no connection only an error toast appears.
 * On a good response the stored cart counter is rebuilt from the server's lines, and the last
 * element of the returned list is read as the summary that holds the total. The bottom bar with
 * the total and Continue is shown only when there is at least one real line.
 */
package com.velleren.organitta.restaurant.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.restaurant.Api_Service;
import com.velleren.organitta.restaurant.Beans.CartResponse;
import com.velleren.organitta.restaurant.Config;
import com.velleren.organitta.restaurant.ConnectionDetection;
import com.velleren.organitta.restaurant.SharedPrefManager;
import com.velleren.organitta.restaurant.activities.RestaurantMainActivity;
import com.velleren.organitta.restaurant.adapters.Order_adapter;
import com.velleren.organitta.ui.Util;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The logged-in client's cart: its lines, its total, and Continue to the service type
 * (Add_order). The cart counter of the toolbar follows the cart that the server holds.
 */
public class MyCart extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rest_list, container, false);
        view.setLayoutDirection(Util.isRTL(getContext()) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        Context context = getContext();
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        RestaurantMainActivity act = (RestaurantMainActivity) activity;
        act.set_toolbar(context.getString(R.string.mycart));
        act.select_icon("none");
        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        ProgressBar progressBar = view.findViewById(R.id.progressBar);
        TextView message = view.findViewById(R.id.message);
        message.setText(context.getString(R.string.emptycart));
        View bottom = view.findViewById(R.id.bottom);
        TextView total = view.findViewById(R.id.total);
        Button continu = view.findViewById(R.id.continu);
        // Adds the transaction to the back stack, so Back from Add_order returns to this cart.
        continu.setOnClickListener(v -> activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new Add_order()).addToBackStack(null).commit());

        // Without a login no request is sent, and the bottom bar with Continue stays hidden.
        if (!SharedPrefManager.getInstance(context).isLoggedIn()) {
            message.setText(context.getString(R.string.signinfirst));
            message.setVisibility(View.VISIBLE);
        } else if (new ConnectionDetection(context).isConnected()) {
            progressBar.setVisibility(View.VISIBLE);
            // A new service proxy is made for each screen creation. The request carries the client
            // id, the app's current language and an empty third argument.
            Api_Service api = Config.getClient().create(Api_Service.class);
            api.get_Cart(SharedPrefManager.getInstance(context).getUser().getClient_id(),
                    SharedPrefsHelper.getInstance().getLanguage(context), "").enqueue(new Callback<CartResponse>() {
                @Override
                public void onResponse(Call<CartResponse> call, Response<CartResponse> response) {
                    // Hidden with INVISIBLE, not GONE, so it keeps its space in the layout.
                    progressBar.setVisibility(View.INVISIBLE);
                    CartResponse cart = response.body();
                    // A missing body or any success value other than 1 counts as an error; the
                    // counter and the list are then left as they were.
                    if (cart == null || cart.getSuccess() != 1) {
                        Toasty.error(context, context.getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The lines, then the summary element.
                    ArrayList<CartResponse.CartModel> lines = cart.getProduct() != null ? cart.getProduct() : new ArrayList<>();
                    // The counter is reset, then raised once for each element except the last, the
                    // summary. For example, 4 elements give a count of 3. An empty list gives 0,
                    // because the loop bound is -1.
                    SharedPrefManager.getInstance(context).reset_Cart();
                    for (int i = 0; i < lines.size() - 1; i++) {
                        SharedPrefManager.getInstance(context).add_Cart();
                    }
                    // The toolbar is set again now that the stored counter has changed.
                    act.set_toolbar(context.getString(R.string.mycart));
                    // One element means only the summary came back, so the cart counts as empty.
                    if (lines.size() > 1) {
                        recyclerView.setAdapter(new Order_adapter(context, lines));
                        // The summary's price is formatted to three decimals with the ENGLISH
                        // locale, so the decimal separator is always a point. For example, "2.5"
                        // becomes "2.500".
                        total.setText(context.getString(R.string.total) + " " + String.format(Locale.ENGLISH, "%.3f",
                                Float.parseFloat(lines.get(lines.size() - 1).getPrice())) + " " + context.getString(R.string.bhd));
                        bottom.setVisibility(View.VISIBLE);
                    } else {
                        message.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<CartResponse> call, Throwable t) {
                    progressBar.setVisibility(View.INVISIBLE);
                    Toasty.error(context, context.getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Offline: the progress bar stays hidden and no request is made.
            Toasty.error(context, context.getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
        }
        return view;
    }
}

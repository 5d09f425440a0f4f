/*
 * Shows the logged-in client's favourite dishes in a vertical list filled by Fav_adapter, or a
 * single message instead. The message view covers three cases: signinfirst when logged out, and
 * nofavourites when the reply is unsuccessful, empty or fails. Offline, only a toast is shown and
 * the screen stays blank. Nothing is kept in fields, so each view creation makes its own request.
 */
package com.velleren.organitta.restaurant.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.restaurant.Api_Service;
import com.velleren.organitta.restaurant.Beans.fav_Response;
import com.velleren.organitta.restaurant.Config;
import com.velleren.organitta.restaurant.ConnectionDetection;
import com.velleren.organitta.restaurant.SharedPrefManager;
import com.velleren.organitta.restaurant.activities.RestaurantMainActivity;
import com.velleren.organitta.restaurant.adapters.Fav_adapter;
import com.velleren.organitta.ui.Util;

import es.dmoral.toasty.Toasty;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The logged-in client's favourite dishes.
 */
public class Favourites extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rest_list, container, false);
        view.setLayoutDirection(Util.isRTL(getContext()) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        Context context = getContext();
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        ((RestaurantMainActivity) activity).set_toolbar(context.getString(R.string.favourites));
        // Shows the activity's bar view and marks its favourites icon, as Home does for its own
        // icon.
        activity.findViewById(R.id.bar).setVisibility(View.VISIBLE);
        ((RestaurantMainActivity) activity).select_icon("favourites");
        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ProgressBar progressBar = view.findViewById(R.id.progressBar);
        TextView message = view.findViewById(R.id.message);
        // Preset so that every later path that only makes the message visible shows the
        // no-favourites text; the logged-out branch below overwrites it.
        message.setText(context.getString(R.string.nofavourites));

        if (!SharedPrefManager.getInstance(context).isLoggedIn()) {
            message.setText(context.getString(R.string.signinfirst));
            message.setVisibility(View.VISIBLE);
        } else if (new ConnectionDetection(context).isConnected()) {
            // The spinner is hidden in both callbacks whatever the outcome.
            progressBar.setVisibility(View.VISIBLE);
            Api_Service api = Config.getClient().create(Api_Service.class);
            api.get_Favourites(SharedPrefManager.getInstance(context).getUser().getClient_id(),
                    SharedPrefsHelper.getInstance().getLanguage(context)).enqueue(new Callback<fav_Response>() {
                @Override
                public void onResponse(Call<fav_Response> call, Response<fav_Response> response) {
                    progressBar.setVisibility(View.INVISIBLE);
                    fav_Response favourites = response.body();
                    // Only a successful reply with at least one dish gets an adapter; otherwise
                    // the list stays empty and the preset message is shown.
                    if (favourites != null && favourites.getSuccess() == 1 && favourites.getProduct() != null
                            && favourites.getProduct().size() > 0) {
                        recyclerView.setAdapter(new Fav_adapter(activity, favourites.getProduct()));
                    } else {
                        message.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<fav_Response> call, Throwable t) {
                    progressBar.setVisibility(View.INVISIBLE);
                    // A network failure also shows the no-favourites message rather than a network
                    // error.
                    message.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // Offline, the toast is the only feedback; the message and the list stay hidden.
            Toasty.error(context, context.getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
        }
        return view;
    }
}

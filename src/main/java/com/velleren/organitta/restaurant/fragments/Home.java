/*
 * Fetches the home reply for the stored language in one request and fills four lists from it.
 * Three are horizontal (slider, most requested, latest), filled through show_list with
 * Slider_adapter; the fourth is a vertical category list filled by Recycler_Home_Adapter. Each
 * list is filled only when its part of the reply is present, and the others stay empty. view,
 * activity and context are kept in fields so that show_list and the callbacks can reach them.
 */
package com.velleren.organitta.restaurant.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.restaurant.Api_Service;
import com.velleren.organitta.restaurant.Beans.MainModel;
import com.velleren.organitta.restaurant.Beans.Slider;
import com.velleren.organitta.restaurant.Config;
import com.velleren.organitta.restaurant.ConnectionDetection;
import com.velleren.organitta.restaurant.activities.RestaurantMainActivity;
import com.velleren.organitta.restaurant.adapters.Recycler_Home_Adapter;
import com.velleren.organitta.restaurant.adapters.Slider_adapter;
import com.velleren.organitta.ui.Util;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The restaurant's home: the slider, the parent categories, the most requested and the latest
 * dishes, as the home reply (MainModel) holds them.
 */
public class Home extends Fragment {
    View view;
    AppCompatActivity activity;
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        view.setLayoutDirection(Util.isRTL(getContext()) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        context = getContext();
        activity = (AppCompatActivity) getActivity();
        RestaurantMainActivity act = (RestaurantMainActivity) activity;
        act.set_toolbar(getString(R.string.app_name));
        // Shows the activity's bar view and marks the home icon, as Favourites does for its own.
        activity.findViewById(R.id.bar).setVisibility(View.VISIBLE);
        act.select_icon("home");

        ProgressBar progressBar = view.findViewById(R.id.progressBar);
        if (new ConnectionDetection(context).isConnected()) {
            progressBar.setVisibility(View.VISIBLE);
            Api_Service api = Config.getClient().create(Api_Service.class);
            api.get_Home(SharedPrefsHelper.getInstance().getLanguage(context)).enqueue(new Callback<MainModel>() {
                @Override
                public void onResponse(Call<MainModel> call, Response<MainModel> response) {
                    progressBar.setVisibility(View.INVISIBLE);
                    MainModel home = response.body();
                    // isAdded() skips filling when the fragment has left its activity before the
                    // reply came. An unsuccessful reply shows nothing, not even a message.
                    if (home != null && home.getSuccess() == 1 && isAdded()) {
                        show_list(R.id.recycler_slider, home.getSlider());
                        show_list(R.id.recycler_most, home.getMost_request());
                        show_list(R.id.recycler_latest, home.getLatest());
                        // Null categories leave that list without an adapter, just as show_list
                        // does for the other lists.
                        if (home.getParent_categories() != null) {
                            RecyclerView categories = view.findViewById(R.id.recycler_categories);
                            categories.setLayoutManager(new LinearLayoutManager(context));
                            categories.setAdapter(new Recycler_Home_Adapter(activity, home.getParent_categories()));
                        }
                    }
                }

                @Override
                public void onFailure(Call<MainModel> call, Throwable t) {
                    progressBar.setVisibility(View.INVISIBLE);
                    // getString() needs an attached fragment and throws IllegalStateException
                    // otherwise, hence the check. The offline branch below runs inside
                    // onCreateView, while the fragment is attached.
                    if (isAdded()) {
                        Toasty.error(context, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            Toasty.error(context, getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    /**
     * One of the horizontal dish lists.
     */
    private void show_list(int id, ArrayList<Slider> sliders) {
        // A null list is skipped and its RecyclerView stays blank. Each call sets a new horizontal
        // layout manager and a new Slider_adapter, so the three lists are built the same way.
        if (sliders != null) {
            RecyclerView list = view.findViewById(id);
            list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            list.setAdapter(new Slider_adapter(activity, sliders));
        }
    }
}

/*
 * Picks one of two modes by which argument is present. With a Review under "rate" it fills in the
 * bar and comment and sends edit_Comment by the comment id. Without one it sends add_Comment for
 * the saved client and the dish from "dish". Both calls send the trimmed text and the rating
 * formatted to one decimal, and share one callback. The send button is disabled while a request is
 * out and enabled again on either outcome. On success 1 the top back-stack entry is popped. The
 * host activity must be RestaurantMainActivity.
 */
package com.velleren.organitta.restaurant.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.velleren.organitta.R;
import com.velleren.organitta.restaurant.Api_Service;
import com.velleren.organitta.restaurant.Beans.Review;
import com.velleren.organitta.restaurant.Beans.Sub_Cat_Images_Model;
import com.velleren.organitta.restaurant.Beans.Sub_Category;
import com.velleren.organitta.restaurant.Config;
import com.velleren.organitta.restaurant.ConnectionDetection;
import com.velleren.organitta.restaurant.SharedPrefManager;
import com.velleren.organitta.restaurant.activities.RestaurantMainActivity;
import com.velleren.organitta.ui.Util;

import es.dmoral.toasty.Toasty;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Writes a review of a dish (bundle "dish") or edits the client's own review (bundle "rate"),
 * then goes back to the dish.
 */
public class Add_Rate extends Fragment {
    Review review;
    Sub_Category dish;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_rate, container, false);
        // The root's direction follows Util.isRTL, so the whole form mirrors for right-to-left
        // languages.
        view.setLayoutDirection(Util.isRTL(getContext()) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        // Captured once here and used later inside the Retrofit callback.
        Context context = getContext();
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        ((RestaurantMainActivity) activity).set_toolbar(context.getString(R.string.rest_rate));
        // Arguments must be set. When "rate" is absent, review is null and the dish is required;
        // the dish is read only in that case.
        review = getArguments().getParcelable("rate");
        dish = (Sub_Category) getArguments().getSerializable("dish");
        RatingBar rate = view.findViewById(R.id.rate);
        EditText comment = view.findViewById(R.id.comment);
        if (review != null) {
            rate.setRating(review.getRate());
            comment.setText(review.getComment());
        }
        Button send = view.findViewById(R.id.send);
        send.setOnClickListener(v -> {
            String text = comment.getText().toString().trim();
            // Both a non-zero rating and a non-blank comment are required, for new and edited
            // reviews alike.
            if (rate.getRating() == 0 || text.isEmpty()) {
                Toasty.error(context, context.getString(R.string.rate_first), Toast.LENGTH_SHORT).show();
                return;
            }
            if (!new ConnectionDetection(context).isConnected()) {
                Toasty.error(context, context.getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                return;
            }
            // Disabled so further taps can't queue another request; each callback enables it
            // again.
            send.setEnabled(false);
            Api_Service api = Config.getClient().create(Api_Service.class);
            // Locale.ENGLISH keeps a dot and Western digits whatever the device language: 4 stars
            // become "4.0" and 3.5 becomes "3.5".
            String stars = String.format(Locale.ENGLISH, "%.1f", rate.getRating());
            // Edit mode needs only the comment id; add mode needs the client id of the saved user
            // and the dish id.
            Call<Sub_Cat_Images_Model> call = review != null
                    ? api.edit_Comment(review.getComment_id(), text, stars)
                    : api.add_Comment(SharedPrefManager.getInstance(context).getUser().getClient_id(),
                    dish.getSub_category_id(), text, stars);
            call.enqueue(new Callback<Sub_Cat_Images_Model>() {
                @Override
                public void onResponse(Call<Sub_Cat_Images_Model> call, Response<Sub_Cat_Images_Model> response) {
                    send.setEnabled(true);
                    // Only success 1 counts; a null body or any other value shows the generic
                    // error and leaves the form as typed.
                    if (response.body() != null && response.body().getSuccess() == 1) {
                        Toasty.success(context, context.getString(R.string.rate_saved), Toast.LENGTH_SHORT).show();
                        activity.getSupportFragmentManager().popBackStack();
                    } else {
                        Toasty.error(context, context.getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<Sub_Cat_Images_Model> call, Throwable t) {
                    // A failed call keeps the typed rating and comment, so sending again needs no
                    // re-entry.
                    send.setEnabled(true);
                    Toasty.error(context, context.getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                }
            });
        });
        return view;
    }
}

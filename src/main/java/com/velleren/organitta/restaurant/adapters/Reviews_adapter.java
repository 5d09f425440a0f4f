/*
 * Binds each Review to a review_item row by position, with no click handling. The list is held by
 * reference, not copied, so a caller that changes it must notify the adapter itself.
 */
package com.velleren.organitta.restaurant.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velleren.organitta.R;
import com.velleren.organitta.restaurant.Beans.Review;

import java.util.ArrayList;

/**
 * A dish's reviews: the client's name, the rating and the comment.
 */
public class Reviews_adapter extends RecyclerView.Adapter<Reviews_adapter.MyViewHolder> {
    private final ArrayList<Review> reviews;

    public Reviews_adapter(ArrayList<Review> reviews) {
        this.reviews = reviews;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.review_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Each bind fills all three fields, so a recycled row never keeps a previous review's text
        // or stars.
        Review review = reviews.get(position);
        holder.name.setText(review.getClient_name());
        holder.rate.setRating(review.getRate());
        holder.comment.setText(review.getComment());
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        final TextView name, comment;
        final RatingBar rate;

        public MyViewHolder(View view) {
            super(view);
            // These ids must exist in review_item; if one were missing, findViewById would give
            // null and the first bind would fail.
            name = view.findViewById(R.id.username);
            comment = view.findViewById(R.id.usercomment);
            rate = view.findViewById(R.id.userrate);
        }
    }
}

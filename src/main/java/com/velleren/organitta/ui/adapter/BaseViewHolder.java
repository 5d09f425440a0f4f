/*
 * Common holder type returned by the base adapter's factory; it adds nothing to
 * RecyclerView.ViewHolder.
 */
package com.velleren.organitta.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

}

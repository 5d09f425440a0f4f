/*
 * Adapts a plain list for a spinner, drawing the closed view and the drop-down rows through one
 * helper that inflates item_spinner_meal and fills txtview_meal. A Snack shows its name, a String
 * is shown as it is, and anything else gives empty text, so placeholder strings can sit beside
 * snacks in one list.
 */
package com.velleren.organitta.ui.adapter.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velleren.organitta.R;
import com.velleren.organitta.network.model.Snack;

import java.util.List;

public class SnackSpinnerAdapter extends ArrayAdapter<Object> {

    /**
     * Kept by reference without copying, and its size is read on each getCount call.
     */
    private List itemList;

    private LayoutInflater mInflater;

    public SnackSpinnerAdapter(Context context, List itemList) {
        // No objects are passed to ArrayAdapter, so its own storage stays empty and row count and
        // text come from itemList.
        super(context, R.layout.item_spinner_meal);
        mInflater = LayoutInflater.from(context);

        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public View getView(int pos, View view, final ViewGroup container) {
        return createItemView(pos, view, container);
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup container) {
        return createItemView(position, view, container);
    }

    private View createItemView(final int position, View view, final ViewGroup parent) {
        // The recycled view argument is not used, so each call inflates a fresh row.
        final View itemView = mInflater.inflate(R.layout.item_spinner_meal, parent, false);

        Object item = itemList.get(position);
        TextView txtViewItemName = itemView.findViewById(R.id.txtview_meal);
        if(item instanceof Snack){
            txtViewItemName.setText(((Snack)itemList.get(position)).getName());
        }
        else if(item instanceof String){
            txtViewItemName.setText((String)item);
        }
        else{

            // Null entries fall here too, since instanceof is false for null, giving a blank row
            // instead of an exception.
            txtViewItemName.setText("");
        }
        return itemView;
    }


}

/*
 * Supplies Region names to a spinner with a blank first row, so no region appears chosen until the
 * user picks one. Positions are offset by one throughout: row 0 is the placeholder, and row n maps
 * to regionList.get(n - 1). The list is given to this class rather than to ArrayAdapter, so
 * getCount and the view methods are overridden to read it.
 */
package com.velleren.organitta.ui.fragment.address_details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velleren.organitta.R;
import com.velleren.organitta.network.model.Region;

import java.util.List;

public class RegionsAdapter extends ArrayAdapter<Region> {

    private Context context;
    private List<Region> regionList;
    private LayoutInflater mInflater;
    private int mResource;
    private int selectedPosition = 0;

    public RegionsAdapter(Context context, List<Region> regionsList) {
        super(context, R.layout.item_most_popular);
        this.context = context;
        this.regionList = regionsList;
        mInflater = LayoutInflater.from(context);
        this.mResource = R.layout.item_most_popular;
    }

    // One extra row for the empty placeholder at position 0
    @Override
    public int getCount() {
        // For 3 regions this returns 4: the placeholder plus one row per region.
        return regionList.size()+1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The open drop-down uses the same row layout as the closed spinner.
        return createItemView(position, convertView, parent);
    }

    private View createItemView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call, and convertView is ignored.
        final View view = mInflater.inflate(mResource, parent, false);
        TextView selectedItemText = view.findViewById(R.id.txtview_selected_item);
        if (position == 0) {
            selectedItemText.setText("");
        } else {
            selectedItemText.setText(regionList.get(position - 1).getName());
        }
        return view;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Returns null for the placeholder. A selected position of 2 returns regionList.get(1).
     */
    public Region getSelectedRegion() {
        if (selectedPosition == 0)
            return null;
        else return regionList.get(selectedPosition - 1);
    }
}

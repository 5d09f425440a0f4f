/*
 * Lists delivery ways as checkable rows with a single selection tracked by position. Tapping a
 * row's checkbox area selects that row and reports its deliver id to the listener; tapping the row
 * that is already selected clears the selection instead. Every tap redraws all rows so that only
 * the selected one stays checked.
 */
package com.velleren.organitta.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.velleren.organitta.R;
import com.velleren.organitta.network.model.DeliveryWay;
import com.velleren.organitta.ui.adapter.listeners.DeliveryWayListener;

import java.util.List;

public class DeliveryWayAdapter extends BaseRecyclerAdapter {

    /**
     * Starts at 0, so the first row shows as checked before any tap even though the listener has
     * not been told; -1 means no row is selected.
     */
    private int selectedWayPos;

    private DeliveryWayListener listener;

    public DeliveryWayAdapter(Context context, List list , DeliveryWayListener listener) {
        super(context, list);
        this.listener = listener;
    }

    @Override
    protected BaseViewHolder getViewHolder(View v) {
        return new DeliveryWayViewHolder(v);
    }

    public class DeliveryWayViewHolder extends BaseViewHolder {

        CheckBox deliveryWayCheckbox;
        View checkboxContainerView;

        public DeliveryWayViewHolder(View itemView) {
            super(itemView);
            deliveryWayCheckbox = itemView.findViewById(R.id.checkbox_address);
            checkboxContainerView = itemView.findViewById(R.id.layout_checkbox_container);
        }
    }

    @Override
    protected int getCellId() {
        return R.layout.cell_delivery_way_item;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        DeliveryWayViewHolder wayHolder = (DeliveryWayViewHolder) holder;
        DeliveryWay deliveryWay = (DeliveryWay) itemList.get(position);
        if (deliveryWay.getName() != null){
            wayHolder.deliveryWayCheckbox.setText(deliveryWay.getName());
        }

        // The check state is set on every bind because rows are recycled, so a reused checkbox
        // never keeps an earlier row's state.
        if (selectedWayPos == position) {
            wayHolder.deliveryWayCheckbox.setChecked(true);
        }
        else {
            wayHolder.deliveryWayCheckbox.setChecked(false);
        }
        wayHolder.checkboxContainerView.setOnClickListener(v -> {
            // Example: with 1 selected, tapping row 1 sets -1 and the listener is not called, so
            // it keeps the last id it received; tapping row 3 sets 3 and reports row 3's deliver
            // id.
            if (selectedWayPos == position) {
                selectedWayPos = -1;
            }
            else {
                selectedWayPos = position;
                listener.onDeliveryWaySelected(deliveryWay.getDeliver_id());
            }
            notifyDataSetChanged();
        });

        wayHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
            }
        });
    }

    /**
     * Returns -1 when no row is selected.
     */
    public int getSelectedWayPos() {
        return selectedWayPos;
    }
}

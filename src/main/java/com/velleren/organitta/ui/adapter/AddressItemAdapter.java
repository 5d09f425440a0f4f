/*
 * Lists addresses as checkable rows in which at most one row is selected. The selection is tracked
 * by its position in selectedAddressPos, and -1 means no row is selected. Tapping a row's checkbox
 * area toggles that row as the selection and redraws every row. The delete and update icons pass
 * the row's address id, or the whole address, to the listener. When the list is replaced or an
 * item is deleted, the selected address is found again by id so that the selection moves with it.
 */
package com.velleren.organitta.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.velleren.organitta.R;
import com.velleren.organitta.network.model.Address;
import com.velleren.organitta.ui.adapter.listeners.AddressAdapterListener;

import java.util.List;

public class AddressItemAdapter extends BaseRecyclerAdapter {

    private Address selectedAddress;
    /**
     * An index into itemList rather than an id; callers of getSelectedAddressPos must allow for
     * -1.
     */
    private int selectedAddressPos;

    private AddressAdapterListener listener;

    public AddressItemAdapter(Context context, List list, AddressAdapterListener listener) {
        super(context, list);
        this.listener = listener;
    }

    @Override
    protected BaseViewHolder getViewHolder(View v) {
        return new AddressViewHolder(v);
    }

    public class AddressViewHolder extends BaseViewHolder {

        CheckBox addressCheckbox;
        ImageView deleteImgView;
        ImageView updateImgView;
        View checkboxContainerView;

        public AddressViewHolder(View itemView) {
            super(itemView);
            addressCheckbox = itemView.findViewById(R.id.checkbox_address);
            deleteImgView = itemView.findViewById(R.id.imgview_delete);
            updateImgView = itemView.findViewById(R.id.imgview_update);
            checkboxContainerView = itemView.findViewById(R.id.layout_checkbox_container);
        }
    }

    @Override
    protected int getCellId() {
        return R.layout.cell_address_item;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        AddressViewHolder addressHolder = (AddressViewHolder) holder;
        Address address = (Address) itemList.get(position);
        addressHolder.addressCheckbox.setText(address.getRegion_name() + " - " + address.getArea() + " - " + address.getCompound() + " - " + address.getWay() + " - " + address.getFlatOffice());

        if (selectedAddressPos == position) {
            addressHolder.addressCheckbox.setChecked(true);
        }
        else {
            addressHolder.addressCheckbox.setChecked(false);
        }
        // The lambda captures the position at bind time. Example: with 2 selected, tapping row 2
        // sets -1 and tapping row 4 sets 4; notifyDataSetChanged then redraws every checkbox so
        // the old one unchecks.
        addressHolder.checkboxContainerView.setOnClickListener(v -> {
            if (selectedAddressPos == position) {
                selectedAddressPos = -1;
            }
            else {
                selectedAddressPos = position;
            }
            notifyDataSetChanged();
        });

        // The row is not removed here; deleteItem removes it when called.
        addressHolder.deleteImgView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDeleteAddressClicked(address.getId());
            }
        });

        addressHolder.updateImgView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onUpdateAddressClicked(address);
            }
        });
    }

    public int getSelectedAddressPos() {
        return selectedAddressPos;
    }

    /**
     * The selection follows its address into the new list, and is cleared when it is gone. Before
     * the first load nothing is listed, so the first row stays checked.
     */
    @Override
    public void setItemList(List itemList) {
        // The selected address is read before the list changes, because afterwards the old
        // position may point at a different address.
        Address selected = selectedAddress();
        super.setItemList(itemList);
        follow(selected);
    }

    @Override
    public void deleteItem(Object item) {
        Address selected = selectedAddress();
        super.deleteItem(item);
        follow(selected);
    }

    /**
     * Returns null when the position is -1 or past the end, and follow then leaves the position
     * untouched.
     */
    private Address selectedAddress() {
        return itemList != null && selectedAddressPos >= 0 && selectedAddressPos < itemList.size()
                ? (Address) itemList.get(selectedAddressPos) : null;
    }

    private void follow(Address selected) {
        if (selected == null || itemList == null)
            return;
        // The position starts as none, so an address missing from the new list clears the
        // selection. Ids are compared with equals, so the selected address needs a non-null id.
        // Example: if the selection is at 3 and row 1 is deleted, the loop finds it at 2.
        selectedAddressPos = -1;
        for (int i = 0; i < itemList.size(); i++) {
            if (selected.getId().equals(((Address) itemList.get(i)).getId()))
                selectedAddressPos = i;
        }
        notifyDataSetChanged();
    }

}

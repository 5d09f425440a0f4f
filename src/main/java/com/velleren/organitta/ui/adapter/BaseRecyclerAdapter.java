/*
 * Shared base for the list adapters. Each subclass names a row layout and a holder factory; this
 * class inflates the layout into the parent without attaching it, wraps it in the subclass's
 * holder and keeps the list that backs the item count. Binding rows is left to the subclasses.
 */
package com.velleren.organitta.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List itemList;
    protected Context context;

    public BaseRecyclerAdapter(Context context, List itemList){
        this.context = context;
        // The list is kept by reference, so the caller's list object and the adapter share
        // contents.
        this.itemList = itemList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(context).inflate(getCellId(), parent, false);
        return getViewHolder(v);
    }

    protected abstract int getCellId();

    protected abstract BaseViewHolder getViewHolder(View v);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // to be overridden
    }

    /**
     * Copies into the existing list instead of keeping the argument, so the list given to the
     * constructor must be non-null and mutable.
     */
    public void setItemList(List itemList) {
        this.itemList.clear();
        this.itemList.addAll(itemList);
        notifyDataSetChanged();
    }

    /**
     * Removal matches by equals; an item that is not in the list changes nothing and triggers no
     * redraw.
     */
    public void deleteItem(Object item) {
        if(itemList != null && itemList.contains(item))
        {
            itemList.remove(item);
            notifyDataSetChanged();
        }
    }

    public List getItemList() {
        return itemList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return itemList != null ? itemList.size() : 0;
    }

}

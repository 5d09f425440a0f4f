/*
 * Lists menu types. Each row shows the type's name, a prompt or the name of the item already
 * chosen, and a nested list of that type's options. Option lists arrive per type through
 * setTypeItemList and chosen items through setSelections; both are kept in maps keyed by MenuType
 * and trigger a full redraw, so MenuType's equals and hashCode decide which row finds which data.
 * Each bind builds a fresh MenuItemSelectionAdapter for the row, giving it the type's options, the
 * shared selectedPos, the listener and the type's checked-items list.
 */
package com.velleren.organitta.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velleren.organitta.R;
import com.velleren.organitta.network.model.MenuItem;
import com.velleren.organitta.network.model.MenuType;
import com.velleren.organitta.ui.adapter.listeners.MenuItemSelectionListener;
import com.velleren.organitta.ui.dialog.MenuItemSelectionDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DayMealMenuTypesAdapter extends BaseRecyclerAdapter {

    private MenuItemSelectionListener listener;
    private MenuItemSelectionAdapter adapter;


    /**
     * Options for each type; only the first list given for a type is kept.
     */
    private HashMap<MenuType, List> menuTypeListHashMap = new HashMap<>();
    /**
     * The chosen item for each type; setSelections replaces the whole map and keeps the caller's
     * map without copying it.
     */
    private HashMap<MenuType, MenuItem> menuTypeMenuItemHashMap = new HashMap<>();
    /**
     * The items checked in each type's list. They outlive the nested adapters, so a redraw shows
     * and counts the same ticks.
     */
    private HashMap<MenuType, List> checkedItemsHashMap = new HashMap<>();
    /**
     * Starts as the constructor's selectedPos and is passed to every nested adapter.
     */
    private int selectedPos = -1;
    /**
     * Shared by all rows and overwritten on each bind, so it reflects only the row bound last.
     */
    private int selectedIndex = 0;

    private MenuItemSelectionDialog menuItemSelectionDialog;

    public DayMealMenuTypesAdapter(Context context, List itemList, int selectedPos,
                                   MenuItemSelectionListener listener) {
        super(context, itemList);
        this.listener = listener;
        this.selectedPos = selectedPos;
        this.listener = listener;
    }

    @Override
    protected BaseViewHolder getViewHolder(View v) {
        return new MenuTypeViewHolder(v);
    }

    public class MenuTypeViewHolder extends BaseViewHolder {
        RecyclerView recycler_menu_item_selection;
        TextView selectionTitleTxtView;
        RelativeLayout selectionSpinnerLayout;
        TextView spinnerLookupTxtView;
        View selectionView;

        public MenuTypeViewHolder(View itemView) {
            super(itemView);
            selectionTitleTxtView = itemView.findViewById(R.id.txtview_selection_title);
            selectionSpinnerLayout = itemView.findViewById(R.id.layout_spinner);
            spinnerLookupTxtView = itemView.findViewById(R.id.spinner_lookup);
            selectionView = itemView.findViewById(R.id.layout_selection);
            recycler_menu_item_selection = itemView.findViewById(R.id.recycler_menu_item_selection);
        }
    }

    @Override
    protected int getCellId() {
        return R.layout.cell_day_meal_menutype;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        MenuTypeViewHolder selectionHolder = (MenuTypeViewHolder) holder;
        MenuType menuType = (MenuType) itemList.get(position);

        if (menuType != null) {

            selectionHolder.selectionTitleTxtView.setText(menuType.getName());

        } else {
            selectionHolder.selectionTitleTxtView.setText("");
        }

        // The default prompt is the localized "select" text plus the type name; it is overwritten
        // below when the type's chosen item is among its options.
        selectionHolder.spinnerLookupTxtView.setText(context.getString(R.string.select) + " " + (menuType != null ? menuType.getName() : ""));

        //check if the selection type has selections or not
        if (menuTypeListHashMap.containsKey(menuType)) {
            MenuItem selectedMenuItem = menuTypeMenuItemHashMap.get(menuType);

            List selectionOptionsList = menuTypeListHashMap.get(menuType);
            // The chosen item is matched against the options with equals. If there is no choice,
            // or the choice is not in the list, the prompt stays and selectedIndex becomes -1.
            if (selectionOptionsList.contains(selectedMenuItem)) {
                selectedIndex = selectionOptionsList.indexOf(selectedMenuItem);
                Object o1 = selectionOptionsList.get(selectedIndex);
                if (o1 instanceof MenuItem) {
                    selectionHolder.spinnerLookupTxtView.setText(((MenuItem) o1).getItemName());
                }
            } else {
                selectedIndex = -1;
            }
        }

        selectionHolder.recycler_menu_item_selection.setLayoutManager(new LinearLayoutManager(context));
        // Stays null until setTypeItemList has supplied this type's options.
        List subItemsList = menuTypeListHashMap.get(menuType);
        // A new nested adapter is created on every bind so a recycled row never keeps another
        // type's options; the type's checked items are handed on to it. The field ends up pointing
        // at the last bound row's adapter.
        if (!checkedItemsHashMap.containsKey(menuType)) {
            // Created on a type's first bind and never replaced after that.
            checkedItemsHashMap.put(menuType, new ArrayList());
        }
        adapter = new MenuItemSelectionAdapter(context, subItemsList, menuType, selectedPos, listener,
                checkedItemsHashMap.get(menuType));
        selectionHolder.recycler_menu_item_selection.setAdapter(adapter);
        selectionHolder.selectionView.setOnClickListener(v -> {
            if (menuTypeListHashMap != null) {
                if (menuTypeListHashMap.containsKey(menuType)) {
                }
            }
        });

    }

    public void setTypeItemList(MenuType menuType, List subItemsList) {
        // A later list for a type that already has one is ignored and causes no redraw.
        if (!menuTypeListHashMap.containsKey(menuType)) {
            menuTypeListHashMap.put(menuType, subItemsList);
            notifyDataSetChanged();
        }
    }

    public void setSelections(HashMap<MenuType, MenuItem> selections) {
        menuTypeMenuItemHashMap = selections;
        notifyDataSetChanged();
    }

    /**
     * Redraws every row, so each nested adapter is rebuilt with the new value.
     */
    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
        notifyDataSetChanged();
    }

}

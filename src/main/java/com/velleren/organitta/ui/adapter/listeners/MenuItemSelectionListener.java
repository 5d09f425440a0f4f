package com.velleren.organitta.ui.adapter.listeners;

import com.velleren.organitta.network.model.MenuItem;
import com.velleren.organitta.network.model.MenuType;

public interface MenuItemSelectionListener {

    /**
     * @param menuType: parent:type
     * @param menuItem: child:Item
     * @param position: the selected position the adapter was given, passed back unchanged
     * @param number: how many items of the type may be chosen (menuType.getNumber())
     * @param checkedCount: item selection count.
     */
    void onItemSelected(MenuType menuType, MenuItem menuItem, int position, String number, int checkedCount, String note);
    /**
     * Mirrors onItemSelected without the note argument; checkedCount is the same selection
     * count described there.
     */
    void onItemUnSelected(MenuType menuType, MenuItem menuItem, int position, String number, int checkedCount);
}

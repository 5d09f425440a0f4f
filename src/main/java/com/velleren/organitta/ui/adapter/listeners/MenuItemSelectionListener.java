package com.velleren.organitta.ui.adapter.listeners;

import com.velleren.organitta.network.model.MenuItem;
import com.velleren.organitta.network.model.MenuType;

public interface MenuItemSelectionListener {

    /**
     * @param menuType: parent:type
     * @param menuItem: child:Item
     * @param position: position of menu item entity inside child list
     * @param itemId: item id
     * @param selectionIndex: item selection count.
     */
    void onItemSelected(MenuType menuType, MenuItem menuItem, int position, String itemId, int selectionIndex, String action);
    /**
     * Mirrors onItemSelected without the action argument; selectionIndex is the same selection
     * count described there.
     */
    void onItemUnSelected(MenuType menuType, MenuItem menuItem, int position, String itemId, int selectionIndex);
}

package com.velleren.organitta.ui.adapter.listeners;

import com.velleren.organitta.network.model.MenuItem;
import com.velleren.organitta.network.model.MenuType;

/**
 * Unselection callback without the selection count or note that MenuItemSelectionListener
 * passes.
 */
public interface MenuItemUnSelectionListener {

    void onItemUnSelected(MenuType menuType, MenuItem menuItem, int position, String number);
}

/*
 * Callback that receives the MenuItem the user selected.
 */
package com.velleren.organitta.ui.dialog.listeners;

import com.velleren.organitta.network.model.MenuItem;

public interface MenuItemSelectionListener {
    void onMenuItemSelected(MenuItem menuItem);
}

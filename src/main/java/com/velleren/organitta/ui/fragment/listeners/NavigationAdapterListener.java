/*
 * Callback reporting which navigation item position the user picked.
 */
package com.velleren.organitta.ui.fragment.listeners;

public interface NavigationAdapterListener {
    void onNaigationItemSelected(int position);
}

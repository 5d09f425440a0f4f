package com.velleren.organitta.ui.activity.listeners;

/**
 * Reports which navigation item was chosen, identified by its position.
 */
public interface NavigationListener {

    void onNavigationItemSelected(int position);
}

/*
 * Callbacks the main screen offers to its content: tab selection, replacing and removing
 * fragments, setting the toolbar title, closing the side menu and logout.
 */
package com.velleren.organitta.ui.activity.listeners;

import androidx.fragment.app.Fragment;

public interface MainActiviyListener {

    void onTabSelected(int itemId);

    void replaceFragment(Fragment fragment, String fragmentTag);

    void removeFragment(Fragment fragment);
    void setToolbarTitle(String title);

    void setUIMoreSelected();

    void closeSideMenu();

    void onUserLogout();
}

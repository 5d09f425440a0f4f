/*
 * Declares the paired view and presenter interfaces for the side menu: the presenter reads the
 * stored login user's details and starts a package load, and the view receives a package count.
 */
package com.velleren.organitta.ui.fragment.navigation;

import com.velleren.organitta.ui.fragment.base.BaseContract;

public interface NavigationContract {

    public interface NavigationView {
        int getCurrentPackages(int size);
    }

    public interface NavigationPresenter extends BaseContract.BasePresenter {
        String getLoginUserName();
        String getLoginUserPhone();
        String getLoginUserImage();
        void loadCurrentPackages();
    }
}

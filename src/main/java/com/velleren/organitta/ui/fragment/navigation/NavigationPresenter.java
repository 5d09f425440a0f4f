/*
 * Supplies the navigation fragment with the logged-in user's id, name, phone and image. Each value
 * is read from SharedPrefsHelper on every call, using the context passed to the constructor, so
 * values saved later are picked up.
 */
package com.velleren.organitta.ui.fragment.navigation;

import android.content.Context;

import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.network.service.ApiHelper;
import com.velleren.organitta.network.service.AppApiHelper;
import com.velleren.organitta.ui.Util;

public class NavigationPresenter implements NavigationContract.NavigationPresenter {
    private Context context;
    private NavigationContract.NavigationView view;
    private ApiHelper apiHelper;
    private String lang;

    /**
     * lang is captured once here, so it reflects the locale at construction time.
     */
    public NavigationPresenter(Context context, NavigationContract.NavigationView view) {
        this.context = context;
        this.view = view;
        apiHelper = AppApiHelper.getInstance();
        lang = Util.getLocale(context);
    }

    @Override
    public String getClientId() {
        return SharedPrefsHelper.getInstance().getLoginUserId(context);
    }

    @Override
    public String getLoginUserName() {
        return SharedPrefsHelper.getInstance().getLoginUserName(context);
    }

    @Override
    public String getLoginUserPhone() {
        return SharedPrefsHelper.getInstance().getLoginUserPhone(context);
    }

    @Override
    public String getLoginUserImage() {
        return SharedPrefsHelper.getInstance().getLoginUserImage(context);
    }

    @Override
    public void loadCurrentPackages() {
    }
}

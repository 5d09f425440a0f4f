/*
 * Keeps the Context given at construction and answers getClientId with the login user id that
 * SharedPrefsHelper reads through that context.
 */
package com.velleren.organitta.ui.fragment.base;

import android.content.Context;

import com.velleren.organitta.local.SharedPrefsHelper;

public class BasePresenter implements BaseContract.BasePresenter {

    protected Context context;

    public BasePresenter(Context context) {
        this.context = context;
    }


    @Override
    public String getClientId() {
        return SharedPrefsHelper.getInstance().getLoginUserId(context);
    }
}

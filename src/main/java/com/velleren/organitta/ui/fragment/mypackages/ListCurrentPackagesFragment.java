/*
 * Fragment that only gives BaseFragment the fragment_list_current_packages layout; initUI is
 * empty, so nothing is bound or loaded here.
 */
package com.velleren.organitta.ui.fragment.mypackages;

import com.velleren.organitta.R;
import com.velleren.organitta.ui.fragment.base.BaseFragment;

public class ListCurrentPackagesFragment extends BaseFragment {

    public static ListCurrentPackagesFragment newInstance() {
        return new ListCurrentPackagesFragment();
    }

    @Override
    protected void initUI() {

    }

    @Override
    protected int getResourceId() {
        return R.layout.fragment_list_current_packages;
    }
}

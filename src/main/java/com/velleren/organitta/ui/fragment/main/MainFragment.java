/*
 * Fragment that only gives BaseFragment the fragment_main layout; initUI sets nothing up, so the
 * layout is shown just as inflated.
 */
package com.velleren.organitta.ui.fragment.main;

import com.velleren.organitta.R;
import com.velleren.organitta.ui.fragment.base.BaseFragment;

public class MainFragment extends BaseFragment {

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    protected void initUI() {

    }

    @Override
    protected int getResourceId() {
        return R.layout.fragment_main;
    }
}

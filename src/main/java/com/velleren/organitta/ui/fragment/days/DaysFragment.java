/*
 * Shows the days screen for a package taken from the fragment arguments. On Next, it opens
 * DayMealFragment carrying that package, titled with the first-day string, through the host
 * listener.
 */
package com.velleren.organitta.ui.fragment.days;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.velleren.organitta.R;
import com.velleren.organitta.ui.fragment.base.BaseFragment;
import com.velleren.organitta.ui.fragment.day_meal.DayMealFragment;

public class DaysFragment extends BaseFragment {

    /**
     * Stays null when the arguments lack the key, and is forwarded as is.
     */
    private com.velleren.organitta.network.model.Package selectedPackage;


    public DaysFragment() {
    }

    public static DaysFragment newInstance() {
        return new DaysFragment();
    }

    @Override
    protected int getResourceId() {
        return R.layout.fragment_days;
    }

    @Override
    protected void initUI() {
        // Reads with a literal key, while the write below uses DayMealFragment's constant.
        if (getArguments() != null && getArguments().containsKey("EXTRA_SELECTED_PACKAGE")) {
            selectedPackage = getArguments().getParcelable("EXTRA_SELECTED_PACKAGE");
        }
    }


    @OnClick(R.id.btn_next)
    public void onNextClicked(View view) {
        // Without a host listener the tap does nothing.
        if (mListener != null) {
            DayMealFragment fragment = DayMealFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putParcelable(DayMealFragment.EXTRA_SELECTED_PACKAGE, selectedPackage);
            fragment.setArguments(bundle);
            mListener.replaceFragment(fragment, getString(R.string.day1));
        }
    }
}

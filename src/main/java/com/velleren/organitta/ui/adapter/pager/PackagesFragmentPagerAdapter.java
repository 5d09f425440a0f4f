/*
 * Supplies a pager with two pages: position 0 builds a new CurrentPackagesFragment and any other
 * position builds a PreviousPackagesFragment.
 */
package com.velleren.organitta.ui.adapter.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.velleren.organitta.ui.fragment.mypackages.CurrentPackagesFragment;
import com.velleren.organitta.ui.fragment.mypackages.PreviousPackagesFragment;

public class PackagesFragmentPagerAdapter extends FragmentPagerAdapter {

    public PackagesFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Only 0 picks the current page, so every other index, including out-of-range ones, falls
        // through to previous packages.
        if(position == 0) {
            return CurrentPackagesFragment.newInstance();
        }
        return PreviousPackagesFragment.newInstance();
    }

    @Override
    public int getCount() {
        // Must match the branches in getItem. A higher count would add pages that all show
        // previous packages.
        return 2;
    }
}

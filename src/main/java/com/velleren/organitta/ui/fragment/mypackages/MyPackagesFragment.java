/*
 * Shows two pages, current and previous packages, in a ViewPager fed by a child-fragment pager
 * adapter, with two text views acting as tabs. Page 0 is current and page 1 is previous. Tapping a
 * tab or swiping sets the page and restyles both tabs, so the chosen one gets the selected
 * drawable and white text. initUI opens on page 0.
 */
package com.velleren.organitta.ui.fragment.mypackages;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.velleren.organitta.R;
import com.velleren.organitta.ui.adapter.pager.PackagesFragmentPagerAdapter;
import com.velleren.organitta.ui.fragment.base.BaseFragment;

public class MyPackagesFragment extends BaseFragment {


    @BindView(R.id.txtview_my_packages)
    TextView myPackagesTxtView;
    @BindView(R.id.txtview_prev_packages)
    TextView prevPackagesTxtView;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    private PackagesFragmentPagerAdapter packagesFragmentPagerAdapter;

    public static MyPackagesFragment newInstance() {
        return new MyPackagesFragment();
    }

    @Override
    protected void initUI() {

        // The child fragment manager ties the pages' fragments to this fragment rather than to the
        // activity.
        packagesFragmentPagerAdapter = new PackagesFragmentPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(packagesFragmentPagerAdapter);
        // Styled directly here because the page listener below is not yet attached.
        selectCurrentPackages();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 change the tabs; any other position leaves them as they
                // were.
                if (position == 0) {
                    myPackagesTxtView.setBackground(getResources().getDrawable(R.drawable.ic_selected));
                    myPackagesTxtView.setTextColor(getResources().getColor(R.color.color_white));
                    prevPackagesTxtView.setBackground(getResources().getDrawable(R.drawable.ic_not_selected));
                    prevPackagesTxtView.setTextColor(getResources().getColor(R.color.buttons_color));

                } else if (position == 1) {
                    myPackagesTxtView.setBackground(getResources().getDrawable(R.drawable.ic_not_selected));
                    myPackagesTxtView.setTextColor(getResources().getColor(R.color.buttons_color));
                    prevPackagesTxtView.setBackground(getResources().getDrawable(R.drawable.ic_selected));
                    prevPackagesTxtView.setTextColor(getResources().getColor(R.color.color_white));
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.txtview_my_packages)
    public void onMyPackagesClicked(View view) {
        selectCurrentPackages();
    }

    /**
     * Mirrors the position 0 branch of onPageSelected; both must change together to keep the tab
     * styles consistent.
     */
    private void selectCurrentPackages() {
        myPackagesTxtView.setBackground(getResources().getDrawable(R.drawable.ic_selected));
        myPackagesTxtView.setTextColor(getResources().getColor(R.color.color_white));
        prevPackagesTxtView.setBackground(getResources().getDrawable(R.drawable.ic_not_selected));
        prevPackagesTxtView.setTextColor(getResources().getColor(R.color.buttons_color));
        // When the page actually changes, the attached listener's onPageSelected applies the same
        // styling again.
        viewPager.setCurrentItem(0);
    }

    @OnClick(R.id.txtview_prev_packages)
    public void onPrevPackagesClicked(View view) {
        selectPrevPackages();
    }

    private void selectPrevPackages() {
        myPackagesTxtView.setBackground(getResources().getDrawable(R.drawable.ic_not_selected));
        myPackagesTxtView.setTextColor(getResources().getColor(R.color.buttons_color));
        prevPackagesTxtView.setBackground(getResources().getDrawable(R.drawable.ic_selected));
        prevPackagesTxtView.setTextColor(getResources().getColor(R.color.color_white));
        viewPager.setCurrentItem(1);
    }

    /**
     * Swaps whatever sits in frame_container for the given fragment through the child manager;
     * commit() applies it asynchronously.
     */
    private void replaceFragment(BaseFragment fragment) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.frame_container, fragment);
        ft.commit();
    }

    @Override
    protected int getResourceId() {
        return R.layout.fragment_my_packages;
    }

}

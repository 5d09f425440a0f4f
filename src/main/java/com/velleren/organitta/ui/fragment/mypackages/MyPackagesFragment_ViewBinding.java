/*
 * Binds MyPackagesFragment's pager and both tab text views by id, and routes taps on the tabs to
 * its click handlers. The constructor sets up the fields and listeners, and unbind reverses them;
 * a second unbind throws.
 */
package com.velleren.organitta.ui.fragment.mypackages;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velleren.organitta.R;

public class MyPackagesFragment_ViewBinding implements Unbinder {
  private MyPackagesFragment target;

  private View myPackagesClickableView;
  private View prevPackagesClickableView;

  public MyPackagesFragment_ViewBinding(final MyPackagesFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    // Each tab view is found once and used both as the field and as the click source, so the error
    // text names both.
    View viewSource = Utils.findRequiredView(source, R.id.txtview_my_packages, "field 'myPackagesTxtView' and method 'onMyPackagesClicked'");
    target.myPackagesTxtView = Utils.castView(viewSource, R.id.txtview_my_packages, "field 'myPackagesTxtView'", TextView.class);
    myPackagesClickableView = viewSource;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the first one is
    // handled, so a fast double tap runs onMyPackagesClicked once.
    viewSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyPackagesClicked(p0);
      }
    });
    viewSource = Utils.findRequiredView(source, R.id.txtview_prev_packages, "field 'prevPackagesTxtView' and method 'onPrevPackagesClicked'");
    target.prevPackagesTxtView = Utils.castView(viewSource, R.id.txtview_prev_packages, "field 'prevPackagesTxtView'", TextView.class);
    prevPackagesClickableView = viewSource;
    viewSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrevPackagesClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyPackagesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.myPackagesTxtView = null;
    target.prevPackagesTxtView = null;

    // Click listeners are removed so the views no longer call into the detached fragment.
    myPackagesClickableView.setOnClickListener(null);
    myPackagesClickableView = null;
    prevPackagesClickableView.setOnClickListener(null);
    prevPackagesClickableView = null;
  }
}

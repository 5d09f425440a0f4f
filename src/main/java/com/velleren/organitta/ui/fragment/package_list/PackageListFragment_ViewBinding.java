/*
 * Binds the package list fragment's recycler, empty label and refresh layout from the inflated
 * view. unbind() nulls them once and throws if it is called again.
 */
package com.velleren.organitta.ui.fragment.package_list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velleren.organitta.R;

public class PackageListFragment_ViewBinding implements Unbinder {
  private PackageListFragment target;

  public PackageListFragment_ViewBinding(PackageListFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails here, and the quoted field name appears in
    // the error message.
    target.packagesRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_packages, "field 'packagesRecycler'", RecyclerView.class);
    target.emptyTxtView = Utils.findRequiredViewAsType(source, R.id.txtview_empty, "field 'emptyTxtView'", TextView.class);
    target.swipeRefreshLayout =
        Utils.findRequiredViewAsType(source, R.id.layout_swiperefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PackageListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call hits the guard above.
    this.target = null;

    target.packagesRecycler = null;
    target.emptyTxtView = null;
    target.swipeRefreshLayout = null;
  }
}

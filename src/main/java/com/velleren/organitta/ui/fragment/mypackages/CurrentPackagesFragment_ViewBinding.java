/*
 * Connects CurrentPackagesFragment's four view fields to views found by id in the given root, and
 * clears them on unbind. A missing id or a view of the wrong type fails here in the constructor
 * rather than at first use.
 */
package com.velleren.organitta.ui.fragment.mypackages;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velleren.organitta.R;

public class CurrentPackagesFragment_ViewBinding implements Unbinder {
  private CurrentPackagesFragment target;

  public CurrentPackagesFragment_ViewBinding(CurrentPackagesFragment target, View source) {
    this.target = target;

    target.currentPackagesRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_current_packages, "field 'currentPackagesRecycler'", RecyclerView.class);
    target.daysRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_days, "field 'daysRecycler'", RecyclerView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    target.emptyImg = Utils.findRequiredViewAsType(source, R.id.empty_img, "field 'emptyImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    CurrentPackagesFragment target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old views while the fragment
    // itself lives on.
    target.currentPackagesRecycler = null;
    target.daysRecycler = null;
    target.emptyText = null;
    target.emptyImg = null;
  }
}

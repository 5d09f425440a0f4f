/*
 * Butter Knife binding for the fragment. The constructor looks up each of the four annotated views
 * in the inflated layout and assigns it to the target's field. unbind clears those fields again
 * and can run only once per binding.
 */
package com.velleren.organitta.ui.fragment.mypackages;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velleren.organitta.R;

public class PreviousPackagesFragment_ViewBinding implements Unbinder {
  private PreviousPackagesFragment target;

  public PreviousPackagesFragment_ViewBinding(PreviousPackagesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type. The string names the field in that error.
    target.currentPackagesRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_current_packages, "field 'currentPackagesRecycler'", RecyclerView.class);
    target.daysRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_days, "field 'daysRecycler'", RecyclerView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    target.emptyImg = Utils.findRequiredViewAsType(source, R.id.empty_img, "field 'emptyImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    PreviousPackagesFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentPackagesRecycler = null;
    target.daysRecycler = null;
    target.emptyText = null;
    target.emptyImg = null;
  }
}

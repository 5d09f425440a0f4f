/*
 * Calls MapFragment.onNextClicked when btn_next is tapped, using a listener that drops quick
 * repeat taps, and binds no fields. unbind detaches the listener, and calling it a second time
 * throws.
 */
package com.velleren.organitta.ui.fragment.select_address;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velleren.organitta.R;

public class MapFragment_ViewBinding implements Unbinder {
  private MapFragment target;

  private View nextButtonClickView;

  public MapFragment_ViewBinding(final MapFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no btn_next.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onNextClicked'");
    nextButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    nextButtonClickView.setOnClickListener(null);
    nextButtonClickView = null;
  }
}

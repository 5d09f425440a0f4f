/*
 * Routes the Next button of a DaysFragment to onNextClicked through a debouncing listener.
 * unbind() detaches it once; a second call throws.
 */
package com.velleren.organitta.ui.fragment.days;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velleren.organitta.R;

public class DaysFragment_ViewBinding implements Unbinder {
  private DaysFragment target;

  private View btnNextView;

  public DaysFragment_ViewBinding(final DaysFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onNextClicked'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target marks the binding cleared for the check above.
    target = null;


    // Dropping the listener frees its reference to the fragment.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}

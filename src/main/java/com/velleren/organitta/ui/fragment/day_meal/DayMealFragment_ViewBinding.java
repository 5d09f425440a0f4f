/*
 * Connects DayMealFragment to its layout: the constructor looks up the three required views into
 * the fragment's fields and wires the save and skip buttons to onSaveClicked and onSkipClicked
 * through debouncing listeners. unbind undoes this once: it clears the fields, detaches both click
 * listeners and drops the target, and a second call throws IllegalStateException.
 */
package com.velleren.organitta.ui.fragment.day_meal;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velleren.organitta.R;

public class DayMealFragment_ViewBinding implements Unbinder {
  private DayMealFragment target;

  /**
   * The button views are kept so unbind can remove their listeners.
   */
  private View view7f09006d;

  private View view7f09006e;

  @UiThread
  public DayMealFragment_ViewBinding(final DayMealFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field or method, when the view is missing or of the wrong
    // type.
    target.calendarRecycler = Utils.findRequiredViewAsType(source, R.id.calendar_recycler_view, "field 'calendarRecycler'", RecyclerView.class);
    target.monthYearTxtView = Utils.findRequiredViewAsType(source, R.id.txtview_month_year, "field 'monthYearTxtView'", TextView.class);
    target.menuTypesRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_menu_types, "field 'menuTypesRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onSaveClicked'");
    view7f09006d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSaveClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_skip, "method 'onSkipClicked'");
    view7f09006e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSkipClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DayMealFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the null check above turns a second unbind into an error.
    this.target = null;

    target.calendarRecycler = null;
    target.monthYearTxtView = null;
    target.menuTypesRecycler = null;

    view7f09006d.setOnClickListener(null);
    view7f09006d = null;
    view7f09006e.setOnClickListener(null);
    view7f09006e = null;
  }
}

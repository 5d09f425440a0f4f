/*
 * Connects the fragment's three view fields and its Save and Skip click handlers to views found in
 * the inflated layout, and undoes all of it in unbind. findRequiredView throws if an id is missing
 * from the layout, so a layout without one of these views fails at bind time.
 */
package com.velleren.organitta.ui.fragment.day_meal6;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velleren.organitta.R;

public class Day6MealFragment_ViewBinding implements Unbinder {
  private Day6MealFragment target;

  private View btnSaveView;

  private View btnSkipView;

  @UiThread
  public Day6MealFragment_ViewBinding(final Day6MealFragment target, View source) {
    this.target = target;

    target.calendarRecycler = Utils.findRequiredViewAsType(source, R.id.calendar_recycler_view, "field 'calendarRecycler'", RecyclerView.class);
    target.monthYearTxtView = Utils.findRequiredViewAsType(source, R.id.txtview_month_year, "field 'monthYearTxtView'", TextView.class);
    target.menuTypesRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_menu_types, "field 'menuTypesRecycler'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onSaveClicked'");
    btnSaveView = view;
    // Butter Knife's DebouncingOnClickListener ignores a second click that arrives before the
    // first has been handled, so a double tap does not run Save or Skip twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_skip, "method 'onSkipClicked'");
    btnSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Day6MealFragment target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarRecycler = null;
    target.monthYearTxtView = null;
    target.menuTypesRecycler = null;

    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnSkipView.setOnClickListener(null);
    btnSkipView = null;
  }
}

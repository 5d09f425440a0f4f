/*
 * Wires a Day5MealFragment to its layout: the constructor finds the two lists and the month-year
 * label by id and stores them in the fragment's fields, and hooks both buttons to the fragment's
 * click methods; unbind clears all of it and may run only once.
 */
package com.velleren.organitta.ui.fragment.day_meal5;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velleren.organitta.R;

public class Day5MealFragment_ViewBinding implements Unbinder {
  private Day5MealFragment target;

  private View btnSaveView;

  private View btnSkipView;

  public Day5MealFragment_ViewBinding(final Day5MealFragment target, View source) {
    this.target = target;

    View view;
    target.calendarRecycler = Utils.findRequiredViewAsType(source, R.id.calendar_recycler_view, "field 'calendarRecycler'", RecyclerView.class);
    target.monthYearTxtView = Utils.findRequiredViewAsType(source, R.id.txtview_month_year, "field 'monthYearTxtView'", TextView.class);
    target.menuTypesRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_menu_types, "field 'menuTypesRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onSaveClicked'");
    btnSaveView = view;
    // A debouncing listener passes a click only after the main looper has run since the last one,
    // so a double tap saves once.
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
  public void unbind() {
    Day5MealFragment target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarRecycler = null;
    target.monthYearTxtView = null;
    target.menuTypesRecycler = null;

    // The button views are kept only so their listeners can be detached here.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnSkipView.setOnClickListener(null);
    btnSkipView = null;
  }
}

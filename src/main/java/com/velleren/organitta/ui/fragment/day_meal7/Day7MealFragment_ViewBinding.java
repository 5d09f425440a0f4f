/*
 * Binds the calendar list, month-year label and menu-types list of a Day7MealFragment from its
 * root view. It also routes the save and skip buttons to the fragment's click handlers through
 * ButterKnife's debouncing listeners. The constructor fills the fragment's fields. unbind() later
 * nulls them and detaches both listeners, and it may run only once per binding.
 */
package com.velleren.organitta.ui.fragment.day_meal7;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velleren.organitta.R;

public class Day7MealFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind() can clear the fragment's fields; set to null there to mark the binding as
   * cleared.
   */
  private Day7MealFragment target;

  /**
   * Kept only so unbind() can detach the click listener from the save button.
   */
  private View btnSaveView;

  private View btnSkipView;

  public Day7MealFragment_ViewBinding(final Day7MealFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or has another view type, naming the field
    // from the description string.
    target.calendarRecycler = Utils.findRequiredViewAsType(source, R.id.calendar_recycler_view, "field 'calendarRecycler'", RecyclerView.class);
    target.monthYearTxtView = Utils.findRequiredViewAsType(source, R.id.txtview_month_year, "field 'monthYearTxtView'", TextView.class);
    target.menuTypesRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_menu_types, "field 'menuTypesRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onSaveClicked'");
    btnSaveView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap calls onSaveClicked once.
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
    Day7MealFragment target = this.target;
    // A second unbind() call fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarRecycler = null;
    target.monthYearTxtView = null;
    target.menuTypesRecycler = null;

    // Detaching the listeners drops the anonymous classes' reference to the fragment.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnSkipView.setOnClickListener(null);
    btnSkipView = null;
  }
}

/*
 * Binds the fragment's three view fields, and its save and skip buttons, to the inflated layout.
 * The constructor looks each view up by id with the required-view helpers, which throw when an id
 * is missing. Button clicks go through debouncing listeners to onSaveClicked and onSkipClicked.
 * unbind() nulls the fragment's fields, removes both listeners and clears the target, so calling
 * it a second time throws IllegalStateException.
 */
package com.velleren.organitta.ui.fragment.day_meal4;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velleren.organitta.R;

public class Day4MealFragment_ViewBinding implements Unbinder {
  private Day4MealFragment target;

  /**
   * Both buttons are kept so unbind can remove their listeners.
   */
  private View viewSave;

  private View viewSkip;

  public Day4MealFragment_ViewBinding(final Day4MealFragment target, View source) {
    this.target = target;

    View view;
    target.calendarRecycler = Utils.findRequiredViewAsType(source, R.id.calendar_recycler_view, "field 'calendarRecycler'", RecyclerView.class);
    target.monthYearTxtView = Utils.findRequiredViewAsType(source, R.id.txtview_month_year, "field 'monthYearTxtView'", TextView.class);
    target.menuTypesRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_menu_types, "field 'menuTypesRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onSaveClicked'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSaveClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_skip, "method 'onSkipClicked'");
    viewSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSkipClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    Day4MealFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above catches a repeated unbind.
    this.target = null;

    target.calendarRecycler = null;
    target.monthYearTxtView = null;
    target.menuTypesRecycler = null;

    viewSave.setOnClickListener(null);
    viewSave = null;
    viewSkip.setOnClickListener(null);
    viewSkip = null;
  }
}

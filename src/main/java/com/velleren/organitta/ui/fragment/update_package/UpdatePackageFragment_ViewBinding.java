/*
 * Connects UpdatePackageFragment's three view fields to their layout ids and sends clicks on the
 * save button to onSaveClicked. unbind undoes all of this.
 */
package com.velleren.organitta.ui.fragment.update_package;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velleren.organitta.R;

public class UpdatePackageFragment_ViewBinding implements Unbinder {
    private UpdatePackageFragment target;

    private View view2131296365;

    public UpdatePackageFragment_ViewBinding(final UpdatePackageFragment target, View source) {
        this.target = target;

        View view;
        // Utils.findRequiredViewAsType throws IllegalStateException, naming the field, when the
        // layout lacks the id or the view has another type.
        target.calendarRecycler = Utils.findRequiredViewAsType(source, R.id.calendar_recycler_view, "field 'calendarRecycler'", RecyclerView.class);
        target.monthYearTxtView = Utils.findRequiredViewAsType(source, R.id.txtview_month_year, "field 'monthYearTxtView'", TextView.class);
        target.menuTypesRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_menu_types, "field 'menuTypesRecycler'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onSaveClicked'");
        view2131296365 = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a rapid double tap runs onSaveClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSaveClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        UpdatePackageFragment target = this.target;
        // A second unbind throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.calendarRecycler = null;
        target.monthYearTxtView = null;
        target.menuTypesRecycler = null;

        // Detaching the listener stops the button from keeping the fragment reachable after
        // unbinding.
        view2131296365.setOnClickListener(null);
        view2131296365 = null;
    }
}

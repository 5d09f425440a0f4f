/*
 * Connects CancelDayActivity to its layout: the constructor finds the toolbar, the date picker and
 * the cancel button by id, and sends button clicks to onCancelDayClicked. Creating it with only
 * the activity searches the activity's window decor view. unbind clears all of this and may be
 * called only once.
 */
package com.velleren.organitta.ui.activity.cancel_day;

import android.view.View;
import android.widget.DatePicker;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velleren.organitta.R;

public class CancelDayActivity_ViewBinding implements Unbinder {
    private CancelDayActivity target;

    /**
     * Kept so unbind can remove the click listener from the button.
     */
    private View viewCancelDay;

    @UiThread
    public CancelDayActivity_ViewBinding(CancelDayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CancelDayActivity_ViewBinding(final CancelDayActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view has the wrong type, so a layout change fails at
        // once.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'toolbar'", Toolbar.class);
        target.datePicker = Utils.findRequiredViewAsType(source, R.id.datepicker_cancel_day, "field 'datePicker'", DatePicker.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel_day, "method 'onCancelDayClicked'");
        viewCancelDay = view;
        // A debouncing listener, so a quick double tap does not open two confirmation dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelDayClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CancelDayActivity target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.datePicker = null;

        // Removing the listener drops the button's reference to the activity.
        viewCancelDay.setOnClickListener(null);
        viewCancelDay = null;
    }
}

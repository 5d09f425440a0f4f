/*
 * Wires two views of EntryActivity's layout to its click handlers for ButterKnife, and undoes that
 * wiring on unbind. The one-argument constructor uses the window's decor view as the root for
 * lookups. The two-argument constructor does the lookups and keeps each clicked view in a field so
 * that unbind can later clear its listener and drop the reference.
 */
package com.velleren.organitta.ui.activity.entry;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velleren.organitta.R;

public class EntryActivity_ViewBinding implements Unbinder {
    private EntryActivity target;

    private View view7f09017a;
    private View view7f090096;

    @UiThread
    public EntryActivity_ViewBinding(EntryActivity target) {
        // Uses the decor view as the lookup root, so the window's content must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EntryActivity_ViewBinding(final EntryActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent under source, and the description string
        // names the handler in that error.
        view = Utils.findRequiredView(source, R.id.monthly, "method 'onMonthlyClicked'");
        view7f09017a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMonthlyClicked();
            }
        });
        // The view with id coming_soon triggers onQuickClicked.
        view = Utils.findRequiredView(source, R.id.coming_soon, "method 'onQuickClicked'");
        view7f090096 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onQuickClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view7f09017a.setOnClickListener(null);
        view7f09017a = null;
        view7f090096.setOnClickListener(null);
        view7f090096 = null;
    }
}

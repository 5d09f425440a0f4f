/*
 * Binds the delivery-way list, pull-to-refresh layout and empty-state label into a
 * DeliveryWayFragment, and routes the confirm button to onConfirmClicked through a debouncing
 * listener. unbind() nulls the fields and detaches the listener once; any later call throws.
 */
package com.velleren.organitta.ui.fragment.delivery_way;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velleren.organitta.R;

public class DeliveryWayFragment_ViewBinding implements Unbinder {
  /**
   * Nulled in unbind() to record that the bindings are cleared.
   */
  private DeliveryWayFragment target;

  /**
   * Held only so unbind() can remove its click listener.
   */
  private View btnConfirmView;

  public DeliveryWayFragment_ViewBinding(final DeliveryWayFragment target, View source) {
    this.target = target;

    View view;
    // Throws if a required id is missing or has another view type, naming the field.
    target.deliveryWayRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_delivery_way_list, "field 'deliveryWayRecycler'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_swiperefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyWaysTxtView = Utils.findRequiredViewAsType(source, R.id.txtview_no_ways, "field 'emptyWaysTxtView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onConfirmClicked'");
    btnConfirmView = view;
    // Debouncing stops rapid repeat taps from confirming twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeliveryWayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deliveryWayRecycler = null;
    target.swipeRefreshLayout = null;
    target.emptyWaysTxtView = null;

    // Detaching the listener drops its reference to the fragment.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}

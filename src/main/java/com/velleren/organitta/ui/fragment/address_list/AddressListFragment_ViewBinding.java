/*
 * Connects AddressListFragment to its layout. The constructor looks up the recycler, the refresh
 * layout and the empty-state text by id into the fragment's fields. It also wires the add-new and
 * confirm buttons to the fragment's click methods. Each lookup is required, so a layout that lacks
 * one of these ids fails when binding. unbind clears the fields and listeners, and a second call
 * throws IllegalStateException.
 */
package com.velleren.organitta.ui.fragment.address_list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velleren.organitta.R;

public class AddressListFragment_ViewBinding implements Unbinder {
  private AddressListFragment target;

  /**
   * The button views are kept so that unbind can remove their click listeners.
   */
  private View view7f090065;

  private View view7f090067;

  @UiThread
  public AddressListFragment_ViewBinding(final AddressListFragment target, View source) {
    this.target = target;

    View view;
    target.addressListRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_address_list, "field 'addressListRecycler'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_swiperefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyAddressTxtView = Utils.findRequiredViewAsType(source, R.id.txtview_no_addresses, "field 'emptyAddressTxtView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_new, "method 'onAddNewAddressClicked'");
    view7f090065 = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap does not run
    // the fragment's handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddNewAddressClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onConfirmClicked'");
    view7f090067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the check above catches any later unbind call.
    this.target = null;

    target.addressListRecycler = null;
    target.swipeRefreshLayout = null;
    target.emptyAddressTxtView = null;

    view7f090065.setOnClickListener(null);
    view7f090065 = null;
    view7f090067.setOnClickListener(null);
    view7f090067 = null;
  }
}

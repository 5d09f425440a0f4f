/*
 * Wires the three annotated view fields of NotificationFragment to the views in its layout and
 * clears them again on unbind. The constructor looks up each id in the source view and fails if a
 * view is missing or has the wrong type. unbind may run only once, because a second call throws.
 */
package com.velleren.organitta.ui.fragment.notification;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velleren.organitta.R;

public class NotificationFragment_ViewBinding implements Unbinder {
  private NotificationFragment target;

  public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
    this.target = target;

    target.notificationsRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_notifications, "field 'notificationsRecycler'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_swiperefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyNotificationTxtView = Utils.findRequiredViewAsType(source, R.id.txtview_empty_notification, "field 'emptyNotificationTxtView'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the null check above catches a second unbind.
    this.target = null;

    target.notificationsRecycler = null;
    target.swipeRefreshLayout = null;
    target.emptyNotificationTxtView = null;
  }
}

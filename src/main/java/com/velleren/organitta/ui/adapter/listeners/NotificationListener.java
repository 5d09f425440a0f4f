/*
 * Callback handed the OrderNotification whose click is being reported.
 */
package com.velleren.organitta.ui.adapter.listeners;

import com.velleren.organitta.network.model.OrderNotification;

public interface NotificationListener
{
    void onNotificationClicked(OrderNotification notification);
}

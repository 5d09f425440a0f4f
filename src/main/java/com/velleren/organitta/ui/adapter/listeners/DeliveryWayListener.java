/*
 * Callback that reports the chosen delivery way as a plain string.
 */
package com.velleren.organitta.ui.adapter.listeners;

public interface DeliveryWayListener {

    void onDeliveryWaySelected(String deliveryWay);
}

/*
 * Wraps a notification reply: a success flag and the OrderNotification list, which Gson reads from
 * the field name product while the accessors call it data.
 */
package com.velleren.organitta.network.model;

import java.util.List;

public class NotificationResponse {
    private int success;
    private List<OrderNotification> product;


    public void setSuccess(int success) {
        this.success = success;
    }

    public void setData(List<OrderNotification> product) {
        this.product = product;
    }

    public int getSuccess() {
        return success;
    }

    public List<OrderNotification> getData() {
        return product;
    }
}

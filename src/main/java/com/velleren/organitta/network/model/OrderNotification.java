package com.velleren.organitta.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * One notification of a client. The date is UTC, "yyyy-MM-dd HH:mm:ss".
 */
public class OrderNotification {

    @SerializedName("notification_date")
    private String notificationDate;
    @SerializedName("notification_status")
    private String notificationStatus;

    public String getNotificationDate() {
        return notificationDate;
    }

    public String getNotificationStatus() {
        return notificationStatus;
    }
}

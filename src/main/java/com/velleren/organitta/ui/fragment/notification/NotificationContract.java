/*
 * Declares the two sides of the notification screen: the presenter fetches the list, and the view
 * receives either the list or a failure message.
 */
package com.velleren.organitta.ui.fragment.notification;

import com.velleren.organitta.network.model.OrderNotification;

import java.util.List;

public interface NotificationContract {

    interface NotificationView {

        void onNotificationListReturnedSuccessfully(List<OrderNotification> notificationList);
        void onNotificationListFailed(String message);

    }



    interface NotificationPresenter {

        void fetchNotifications();


    }
}

/*
 * Binds OrderNotification items to list rows that show a status and a date, and reports row taps
 * to a NotificationListener. The list reference comes from the constructor and is swapped by
 * setNotificationList, which redraws every row.
 */
package com.velleren.organitta.ui.fragment.notification.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velleren.organitta.R;
import com.velleren.organitta.network.model.OrderNotification;
import com.velleren.organitta.ui.Util;
import com.velleren.organitta.ui.adapter.listeners.NotificationListener;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {
    private List<OrderNotification> notificationList;
    private Context context;
    private NotificationListener listener;

    public NotificationAdapter(List<OrderNotification> notificationList, Context context, NotificationListener listener) {
        this.notificationList = notificationList;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.cell_notification, parent, false);

        return new NotificationViewHolder(v);
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        // The raw date string is shown first and then replaced by the result of
        // Util.getTimeZoneDate; if that call throws, the raw string stays. A blank date keeps the
        // raw text, and a null date is cleared so that a recycled row does not keep an old date.
        OrderNotification orderNotification = notificationList.get(position);
        if (orderNotification.getNotificationDate() != null) {
            holder.dateTxtView.setText(orderNotification.getNotificationDate());

            try {
                if (!orderNotification.getNotificationDate().trim().isEmpty()) {
                    holder.dateTxtView.setText(Util.getTimeZoneDate(orderNotification.getNotificationDate()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holder.dateTxtView.setText("");
        }

        // A new click listener is set on each bind, so a recycled row reports the item it shows
        // now.
        holder.rootView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onNotificationClicked(orderNotification);
            }
        });

        holder.notificationStatusTxtView.setText(orderNotification.getNotificationStatus());

    }

    @Override
    public int getItemCount() {
        // A null list, which setNotificationList accepts, counts as zero rows instead of throwing.
        return notificationList != null ? notificationList.size() : 0;
    }



    public void setNotificationList(List<OrderNotification> notificationList) {
        this.notificationList = notificationList;

        notifyDataSetChanged();
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView notificationStatusTxtView, dateTxtView;

        public NotificationViewHolder(View itemView) {
            super(itemView);

            // The views are looked up once per holder rather than on every bind.
            notificationStatusTxtView = itemView.findViewById(R.id.txtview_order_status);
            dateTxtView = itemView.findViewById(R.id.txtview_date);
            rootView = itemView.findViewById(R.id.layout_root);
        }
    }


}

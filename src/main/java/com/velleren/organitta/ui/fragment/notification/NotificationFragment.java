/*
 * Shows the logged-in user's order notifications in a pull-to-refresh list. initUI must build the
 * presenter before the recycler, because initRecyclerView starts the first fetch right away with
 * the spinner on. Every later fetch comes from a swipe. The presenter answers through the two view
 * callbacks, which hand the new list to the adapter, set the empty-state text and stop the
 * spinner.
 */
package com.velleren.organitta.ui.fragment.notification;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.velleren.organitta.R;
import com.velleren.organitta.network.model.OrderNotification;
import com.velleren.organitta.ui.adapter.listeners.NotificationListener;
import com.velleren.organitta.ui.fragment.base.BaseFragment;
import com.velleren.organitta.ui.fragment.notification.adapter.NotificationAdapter;

import java.util.ArrayList;
import java.util.List;

public class NotificationFragment extends BaseFragment implements
        NotificationContract.NotificationView, SwipeRefreshLayout.OnRefreshListener, NotificationListener {

    @BindView(R.id.recycler_notifications)
    RecyclerView notificationsRecycler;
    @BindView(R.id.layout_swiperefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.txtview_empty_notification)
    TextView emptyNotificationTxtView;

    private NotificationContract.NotificationPresenter presenter;
    private NotificationAdapter adapter;
    private List<OrderNotification> notificationList;

    @Override
    protected void initUI() {
        presenter = new NotificationPresenter(getContext(), this);

        initRecyclerView();

        swipeRefreshLayout.setOnRefreshListener(this);
    }

    public static NotificationFragment newInstance() {
        return new NotificationFragment();
    }

    private void initRecyclerView() {
        notificationList = new ArrayList<>();

        adapter = new NotificationAdapter(notificationList, getContext(), this);

        notificationsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        notificationsRecycler.setAdapter(adapter);

        // The spinner is turned on by hand for the first load; a user swipe turns it on itself
        // before onRefresh runs.
        swipeRefreshLayout.setRefreshing(true);
        presenter.fetchNotifications();
    }

    @Override
    public void onNotificationClicked(OrderNotification orderNotification) {
    }

    @Override
    public void onNotificationListReturnedSuccessfully(List<OrderNotification> notificationList) {
        // The field is replaced rather than filled, and the adapter gets the same list reference,
        // so the empty ArrayList from initRecyclerView is dropped.
        this.notificationList = notificationList;

        adapter.setNotificationList(notificationList);

        // The empty text is hidden first and shown again only for an empty list, so a list that
        // arrives after a failed load clears it.
        emptyNotificationTxtView.setVisibility(View.GONE);
        if (notificationList.size() == 0) {
            emptyNotificationTxtView.setVisibility(View.VISIBLE);
        }
        // The spinner is stopped only while the host activity is alive, but the list and empty
        // text are updated either way.
        if (getActivity() != null && !getActivity().isFinishing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

    }

    @Override
    public void onNotificationListFailed(String message) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            swipeRefreshLayout.setRefreshing(false);
            // A failure shows the empty text but leaves the adapter with the list it already
            // holds.
            emptyNotificationTxtView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        presenter.fetchNotifications();
    }

    @Override
    public void onResume() {
        super.onResume();

        // mListener comes from BaseFragment; when it is null, the toolbar title is left as it was.
        if (mListener != null) {
            mListener.setToolbarTitle(getString(R.string.notifications));
        }
    }

    @Override
    protected int getResourceId() {
        return R.layout.fragment_notification;
    }
}

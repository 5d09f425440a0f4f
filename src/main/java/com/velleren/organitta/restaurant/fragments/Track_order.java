/*
 * Shows the progress of one current order as four labelled steps with check marks, plus a
 * cancelled marker. The order comes from the arguments through with. The first state comes from
 * the order itself, and Refresh fetches the client's current orders again and redraws them through
 * show. Subclasses reuse all of this and change only the step names by overriding steps(), as
 * Track_Order_DineIn does.
 */
package com.velleren.organitta.restaurant.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.restaurant.Api_Service;
import com.velleren.organitta.restaurant.Beans.Current_order_model;
import com.velleren.organitta.restaurant.Config;
import com.velleren.organitta.restaurant.SharedPrefManager;
import com.velleren.organitta.restaurant.activities.RestaurantMainActivity;
import com.velleren.organitta.ui.Util;

import es.dmoral.toasty.Toasty;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The state of one current delivery order: received (order_status "0"), being prepared ("1"), on
 * its way ("3"), delivered ("4"); "2" is cancelled. Refresh reads the client's current orders
 * again; an order no longer among them is finished.
 */
public class Track_order extends Fragment {
    /**
     * The index of a state is its step position: "0" is step 1 and "4" is step 4. "2" is left out,
     * so a cancelled order matches no step.
     */
    static final String[] STATES = {"0", "1", "3", "4"};
    /**
     * Read from the arguments in onCreateView; its order id is the key used to find it again on
     * refresh.
     */
    Current_order_model.Current_order order;
    /**
     * Kept as a field because show also runs later, from the refresh callback, after onCreateView
     * has returned.
     */
    View view;

    public static Track_order newInstance(Current_order_model.Current_order order) {
        return with(new Track_order(), order);
    }

    /**
     * Shared by newInstance here and in subclasses. It stores the order as a Serializable under
     * "order" and returns the same fragment typed as the subclass.
     */
    static <T extends Track_order> T with(T fragment, Current_order_model.Current_order order) {
        Bundle args = new Bundle();
        args.putSerializable("order", order);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The names of the four steps.
     */
    int[] steps() {
        // Must return four ids, one for each of step1 to step4, in the order of STATES.
        return new int[]{R.string.track_received, R.string.track_preparing, R.string.track_on_way, R.string.track_delivered};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_track_order, container, false);
        view.setLayoutDirection(Util.isRTL(getContext()) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        Context context = getContext();
        ((RestaurantMainActivity) getActivity()).set_toolbar(context.getString(R.string.rest_track));
        order = (Current_order_model.Current_order) getArguments().getSerializable("order");
        ((TextView) view.findViewById(R.id.order_id)).setText(context.getString(R.string.order_num) + " " + order.getOrder_id());
        ((TextView) view.findViewById(R.id.date)).setText(order.getOrder_date());
        int[] names = steps();
        // Each label id is paired with the step name at the same index.
        int[] labels = {R.id.step1, R.id.step2, R.id.step3, R.id.step4};
        for (int i = 0; i < labels.length; i++) {
            ((TextView) view.findViewById(labels[i])).setText(names[i]);
        }
        // Draws the state that arrived with the order, before any refresh.
        show(order.getOrder_status());
        view.findViewById(R.id.refresh).setOnClickListener(v -> refresh(context));
        return view;
    }

    /**
     * Shows the cancelled marker only for "2", and checks every step up to and including the one
     * the status reached.
     */
    void show(String status) {
        view.findViewById(R.id.cancelled).setVisibility("2".equals(status) ? View.VISIBLE : View.GONE);
        // Stays at -1 for "2", null or any unknown status, which leaves all four checks
        // unselected.
        int reached = -1;
        for (int i = 0; i < STATES.length; i++) {
            if (STATES[i].equals(status)) {
                reached = i;
            }
        }
        int[] checks = {R.id.check1, R.id.check2, R.id.check3, R.id.check4};
        // For example, status "3" is at index 2, so checks 1 to 3 are selected and check 4 is not.
        for (int i = 0; i < checks.length; i++) {
            ((ImageView) view.findViewById(checks[i])).setImageResource(i <= reached ? R.drawable.selected : R.drawable.unselected);
        }
    }

    /**
     * Sends a new request on each tap. Overlapping replies each call show, so the last one to
     * arrive wins.
     */
    private void refresh(Context context) {
        Api_Service api = Config.getClient().create(Api_Service.class);
        api.get_current_orders(SharedPrefManager.getInstance(context).getUser().getClient_id(),
                SharedPrefsHelper.getInstance().getLanguage(context)).enqueue(new Callback<Current_order_model>() {
            @Override
            public void onResponse(Call<Current_order_model> call, Response<Current_order_model> response) {
                Current_order_model orders = response.body();
                // A missing body or list, or a success value other than 1, keeps the current
                // display and only shows a toast.
                if (orders == null || orders.getSuccess() != 1 || orders.getProduct() == null) {
                    Toasty.error(context, context.getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                    return;
                }
                // An order that is no longer among the current orders is drawn as the final step,
                // with all four checks selected.
                String status = STATES[STATES.length - 1];
                for (Current_order_model.Current_order current : orders.getProduct()) {
                    // Compared by order id; if the id appeared more than once, the last match
                    // would win.
                    if (order.getOrder_id().equals(current.getOrder_id())) {
                        status = current.getOrder_status();
                    }
                }
                show(status);
            }

            @Override
            public void onFailure(Call<Current_order_model> call, Throwable t) {
                Toasty.error(context, context.getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
            }
        });
    }
}

/*
 * Screen where the user picks how an order is delivered. initUI reads the package, per-day menu
 * choices, minimum date, period, duration, skip days and up to seven date lists from the
 * arguments. It keeps the first date of each non-empty list, then asks the presenter for the
 * delivery ways and shows them in a swipe-refreshable list. The presenter's callbacks fill the
 * list and store the delivery cost. The adapter's selection sets deliver_id. On confirm, "1" sends
 * everything on to the payment-method screen, and "2" sends it to the address list along with the
 * delivery charge.
 */
package com.velleren.organitta.ui.fragment.delivery_way;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.velleren.organitta.R;
import com.velleren.organitta.network.model.DeliveryWay;
import com.velleren.organitta.network.model.MenuItem;
import com.velleren.organitta.network.model.MenuType;
import com.velleren.organitta.ui.adapter.DeliveryWayAdapter;
import com.velleren.organitta.ui.adapter.listeners.DeliveryWayListener;
import com.velleren.organitta.ui.fragment.address_list.AddressListFragment;
import com.velleren.organitta.ui.fragment.base.BaseFragment;
import com.velleren.organitta.ui.fragment.payment_method.PaymentMethodFragment;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeliveryWayFragment extends BaseFragment implements DeliveryWayContract.DeliveryWayView,
        SwipeRefreshLayout.OnRefreshListener, DeliveryWayListener {

    @BindView(R.id.recycler_delivery_way_list)
    RecyclerView deliveryWayRecycler;
    private DeliveryWayAdapter deliveryWayAdapter;
    @BindView(R.id.txtview_no_ways)
    TextView emptyWaysTxtView;
    @BindView(R.id.layout_swiperefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    private DeliveryWayContract.DeliveryWayPresenter presenter;
    private com.velleren.organitta.network.model.Package selectedPackage;
    /**
     * Day key to the chosen MenuItem per MenuType; only passed through to the next screen.
     */
    private HashMap<String, HashMap<MenuType, MenuItem>> daySelectionHash = new HashMap<>();
    private String minDate;
    /**
     * Each list starts empty and is replaced when its argument exists; an argument holding null
     * makes it null, which the checks below allow for.
     */
    ArrayList<String> dates1 = new ArrayList<>();
    ArrayList<String> dates2 = new ArrayList<>();
    ArrayList<String> dates3 = new ArrayList<>();
    ArrayList<String> dates4 = new ArrayList<>();
    ArrayList<String> dates5 = new ArrayList<>();
    ArrayList<String> dates6 = new ArrayList<>();
    ArrayList<String> dates7 = new ArrayList<>();
    /**
     * Read from the arguments and forwarded unchanged.
     */
    private String period, duration;
    /**
     * Set by the last successful load; only the address-list route forwards it.
     */
    String delivery_cost;
    /**
     * Defaults to "1", so confirming without a selection callback routes to the payment-method
     * screen.
     */
    String deliver_id = "1";
    String skip_days;
    /**
     * First date of each non-empty list in order one to seven, for example dates1 = [a, b], dates2
     * = [], dates3 = [c] gives [a, c].
     */
    ArrayList<String> dates = new ArrayList<>();


    public DeliveryWayFragment() {
    }


    public static DeliveryWayFragment newInstance() {
        return new DeliveryWayFragment();
    }

    @Override
    protected int getResourceId() {
        return R.layout.fragment_delivery_way;
    }

    @Override
    protected void initUI() {

        // Created before getDeliveryWays is called at the end of this method.
        presenter = new DeliveryWayPresenter(getContext(), this);

        if (getArguments() != null) {
            if (getArguments().containsKey("EXTRA_SELECTED_PACKAGE")) {
                selectedPackage = getArguments().getParcelable("EXTRA_SELECTED_PACKAGE");
            }

            if (getArguments().containsKey("EXTRA_SELECTED_DATA")) {
                daySelectionHash = (HashMap<String, HashMap<MenuType, MenuItem>>)
                        getArguments().getSerializable("EXTRA_SELECTED_DATA");
            }

            if (getArguments().containsKey("EXTRA_MIN_DATE")) {
                minDate = getArguments().getString("EXTRA_MIN_DATE");
            }

            if (getArguments().containsKey("ARRAY1")) {
                dates1 = (ArrayList<String>) getArguments().getSerializable("ARRAY1");
            }
            if (getArguments().containsKey("ARRAY2")) {
                dates2 = (ArrayList<String>) getArguments().getSerializable("ARRAY2");
            }
            if (getArguments().containsKey("ARRAY3")) {
                dates3 = (ArrayList<String>) getArguments().getSerializable("ARRAY3");
            }
            if (getArguments().containsKey("ARRAY4")) {
                dates4 = (ArrayList<String>) getArguments().getSerializable("ARRAY4");
            }
            if (getArguments().containsKey("ARRAY5")) {
                dates5 = (ArrayList<String>) getArguments().getSerializable("ARRAY5");
            }
            if (getArguments().containsKey("ARRAY6")) {
                dates6 = (ArrayList<String>) getArguments().getSerializable("ARRAY6");
            }
            if (getArguments().containsKey("ARRAY7")) {
                dates7 = (ArrayList<String>) getArguments().getSerializable("ARRAY7");
            }

            if (getArguments().containsKey("period")) {
                period = getArguments().getString("period");
            }
            if (getArguments().containsKey("duration")) {
                duration = getArguments().getString("duration");
            }
            if (getArguments().containsKey("skip_days")) {
                skip_days = getArguments().getString("skip_days");
            }

            // Emptied first so running initUI again does not add the same dates twice.
            if (dates.size() > 0) {
                dates.clear();
            }

            if (dates1 != null && dates1.size() > 0) {
                dates.add(dates1.get(0));
            }
            if (dates2 != null && dates2.size() > 0) {
                dates.add(dates2.get(0));
            }
            if (dates3 != null && dates3.size() > 0) {
                dates.add(dates3.get(0));
            }
            if (dates4 != null && dates4.size() > 0) {
                dates.add(dates4.get(0));
            }
            if (dates5 != null && dates5.size() > 0) {
                dates.add(dates5.get(0));
            }
            if (dates6 != null && dates6.size() > 0) {
                dates.add(dates6.get(0));
            }
            if (dates7 != null && dates7.size() > 0) {
                dates.add(dates7.get(0));
            }

            Log.d("arraaaaaaay", dates.toString() + " ");


            Log.d("arraaaaaaay", dates1.toString() + "   " + dates2.toString());


        }


        // Starts empty; onGetDeliveryWaysSuccess fills it.
        deliveryWayAdapter = new DeliveryWayAdapter(getContext(), new ArrayList<>(), this);
        deliveryWayRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        deliveryWayRecycler.setAdapter(deliveryWayAdapter);
        // Shows the spinner until one of the presenter's callbacks turns it off.
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Needs the package argument; selectedPackage is only set from it.
        presenter.getDeliveryWays(selectedPackage.getId());
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirmClicked(View view) {
        // Refuses to go on when nothing is selected (position -1) or the list is empty, and shows
        // the select_address_first text.
        if (deliveryWayAdapter == null || deliveryWayAdapter.getSelectedWayPos() == -1
                || deliveryWayAdapter.getItemList() == null || deliveryWayAdapter.getItemList().size() == 0) {
            Toasty.error(getContext(), getString(R.string.select_address_first), Toast.LENGTH_SHORT).show();
            return;
        }
        // Proceeds only when the selected position lies inside the current list.
        if (deliveryWayAdapter.getItemList() != null && deliveryWayAdapter.getItemList().size()
                > deliveryWayAdapter.getSelectedWayPos()) {

            // Any deliver_id other than "1" or "2" makes confirm do nothing.
            if (deliver_id.equals("1")) {
                PaymentMethodFragment fragment = PaymentMethodFragment.newInstance();

                Bundle bundle = new Bundle();

                bundle.putParcelable("EXTRA_SELECTED_PACKAGE", selectedPackage);
                bundle.putSerializable("EXTRA_SELECTED_DATA", daySelectionHash);
                bundle.putString("EXTRA_MIN_DATE", minDate);
                bundle.putString("period", period);
                bundle.putString("duration", duration);
                bundle.putString("skip_days", skip_days);
                bundle.putString("deliver_id", deliver_id);


                // The collected first dates travel under the single key "ARRAY".
                bundle.putSerializable("ARRAY", dates);


                fragment.setArguments(bundle);

                if (mListener != null) {
                    mListener.replaceFragment(fragment, getString(R.string.select_payment_method));
                }
            } else if (deliver_id.equals("2")) {
                AddressListFragment fragment = AddressListFragment.newInstance();

                Bundle bundle = new Bundle();

                bundle.putParcelable("EXTRA_SELECTED_PACKAGE", selectedPackage);
                bundle.putSerializable("EXTRA_SELECTED_DATA", daySelectionHash);
                bundle.putString("EXTRA_MIN_DATE", minDate);
                bundle.putString("period", period);
                bundle.putString("deliver_id", deliver_id);
                bundle.putString("duration", duration);
                bundle.putString("skip_days", skip_days);
                // Only this route sends the delivery cost, under "delivery_charge".
                bundle.putString("delivery_charge", delivery_cost);
                bundle.putSerializable("ARRAY", dates);


                fragment.setArguments(bundle);

                if (mListener != null) {
                    mListener.replaceFragment(fragment, getString(R.string.choose_address));
                }
            }


        }

    }


    @Override
    public void onRefresh() {
        // Repeats the initial request; the pull gesture already shows the spinner.
        presenter.getDeliveryWays(selectedPackage.getId());
    }


    @Override
    public void onGetDeliveryWaysSuccess(List<DeliveryWay> deliveryWays, String delivery_cost) {

        // Drops results arriving after the activity is gone or finishing, since views may no
        // longer be valid.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        this.delivery_cost = delivery_cost;

        swipeRefreshLayout.setRefreshing(false);
        // Replaces the whole list; the empty-state text shows when the result is null or empty.
        deliveryWayAdapter.setItemList(deliveryWays);

        if (deliveryWays != null && deliveryWays.size() != 0) {
            emptyWaysTxtView.setVisibility(View.GONE);
        } else {
            emptyWaysTxtView.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onGetDeliveryWaysFailed(String msg) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        swipeRefreshLayout.setRefreshing(false);
        Toasty.error(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDeliveryWaySelected(String id) {
        // The adapter reports the chosen way's id; onConfirmClicked later branches on it.
        deliver_id = id;

        Log.d("deliveryyyyy", deliver_id + "   ");
    }
}

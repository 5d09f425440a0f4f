/*
 * Shows the client's saved addresses in a pull-to-refresh list and lets the user add, edit, delete
 * or pick one to continue an order. Order details received in the arguments (package, per-day menu
 * choices, dates, period, duration, skip days, delivery id and charge) are held unchanged. When
 * the user confirms, they are passed on with the chosen address to the payment method screen.
 * Loading and deleting go through the presenter, whose results return through the view callbacks.
 * Each of those callbacks returns early once the activity is gone or finishing. A successful
 * delete triggers a fresh load instead of changing the list locally.
 */
package com.velleren.organitta.ui.fragment.address_list;

import android.app.AlertDialog;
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
import com.velleren.organitta.network.model.Address;
import com.velleren.organitta.network.model.MenuItem;
import com.velleren.organitta.network.model.MenuType;
import com.velleren.organitta.network.responses.SuccessMessageResponse;
import com.velleren.organitta.ui.adapter.AddressItemAdapter;
import com.velleren.organitta.ui.adapter.listeners.AddressAdapterListener;
import com.velleren.organitta.ui.fragment.base.BaseFragment;
import com.velleren.organitta.ui.fragment.payment_method.PaymentMethodFragment;
import com.velleren.organitta.ui.fragment.select_address.MapFragment;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddressListFragment extends BaseFragment implements AddressListContract.AddressListView, SwipeRefreshLayout.OnRefreshListener,
        AddressAdapterListener {

    @BindView(R.id.recycler_address_list)
    RecyclerView addressListRecycler;
    @BindView(R.id.layout_swiperefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.txtview_no_addresses)
    TextView emptyAddressTxtView;

    /**
     * Built anew in each initUI call, so every view gets its own presenter; its requests are
     * stopped in onDestroyView.
     */
    private AddressListContract.AddressListPresenter presenter;
    /**
     * Holds the loaded addresses and the selected position; onConfirmClicked treats a position of
     * -1 as no choice.
     */
    private AddressItemAdapter addressItemAdapter;

    /**
     * Order data from the arguments: this screen only logs or forwards it, and onConfirmClicked
     * sends each value on under the key it was read from.
     */
    private com.velleren.organitta.network.model.Package selectedPackage;
    /**
     * Starts empty, so an absent EXTRA_SELECTED_DATA still forwards an empty map rather than null.
     */
    private HashMap<String, HashMap<MenuType, MenuItem>> daySelectionHash = new HashMap<>();
    private String minDate;
    /**
     * Starts empty, so when ARRAY is absent the log line in initUI and the forwarded bundle both
     * get an empty list.
     */
    ArrayList<String> dates = new ArrayList<>();
    private String period;
    private String duration;
    String skip_days;
    String delivery_cost;

    private String deliver_id;

    public static AddressListFragment newInstance() {
        return new AddressListFragment();
    }

    @Override
    protected int getResourceId() {
        return R.layout.fragment_address_list;
    }

    @Override
    protected void initUI() {
        presenter = new AddressListPresenter(getContext(), this);
        // Each value is read only when its key is present; an absent key leaves the field's
        // default, which is null for the package and the strings.
        if (getArguments() != null) {
            if (getArguments().containsKey("EXTRA_SELECTED_PACKAGE"))
                selectedPackage = getArguments().getParcelable("EXTRA_SELECTED_PACKAGE");
            if (getArguments().containsKey("EXTRA_SELECTED_DATA")) {
                daySelectionHash = (HashMap<String, HashMap<MenuType, MenuItem>>) getArguments().getSerializable("EXTRA_SELECTED_DATA");
            }
            if (getArguments().containsKey("EXTRA_MIN_DATE"))
                minDate = getArguments().getString("EXTRA_MIN_DATE");

            if (getArguments().containsKey("ARRAY")) {
                dates = (ArrayList<String>) getArguments().getSerializable("ARRAY");
            }
            if (getArguments().containsKey("period")) {
                period = getArguments().getString("period");
            }
            if (getArguments().containsKey("duration")) {
                duration = getArguments().getString("duration");
            }

            if (getArguments().containsKey("deliver_id")) {
                deliver_id = getArguments().getString("deliver_id");
            }

            if (getArguments().containsKey("skip_days")) {
                skip_days = getArguments().getString("skip_days");
            }
            // The charge arrives under delivery_charge and is sent on under that same key,
            // although the field is named delivery_cost.
            if (getArguments().containsKey("delivery_charge")) {
                delivery_cost = getArguments().getString("delivery_charge");
            }
            Log.d("arraaaaaaay",dates.toString()+" ");

        }

        addressItemAdapter = new AddressItemAdapter(getContext(), new ArrayList<>(), this);
        addressListRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        addressListRecycler.setAdapter(addressItemAdapter);

        // The spinner is switched on by hand for the first load, because the layout shows it by
        // itself only on a swipe; the load callbacks switch it off.
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Starts the first load; the result arrives later on the main thread through
        // onGetAddressListSuccess or onGetAddressListFailed.
        presenter.getAddressList();
    }

    @OnClick(R.id.btn_add_new)
    public void onAddNewAddressClicked(View view) {
        // Opens the map screen with no arguments, whereas onUpdateAddressClicked passes the
        // address to edit under EXTRA_UPDATE_ADDRESS.
        MapFragment mapFragment = MapFragment.newInstance();
        // mListener comes from BaseFragment; with none attached, the click does nothing.
        if (mListener != null)
            mListener.replaceFragment(mapFragment, getString(R.string.select_address));
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirmClicked(View view) {
        // Blocks confirming while nothing is selected or the list is empty, for example before the
        // first load ends, when the adapter still holds the empty list from initUI.
        if (addressItemAdapter == null || addressItemAdapter.getSelectedAddressPos() == -1 ||
                addressItemAdapter.getItemList() == null || addressItemAdapter.getItemList().size() == 0) {
            Toasty.error(getContext(), getString(R.string.select_address_first), Toast.LENGTH_SHORT).show();
            return;
        }

        // The adapter keeps the position within its list. If it were out of range, the click would
        // do nothing rather than throw.
        if(addressItemAdapter.getItemList() != null && addressItemAdapter.getItemList().size() > addressItemAdapter.getSelectedAddressPos()) {
            Address selectedAddress = (Address) addressItemAdapter.getItemList().get(addressItemAdapter.getSelectedAddressPos());
            PaymentMethodFragment paymentMethodFragment = PaymentMethodFragment.newInstance();
            Bundle bundle = new Bundle();
            // These keys match the ones read in initUI, so the payment screen gets the same order
            // data, plus the chosen address under EXTRA_SELECTED_ADDRESS.
            bundle.putParcelable("EXTRA_SELECTED_PACKAGE", selectedPackage);
            bundle.putParcelable(PaymentMethodFragment.EXTRA_SELECTED_ADDRESS, selectedAddress);
            bundle.putSerializable("EXTRA_SELECTED_DATA", daySelectionHash);
            bundle.putString("EXTRA_MIN_DATE", minDate);
            bundle.putString("period",period);
            bundle.putString("duration",duration);
            bundle.putString("skip_days",skip_days);
            bundle.putString("deliver_id",deliver_id);
            bundle.putString("delivery_charge",delivery_cost);

            bundle.putSerializable("ARRAY", dates);

            paymentMethodFragment.setArguments(bundle);
            if (mListener != null)
                mListener.replaceFragment(paymentMethodFragment, getString(R.string.select_payment_method));
        }
    }

    @Override
    public void onGetAddressListSuccess(List<Address> addressList) {
        // Results arrive asynchronously and may land after the user has left; in that case the
        // views are not touched.
        if (getActivity() == null || getActivity().isFinishing())
            return;

        swipeRefreshLayout.setRefreshing(false);

        addressItemAdapter.setItemList(addressList);

        // The empty-state text covers both a null list and an empty list from the server.
        if(addressList == null || addressList.size() == 0) {
            emptyAddressTxtView.setVisibility(View.VISIBLE);
        } else {
            emptyAddressTxtView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetAddressListFailed(String msg) {
        if (getActivity() == null || getActivity().isFinishing())
            return;

        // Only stops the spinner; whatever list was shown before stays on screen.
        swipeRefreshLayout.setRefreshing(false);

        Toasty.error(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDeleteAddressSuccess(SuccessMessageResponse successMessageResponse) {
        if (getActivity() == null || getActivity().isFinishing())
            return;

        // Reloads from the server rather than removing the row. The spinner is not switched on for
        // this reload, and the load callback switches it off again either way.
        Toasty.success(getContext(), successMessageResponse.getMessage(), Toast.LENGTH_SHORT).show();
        presenter.getAddressList();
    }

    @Override
    public void onDeleteAddressFailed(String msg) {
        if (getActivity() == null || getActivity().isFinishing())
            return;

        Toasty.error(getContext(), msg, Toast.LENGTH_SHORT).show();
        // Stops the spinner, which may still be showing from a swipe refresh.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // A swipe shows the layout's own spinner; the load callbacks hide it.
        presenter.getAddressList();
    }

    @Override
    public void onDeleteAddressClicked(String addressId) {
        // Asks first: only Yes sends the delete, and No just closes the dialog.
        new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.delete_address))
                .setPositiveButton(getString(R.string.yes), (dialogInterface, i) -> presenter.deleteAddress(addressId))
                .setNegativeButton(getString(R.string.no), (dialogInterface, i) -> {
                })
                .show();
    }

    @Override
    public void onUpdateAddressClicked(Address address) {
        MapFragment mapFragment = MapFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putParcelable(MapFragment.EXTRA_UPDATE_ADDRESS, address);
        mapFragment.setArguments(bundle);

        if (mListener != null)
            mListener.replaceFragment(mapFragment, getString(R.string.update_address));
    }

    /**
     * Requests still running stop with the view; initUI starts the load again with the next one.
     */
    @Override
    public void onDestroyView() {
        presenter.dispose();
        super.onDestroyView();
    }
}

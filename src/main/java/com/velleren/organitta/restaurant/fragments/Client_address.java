/*
 * Lets the logged-in client pick a delivery address from their saved ones, or add a new one, and
 * then opens Confirm_Order with the chosen address. The list fetch and the add request both end in
 * AddressesCallback. That callback rebuilds the radio buttons from the server's full list and,
 * after an add, checks the last button. Each button keeps its address id as its tag, and the
 * continue button reads that tag back together with the button's text.
 */
package com.velleren.organitta.restaurant.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.velleren.organitta.R;
import com.velleren.organitta.network.model.Address;
import com.velleren.organitta.restaurant.Api_Service;
import com.velleren.organitta.restaurant.Beans.Address_Response;
import com.velleren.organitta.restaurant.Beans.Last_order_pojo;
import com.velleren.organitta.restaurant.Config;
import com.velleren.organitta.restaurant.ConnectionDetection;
import com.velleren.organitta.restaurant.SharedPrefManager;
import com.velleren.organitta.restaurant.activities.RestaurantMainActivity;
import com.velleren.organitta.ui.Util;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Delivery: the client chooses one of their addresses or adds one, then goes on to Confirm_Order.
 * For a reorder the arguments of newInstance are handed on to it.
 */
public class Client_address extends Fragment {
    Context context;
    View view;
    RadioGroup group;
    TextView message;
    ProgressBar progressBar;
    /**
     * The last list the server returned, replaced on each successful reply; group holds one radio
     * button per entry, in the same order.
     */
    ArrayList<Address> addresses = new ArrayList<>();

    /**
     * Packs the reorder details into the arguments. Client_address reads none of them itself; they
     * reach Confirm_Order only through the copy of the arguments made on continue.
     */
    public static Fragment newInstance(String order_id, String reorder, Last_order_pojo.last order, double discount, String charge) {
        Client_address fragment = new Client_address();
        Bundle args = new Bundle();
        args.putSerializable("order", order);
        args.putString("order_id", order_id);
        args.putString("reorder", reorder);
        args.putString("charge", charge);
        args.putDouble("discount", discount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_client_address, container, false);
        view.setLayoutDirection(Util.isRTL(getContext()) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        context = getContext();
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        ((RestaurantMainActivity) activity).set_toolbar(context.getString(R.string.choose_address));
        group = view.findViewById(R.id.addresses);
        message = view.findViewById(R.id.message);
        progressBar = view.findViewById(R.id.progressBar);
        EditText block = view.findViewById(R.id.block);
        EditText road = view.findViewById(R.id.road);
        EditText building = view.findViewById(R.id.building);
        EditText flat = view.findViewById(R.id.flat);
        EditText notes = view.findViewById(R.id.notes);
        Api_Service api = Config.getClient().create(Api_Service.class);
        // Sent with both the list request and the add request.
        String client_id = SharedPrefManager.getInstance(context).getUser().getClient_id();

        // When logged out only a toast is shown and no request is made, so the list stays empty
        // and continue can never find a checked button.
        if (!SharedPrefManager.getInstance(context).isLoggedIn()) {
            Toasty.error(context, context.getString(R.string.signinfirst), Toast.LENGTH_SHORT).show();
        } else if (connected()) {
            progressBar.setVisibility(View.VISIBLE);
            // The GET reply goes to the same callback as an add, and the callback tells the two
            // apart by HTTP method.
            api.get_Addresses(client_id).enqueue(new AddressesCallback());
        }

        view.findViewById(R.id.add).setOnClickListener(v -> {
            // Block, road and building are required, and text of only whitespace counts as empty;
            // flat and notes may be blank. A logged-out client passes this check, but the next
            // branch then does nothing and shows no message.
            if (block.getText().toString().trim().isEmpty() || road.getText().toString().trim().isEmpty()
                    || building.getText().toString().trim().isEmpty()) {
                Toasty.error(context, context.getString(R.string.rest_fill_fields), Toast.LENGTH_SHORT).show();
            } else if (SharedPrefManager.getInstance(context).isLoggedIn() && connected()) {
                progressBar.setVisibility(View.VISIBLE);
                api.add_Address(client_id, block.getText().toString().trim(), road.getText().toString().trim(),
                        building.getText().toString().trim(), flat.getText().toString().trim(),
                        notes.getText().toString().trim()).enqueue(new AddressesCallback());
                // The form is emptied as soon as the request is queued, before any reply and
                // whatever its outcome.
                block.setText("");
                road.setText("");
                building.setText("");
                flat.setText("");
                notes.setText("");
            }
        });

        view.findViewById(R.id.continu).setOnClickListener(v -> {
            // With nothing checked, getCheckedRadioButtonId() returns -1 (View.NO_ID) and
            // findViewById gives null, which the next check catches.
            RadioButton chosen = group.findViewById(group.getCheckedRadioButtonId());
            if (chosen == null) {
                Toasty.error(context, context.getString(R.string.select_address_first), Toast.LENGTH_SHORT).show();
                return;
            }
            // Copies every argument from newInstance (order, order_id, reorder, charge, discount)
            // so that Confirm_Order receives them unchanged, then adds the service fields;
            // deliver_type "1" is the value Confirm_Order treats as delivery.
            Bundle bundle = getArguments() != null ? new Bundle(getArguments()) : new Bundle();
            bundle.putString("deliver_type", "1");
            // The tag was set from address.getId() in AddressesCallback. The button text goes on
            // as the readable address for Confirm_Order's service line.
            bundle.putString("address_id", (String) chosen.getTag());
            bundle.putString("address", chosen.getText().toString());
            Fragment fragment = new Confirm_Order();
            fragment.setArguments(bundle);
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment)
                    .addToBackStack(null).commit();
        });
        return view;
    }

    /**
     * Returns whether the device is online and shows the network error toast itself when it is
     * not, so callers only need to skip their request.
     */
    private boolean connected() {
        if (new ConnectionDetection(context).isConnected()) {
            return true;
        }
        Toasty.error(context, context.getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Shows the client's addresses; after an address is added, the new one, last in the list, is
     * chosen.
     */
    private class AddressesCallback implements Callback<Address_Response> {
        @Override
        public void onResponse(Call<Address_Response> call, Response<Address_Response> response) {
            progressBar.setVisibility(View.INVISIBLE);
            Address_Response reply = response.body();
            // A reply counts only if it has a body, success 1 and a product list. Otherwise the
            // server's message is shown, or the generic error when there is none, and the current
            // buttons stay as they were.
            if (reply == null || reply.getSuccess() != 1 || reply.getProduct() == null) {
                Toasty.error(context, reply != null && reply.getMessage() != null ? reply.getMessage()
                        : context.getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                return;
            }
            // A POST request is taken as the reply to an add, so the new address gets checked; any
            // other method only redraws the list.
            boolean added = call.request().method().equals("POST");
            addresses = reply.getProduct();
            // The old buttons are dropped so that the list is rebuilt from the reply rather than
            // appended to.
            group.removeAllViews();
            for (Address address : addresses) {
                RadioButton button = new RadioButton(context);
                // A generated id is needed because RadioGroup.check() and
                // getCheckedRadioButtonId() both work by view id.
                button.setId(View.generateViewId());
                button.setTag(address.getId());
                // The address_text string is formatted with compound, way and area, and ", " plus
                // the flat/office is added only when present: a flat of "12" adds ", 12", while a
                // null or empty one adds nothing.
                button.setText(context.getString(R.string.address_text, address.getCompound(), address.getWay(),
                        address.getArea()) + (address.getFlatOffice() == null || address.getFlatOffice().isEmpty()
                        ? "" : ", " + address.getFlatOffice()));
                group.addView(button);
            }
            message.setVisibility(addresses.isEmpty() ? View.VISIBLE : View.GONE);
            if (added && !addresses.isEmpty()) {
                // Buttons were added in list order, so child size()-1 is the last address; with
                // three addresses, child 2 is checked. An add that returns an empty list checks
                // nothing.
                group.check(group.getChildAt(addresses.size() - 1).getId());
            }
        }

        @Override
        public void onFailure(Call<Address_Response> call, Throwable t) {
            // The list and the form are left as they were; only the spinner is hidden and an error
            // shown.
            progressBar.setVisibility(View.INVISIBLE);
            Toasty.error(context, context.getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
        }
    }
}

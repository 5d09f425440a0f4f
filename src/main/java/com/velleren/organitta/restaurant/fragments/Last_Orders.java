/*
 * Loads the logged-in client's previous orders from the server and shows each one as a card in the
 * fragment's container layout, and can pass a chosen order on to Add_order. onCreateView enqueues
 * the order request, and its callback inflates one card per order, fills the totals, VAT, charge
 * and discount rows, and wires a tap-to-expand item list. The flag and view_id fields are shared
 * by every card's click listener, so at most one card's item list is open at a time. A card's
 * check or reorder control stores the chosen order in order_id and order, then starts a chain of
 * asynchronous calls: check_avaliability, then check_order_exist, then confirm, which opens
 * Add_order.
 */
package com.velleren.organitta.restaurant.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.restaurant.Api_Service;
import com.velleren.organitta.network.model.Address;
import com.velleren.organitta.restaurant.Beans.Avaliable_Model;
import com.velleren.organitta.restaurant.Beans.Delivery_Response;
import com.velleren.organitta.restaurant.Beans.Last_order_pojo;
import com.velleren.organitta.restaurant.Config;
import com.velleren.organitta.restaurant.ConnectionDetection;
import com.velleren.organitta.restaurant.SharedPrefManager;
import com.velleren.organitta.restaurant.adapters.Last_order_adapter;
import com.velleren.organitta.ui.Util;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Last_Orders extends Fragment {

    View view;
    PopupWindow popupWindow;
    RelativeLayout takeaway, incafe,payment;
    RelativeLayout delivery;
    Context context;
    LinearLayout linear;
    /**
     * Holds the item list of the card built most recently in the loop; each adapter gets its own
     * list at creation, so later reassignment does not change earlier cards.
     */
    ArrayList<Last_order_pojo.last.Last> items;
    AppCompatActivity activity;
    Typeface typeface;
    ProgressBar progressBar;
    ImageView image, cart;
    TextView message;
    Toolbar toolbar;
    ConnectionDetection connectionDetection;
    /**
     * The full order list from the last response; the check and reorder listeners search it by
     * order id to find the order to pass on.
     */
    ArrayList<Last_order_pojo.last> orders;
    /**
     * order_id is written by the card listeners and then read by check_order_exist and confirm, so
     * it must be set before those calls run; charge is handed to Add_order as it stands.
     */
    String lang, order_id,deliver_id,charge,address_id;
    Last_order_pojo.last order;
    Button re_order;
    /**
     * Starts at 0.0 and is raised by check_avaliability before confirm passes it to Add_order.
     */
    Double discount=0.0;
    ArrayList<Address> address;
    ArrayList<Delivery_Response.Delivery_Model> product;
    TextView orderTotal,txtSubTotal,txt_discount_percentage, txtVat,title,txtview_discount,txtCharge,txt,txtVatPercentage, txt1,num,txt1_,txt2;
    Button online,cash;
    /**
     * flag is 0 while no card is expanded and 1 while one is; view_id holds the expanded card's
     * view id, which is its numeric order id, or -1 when none is open.
     */
    int flag=0, view_id= -1;

    public Last_Orders() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_last__orders, container, false);

        // On API 26 and above the root's direction follows Util.isRTL; on older versions the
        // layout keeps its default direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean isRTL = Util.isRTL(getContext());
            view.setLayoutDirection(isRTL ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        }

        context = getContext();
        // The host must be an AppCompatActivity, or the cast throws; confirm later needs its
        // support fragment manager.
        activity = (AppCompatActivity) getActivity();
        lang = SharedPrefsHelper.getInstance().getLanguage(activity);
        // For any language code other than "en" or "ar", typeface stays null, and that null is
        // what every setTypeface call in this class receives.
        if (lang.equals("en")) {
            typeface = ResourcesCompat.getFont(activity, R.font.amaranth_bold);
        }
        if (lang.equals("ar")) {
            typeface = ResourcesCompat.getFont(activity, R.font.bein_black);
        }

        progressBar = view.findViewById(R.id.progressBar);
        message = view.findViewById(R.id.message);
        message.setTypeface(typeface);
        image = view.findViewById(R.id.image);
        // Reused by check_avaliability and check_order_exist, so each later request checks
        // connectivity again at click time.
        connectionDetection = new ConnectionDetection(context);



        // Three outcomes: not logged in shows the message; logged in but offline shows only an
        // error toast; logged in and connected sends the request.
        if (SharedPrefManager.getInstance(context).isLoggedIn()) {
            if (connectionDetection.isConnected()) {
                progressBar.setVisibility(View.VISIBLE);

                // The request is keyed by the stored client id and language; it is only enqueued
                // here, so onCreateView returns the view first and the callback fills it in
                // afterwards.
                Config.getClient().create(Api_Service.class).get_last_orders(SharedPrefManager.getInstance(context).getUser().getClient_id(), lang).enqueue(new Callback<Last_order_pojo>() {
                    @Override
                    public void onResponse(Call<Last_order_pojo> call, Response<Last_order_pojo> response) {
                        // The progress bar is hidden on both the response and the failure path.
                        progressBar.setVisibility(View.INVISIBLE);
                        // Retrofit gives a null body for a non-2xx or empty response, which falls
                        // through to the message.
                        Last_order_pojo last = response.body();
                        if (last != null) {
                            if (last.getSuccess() == 1) {
                                orders = last.getProduct();

                                if (orders.size() > 0) {
                                    image.setVisibility(View.INVISIBLE);
                                    for (int i = 0; i < orders.size(); i++) {
                                        // Always the same container; the expand listener later
                                        // searches it by id to find the previously opened card.
                                        linear = view.findViewById(R.id.container);
                                        final LinearLayout orderLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.last_order_layout2, null, false);
                                        // The card's id is the parsed order id, so it serves both
                                        // for expand tracking and for finding the order again; for
                                        // example, order "1045" gets id 1045, which the check
                                        // listener turns back into "1045".
                                        orderLayout.setId(Integer.parseInt(orders.get(i).getOrder_id()));
                                        items = orders.get(i).getItems();
                                        Last_order_adapter adapter =
                                                new Last_order_adapter(context, items);
                                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                                        RecyclerView recyclerView = orderLayout.findViewById(R.id.recycler_last_order);
                                        // Each card starts collapsed, which matches the initial
                                        // state flag 0 and view_id -1.
                                        recyclerView.setVisibility(View.GONE);
                                        recyclerView.setLayoutManager(linearLayoutManager);
                                        recyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
                                        // Tapping an order expands its items and collapses any other expanded order
                                        orderLayout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Trace: tap card A with flag 0, so A opens and
                                                // view_id becomes A; tap card B, so A is found by id
                                                // and hidden and B opens; tap B again, so B closes
                                                // and flag and view_id reset to 0 and -1.
                                                if(flag==0){
                                                    flag=1;
                                                    view_id =  orderLayout.getId();
                                                    recyclerView.setVisibility(View.VISIBLE);
                                                }
                                                else if(flag!=0){
                                                    if(view_id==orderLayout.getId()){
                                                        recyclerView.setVisibility(View.GONE);
                                                        flag=0;
                                                        view_id = -1;
                                                    }
                                                    else {
                                                        LinearLayout layout = linear.findViewById(view_id);
                                                        // This listener holds only its own card's
                                                        // RecyclerView, so the other open card's list is
                                                        // hidden through that card's child at index 1.
                                                        layout.getChildAt(1).setVisibility(View.GONE);
                                                        view_id =  orderLayout.getId();
                                                        recyclerView.setVisibility(View.VISIBLE);
                                                    }
                                                }

                                            }
                                        });
                                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                                        recyclerView.setAdapter(adapter);

                                        TextView name = orderLayout.findViewById(R.id.name);
                                        // Every card shows the app name as its title, not a value
                                        // from the order.
                                        name.setText(context.getResources().getString(R.string.app_name));
                                        name.setTypeface(typeface);
                                        ImageView check = orderLayout.findViewById(R.id.check);
                                        TextView reorder = orderLayout.findViewById(R.id.reorder);
                                        TextView date = orderLayout.findViewById(R.id.date);
                                        date.setTypeface(typeface);
                                        TextView orderId = orderLayout.findViewById(R.id.order_id);
                                        orderId.setTypeface(typeface);
                                        // Each text field is set only when the server value is
                                        // non-null and non-empty; otherwise the layout's own text
                                        // stays.
                                        if (orders.get(i).getOrder_id() != null && orders.get(i).getOrder_id().length() > 0) {
                                            orderId.setText(activity.getResources().getString(R.string.order_num) + " " + orders.get(i).getOrder_id());
                                        }

                                        if (orders.get(i).getOrder_date() != null && orders.get(i).getOrder_date().length() > 0) {
                                            date.setText(orders.get(i).getOrder_date());
                                        }


                                        orderTotal = orderLayout.findViewById(R.id.txtview_total);
                                        txtSubTotal = orderLayout.findViewById(R.id.txtview_subtotal);
                                        txtVat = orderLayout.findViewById(R.id.txtview_vat);
                                        txtCharge = orderLayout.findViewById(R.id.txtview_charge);
                                        txtVatPercentage = orderLayout.findViewById(R.id.txtview_vatpercentage);
                                        LinearLayout linLayout = orderLayout.findViewById(R.id.lin_charge);
                                        txt_discount_percentage = orderLayout.findViewById(R.id.txt_discount_percentage);
                                        txtview_discount = orderLayout.findViewById(R.id.txtview_discount);
                                        LinearLayout vatLayout = orderLayout.findViewById(R.id.vat_lin);


                                        if (orders.get(i).getNet_price() != null && orders.get(i).getNet_price().length() > 0) {
                                            orderTotal.setText(orders.get(i).getNet_price() + " " + activity.getResources().getString(R.string.bhd));
                                        }

                                        if (orders.get(i).getTotal_price() != null && orders.get(i).getTotal_price().length() > 0) {
                                            txtSubTotal.setText(orders.get(i).getTotal_price() + " " + activity.getResources().getString(R.string.bhd));
                                        }

                                        // The VAT row appears only when a percentage is sent; for
                                        // example, " 10 " is trimmed to "(10%) :", and a missing
                                        // VAT amount is shown as "0.000".
                                        if (orders.get(i).getVat_percentage() != null && orders.get(i).getVat_percentage().length() > 0) {
                                            vatLayout.setVisibility(View.VISIBLE);
                                            txtVatPercentage.setText(activity.getResources().getString(R.string.vat)+" (" + orders.get(i).getVat_percentage().trim() + "%) :");
                                            if(orders.get(i).getVat_added()!=null){
                                                txtVat.setText(orders.get(i).getVat_added() + " " + activity.getResources().getString(R.string.bhd));
                                            }else {
                                                txtVat.setText("0.000" + " " + activity.getResources().getString(R.string.bhd));
                                            }
                                        }
                                        else {
                                            vatLayout.setVisibility(View.GONE);
                                        }

                                        // The charge row is hidden only for the exact string
                                        // "0.000"; "0" or "0.00" still shows it, and a null or
                                        // empty charge leaves the row with its layout text.
                                        if (orders.get(i).getCharge_cost() != null && orders.get(i).getCharge_cost().length() > 0) {
                                            txtCharge.setText(orders.get(i).getCharge_cost() + " " + activity.getResources().getString(R.string.bhd));
                                            if (orders.get(i).getCharge_cost().equals("0.000")){
                                                linLayout.setVisibility(View.GONE);
                                            }

                                        }

                                        // Both discount views show only when the percentage is
                                        // non-null and not the string "0" and the discounted
                                        // amount is non-null; a percentage of "0.0" still counts
                                        // as a discount here.
                                        if (orders.get(i).getDiscount_percentage() != null && !orders.get(i).getDiscount_percentage().equals("0") && orders.get(i).getTotal_amount_after_disc() != null) {
                                            txtview_discount.setText(orders.get(i).getTotal_amount_after_disc() + " " + activity.getResources().getString(R.string.bhd));
                                            txt_discount_percentage.setText(activity.getResources().getString(R.string.discountt) + " (" + orders.get(i).getDiscount_percentage() + "%) : ");
                                        } else {
                                            txtview_discount.setVisibility(View.GONE);
                                            txt_discount_percentage.setVisibility(View.GONE);
                                        }


                                        reorder.setTypeface(typeface);

                                        // Stores the card's order id and looks it up in orders (a
                                        // later duplicate id would win), then starts the
                                        // availability check, which reads these fields in its
                                        // callbacks.
                                        check.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                order_id = String.valueOf(orderLayout.getId());
                                                for (int i = 0; i < orders.size(); i++) {
                                                    if (order_id.equals(orders.get(i).getOrder_id())) {
                                                        order = orders.get(i);
                                                    }
                                                }
                                                check_avaliability();


                                            }
                                        });
                                        // check_avaliability only enqueues a request, and Retrofit
                                        // runs its callback on the main thread after this handler
                                        // returns, so order_id and order are set before
                                        // check_order_exist reads them.
                                        reorder.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                check_avaliability();
                                                order_id = String.valueOf(orderLayout.getId());
                                                for (int i = 0; i < orders.size(); i++) {
                                                    if (order_id.equals(orders.get(i).getOrder_id())) {
                                                        order = orders.get(i);
                                                    }
                                                }

                                            }
                                        });
                                        // Cards are appended in the order the server returned
                                        // them.
                                        linear.addView(orderLayout);
                                    }
                                } else {
                                    // A successful response with an empty order list shows the
                                    // message.
                                    message.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // A response with a success value other than 1 is treated like no
                                // orders.
                                message.setVisibility(View.VISIBLE);
                            }

                        } else {
                            message.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<Last_order_pojo> call, Throwable t) {
                        progressBar.setVisibility(View.INVISIBLE);
                        message.setVisibility(View.VISIBLE);
                    }
                });
            } else

            {
                // Offline: only a toast is shown; the progress bar and message keep their layout
                // state.
                Toasty.error(context, activity.getResources().getString(R.string.networkerror), Toasty.LENGTH_SHORT).show();
            }
        } else

        {
            message.setVisibility(View.VISIBLE);
        }


        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    /**
     * First step of the chain after a card is chosen: it reads only the first product of the
     * response, and when accept_orders is "1" it may update discount (for example "5" gives 5.0)
     * and then calls check_order_exist; any other value shows the cannot-order popup.
     */
    private void check_avaliability() {
        if (connectionDetection.isConnected()) {
            Config.getClient().create(Api_Service.class).aval().enqueue(new Callback<Avaliable_Model>() {
                @Override
                public void onResponse(Call<Avaliable_Model> call, Response<Avaliable_Model> response) {
                    Avaliable_Model avaliable = response.body();
                    // A null body or a success value other than 1 ends the chain with nothing
                    // shown.
                    if (avaliable != null) {
                        if (avaliable.getSuccess() == 1) {
                            if (avaliable.getProduct().get(0).getAccept_orders().equals("1")) {

                                // The field is only changed when the value is above zero, so it
                                // is never reset to 0.0 within this fragment.
                                if (avaliable.getProduct().get(0).getDiscount_percentage() != null
                                        && Double.parseDouble(avaliable.getProduct().get(0).getDiscount_percentage()) > 0) {
                                    discount = Double.parseDouble(avaliable.getProduct().get(0).getDiscount_percentage());
                                }
                                check_order_exist();



                            } else {
                                // The popup fills the screen and is focusable, so it takes touches
                                // until OK dismisses it; it is anchored to this fragment's root
                                // view.
                                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                                // Inflate the custom layout/view
                                View customView = inflater.inflate(R.layout.message_popup, null);


                                popupWindow = new PopupWindow(
                                        customView,
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        true
                                );

                                Button btnOK;
                                btnOK = customView.findViewById(R.id.ok);

                                TextView message = customView.findViewById(R.id.text);
                                message.setText(activity.getResources().getString(R.string.cantorder));


                                btnOK.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        popupWindow.dismiss();

                                    }
                                });

                                // Finally, show the popup window on app
                                popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                            }
                        }

                    }
                }

                @Override
                public void onFailure(Call<Avaliable_Model> call, Throwable t) {
                    // A failed request ends the chain with a toast, and the earlier discount value
                    // is kept.
                    Toasty.error(getContext(), activity.getResources().getString(R.string.something_wrong), Toasty.LENGTH_SHORT).show();
                }
            });
        } else {
            // When offline at click time the chain stops before any request is sent.
            Toasty.error(getContext(), activity.getResources().getString(R.string.networkerror), Toasty.LENGTH_SHORT).show();
        }
    }


    /**
     * Last step of the chain: it passes the stored order id, the literal "1", the matched order,
     * the discount and charge to Add_order, and adds the replacement to the back stack so Back
     * returns to this list.
     */
    private void confirm(){
        Fragment fragment = Add_order.newInstance(order_id,"1",order,discount,charge);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container,fragment).addToBackStack(null).commit();
    }

    /**
     * Asks the server about the stored order id in the current language; only a not_exist value of
     * "0" goes on to confirm, and every other value shows the not-available popup.
     */
    private void check_order_exist(){
        if (connectionDetection.isConnected()) {
            Config.getClient().create(Api_Service.class).check_order_exist(order_id,lang).enqueue(new Callback<Avaliable_Model>() {
                @Override
                public void onResponse(Call<Avaliable_Model> call, Response<Avaliable_Model> response) {
                    Avaliable_Model avaliable = response.body();
                    // Only not_exist is read from this response; the success field is not checked
                    // on this path.
                    if (avaliable != null) {
                            if (avaliable.getNot_exist().equals("0")) {
                                confirm();
                            } else {
                                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                                // Inflate the custom layout/view
                                View customView = inflater.inflate(R.layout.message_popup, null);


                                popupWindow = new PopupWindow(
                                        customView,
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        true
                                );

                                Button btnOK;
                                btnOK = customView.findViewById(R.id.ok);

                                TextView message = customView.findViewById(R.id.text);
                                message.setText(context.getResources().getString(R.string.notavailable));


                                btnOK.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        popupWindow.dismiss();

                                    }
                                });

                                // Shown centered over this fragment's root, like the popup in
                                // check_avaliability.
                                popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                            }
                        }

                    }


                @Override
                public void onFailure(Call<Avaliable_Model> call, Throwable t) {
                    // A failed request shows a toast and does not open Add_order.
                    Toasty.error(getContext(), activity.getResources().getString(R.string.something_wrong), Toasty.LENGTH_SHORT).show();
                }
            });
        } else {
            // Offline at this point means the availability check passed but the order check is
            // never sent.
            Toasty.error(getContext(), activity.getResources().getString(R.string.networkerror), Toasty.LENGTH_SHORT).show();
        }
    }


}

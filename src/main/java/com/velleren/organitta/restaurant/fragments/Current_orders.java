/*
 * Builds a list of the signed-in user's current orders, one inflated row per order, from a single
 * Retrofit request made in onCreateView. init must run first: it fills the context, activity,
 * views, language and fragment manager that the request and its callback use. Each row holds a
 * collapsible item list, price breakdown and a track button. The rows share the flag and view_id
 * fields, so at most one list is open at a time. After the rows are built, an order id passed in
 * the arguments opens that order's tracking screen.
 */
package com.velleren.organitta.restaurant.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.restaurant.Api_Service;
import com.velleren.organitta.restaurant.Beans.Current_order_model;
import com.velleren.organitta.restaurant.Config;
import com.velleren.organitta.restaurant.ConnectionDetection;
import com.velleren.organitta.restaurant.SharedPrefManager;
import com.velleren.organitta.restaurant.adapters.Current_order_adapter;
import com.velleren.organitta.ui.Util;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Current_orders extends Fragment {
    /**
     * Root of the inflated layout, kept so that init and the asynchronous callback can look up
     * views after onCreateView returns.
     */
    View view;
    Typeface typeface;
    /**
     * Reassigned for each order while rows are built, so after the loop it holds the last order's
     * items; each adapter keeps its own reference.
     */
    ArrayList<Current_order_model.Order_item> items;
    /**
     * Starts empty and is replaced by the server list on a successful response; the click
     * listeners read from it later by row id.
     */
    ArrayList<Current_order_model.Current_order> orders;
    String lang;
    ConnectionDetection connectionDetection;
    LinearLayout linear;
    Context mcontext;
    LayoutInflater inflate;
    FragmentManager fragmentManager;
    AppCompatActivity activity;
    /**
     * Reassigned for every row, so after the loop these refer to the last row's views only.
     */
    TextView orderTotal, txtSubTotal, txtVatPercentage, txtVat, txtCharge, txtview_discount, txt_discount_percentage;
    ImageView image;
    ProgressBar progressBar;
    TextView message;
    PopupWindow popupWindow;

    /**
     * flag is 0 when no row's item list is open and 1 when one is; view_id is the id (order index)
     * of the open row, or -1 when none is.
     */
    int flag = 0 , view_id = -1;
    /**
     * Order id from the "id" argument, matched against the loaded orders to open tracking right
     * away.
     */
    String track_id;
    String id;
    public Current_orders() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_current_orders, container, false);

        // The direction is applied only on Android O and later; older versions keep the layout's
        // own direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Util.isRTL(getContext())){
                view.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }else {
                view.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
        }
        // init needs the view inflated above, and it must run before lang, activity and the other
        // fields are read below.
        init();


        // Picks the font by stored language code; for any other code the typeface field stays
        // null.
        if (lang.equals("en")){
            typeface = ResourcesCompat.getFont(activity,R.font.amaranth_bold);
        }
        if (lang.equals("ar")){
            typeface = ResourcesCompat.getFont(activity,R.font.bein_black);
        }
        message = view.findViewById(R.id.message);
        message.setTypeface(typeface);

        orders = new ArrayList<>();

        // Without arguments track_id stays null and no order is opened automatically.
        if (getArguments()!=null){
            track_id = getArguments().getString("id");
        }

        // When no user is logged in, only the message is shown and no request is sent.
        if (SharedPrefManager.getInstance(mcontext).isLoggedIn()) {

            if (connectionDetection.isConnected()) {

                // The bar is hidden again in both onResponse and onFailure.
                progressBar.setVisibility(View.VISIBLE);
                Api_Service api_service = Config.getClient().create(Api_Service.class);
                // The request carries the logged-in user's client id and the current language
                // code.
                Call<Current_order_model> current_ordersCall = api_service.get_current_orders(SharedPrefManager.getInstance(mcontext).getUser().getClient_id(), lang);
                current_ordersCall.enqueue(new Callback<Current_order_model>() {
                    @Override
                    public void onResponse(Call<Current_order_model> call, Response<Current_order_model> response) {
                        progressBar.setVisibility(View.INVISIBLE);
                        // Retrofit gives a null body for unsuccessful HTTP responses, and that
                        // case shows the message.
                        Current_order_model current_orders2 = response.body();

                        if (current_orders2 != null ) {
                            // Only getSuccess() == 1 counts as success; any other value shows the
                            // message.
                            if (current_orders2.getSuccess() == 1) {

                                orders = current_orders2.getProduct();

                                // An empty list falls through to showing the message, and the
                                // image stays as laid out.
                                if (orders.size() > 0){
                                    image.setVisibility(View.INVISIBLE);
                                    for (int x = 0; x < orders.size(); x++) {

                                        // The same container is looked up on every pass; each row
                                        // is appended to it at the end of the loop body.
                                        linear = view.findViewById(R.id.container);
                                        inflate = LayoutInflater.from(mcontext);
                                        // Each pass inflates a fresh row, so the listeners and
                                        // lookups below bind to that order's own views.
                                        LinearLayout linearLayout = (LinearLayout) inflate.inflate(R.layout.last_order_layout3, null, false);
                                        // The order index doubles as the row id, used below to look the order up
                                        linearLayout.setId(x);
                                        items = orders.get(x).getItems();

                                        // The adapter receives the row layout as well as this
                                        // order's items.
                                        Current_order_adapter adapter = new Current_order_adapter(mcontext, items,linearLayout);
                                        LinearLayoutManager layoutManager = new LinearLayoutManager(mcontext);

                                        RecyclerView recyclerView = linearLayout.findViewById(R.id.recycler_last_order);

                                        // Lists start collapsed; a tap on the row opens one.
                                        recyclerView.setVisibility(View.GONE);
                                        recyclerView.setLayoutManager(layoutManager);
                                        recyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));

                                        // Expands this order's items, collapsing the previously expanded one
                                        linearLayout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Trace: tapping row 0 sets flag 1 and view_id 0 and
                                                // shows its list. Tapping row 2 then hides row 0's
                                                // list, sets view_id to 2 and shows row 2's list.
                                                // Tapping row 2 again hides it and resets both
                                                // fields.
                                                if (flag != 0) {
                                                    if (view_id == linearLayout.getId()) {
                                                        recyclerView.setVisibility(View.GONE);
                                                        flag = 0;
                                                        view_id = -1;
                                                    } else {
                                                        // Finds the open row by its id inside the container
                                                        // and hides its child at index 1, so the row layout
                                                        // must keep the item list as its second child.
                                                        LinearLayout linearLayout2 = linear.findViewById(view_id);
                                                        linearLayout2.getChildAt(1).setVisibility(View.GONE);
                                                        view_id = linearLayout.getId();
                                                        recyclerView.setVisibility(View.VISIBLE);
                                                    }
                                                } else {
                                                    flag = 1;
                                                    view_id = linearLayout.getId();
                                                    recyclerView.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        });


                                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                                        recyclerView.setAdapter(adapter);

                                        TextView total = linearLayout.findViewById(R.id.total);
                                        TextView t = linearLayout.findViewById(R.id.t);

                                        total.setTypeface(typeface);
                                        t.setTypeface(typeface);

                                        // Locale.ENGLISH keeps ASCII digits and a '.' separator
                                        // under the Arabic locale. For example, "12.5" gives "
                                        // 12.500 BD". A missing net price leaves the total empty.
                                        if (orders.get(x).getNet_price() != null && orders.get(x).getNet_price().length() > 0) {
                                            // An empty or null net price skips this, and the total
                                            // keeps its layout text.
                                            final String tot = String.format(Locale.ENGLISH, "%.3f", Float.parseFloat(orders.get(x).getNet_price()));

                                            total.setText("  " + tot + " BD");
                                        }

                                        TextView name = linearLayout.findViewById(R.id.name);
                                        // Every row shows the app name as its title, whatever the
                                        // order.
                                        name.setText(activity.getResources().getString(R.string.app_name));
                                        name.setTypeface(typeface);

                                        ImageView check = linearLayout.findViewById(R.id.check);
                                        TextView reorder = linearLayout.findViewById(R.id.reorder);
                                        ImageView cancelled = linearLayout.findViewById(R.id.cancelled);
                                        TextView cancelled2 = linearLayout.findViewById(R.id.cancelled2);

                                        TextView date = linearLayout.findViewById(R.id.date);

                                        date.setTypeface(typeface);
                                        reorder.setTypeface(typeface);
                                        cancelled2.setTypeface(typeface);

                                        TextView orderId = linearLayout.findViewById(R.id.order_id);
                                        orderId.setTypeface(typeface);

                                        // linearLayout.getId() equals x here, so these lookups
                                        // read the same order as orders.get(x).
                                        if (orders.get(linearLayout.getId()).getOrder_id() != null && orders.get(linearLayout.getId()).getOrder_id().length() > 0){
                                            orderId.setText(activity.getResources().getString(R.string.order_num) + " " + orders.get(linearLayout.getId()).getOrder_id());
                                        }

                                        if (orders.get(linearLayout.getId()).getOrder_date() != null && orders.get(linearLayout.getId()).getOrder_date().length() > 0){
                                            date.setText(orders.get(linearLayout.getId()).getOrder_date());
                                        }

                                        Button button = linearLayout.findViewById(R.id.track);

                                        button.setTypeface(typeface);


                                        orderTotal = linearLayout.findViewById(R.id.txtview_total);
                                        txtSubTotal = linearLayout.findViewById(R.id.txtview_subtotal);
                                        txtVat = linearLayout.findViewById(R.id.txtview_vat);
                                        txtCharge = linearLayout.findViewById(R.id.txtview_charge);
                                        txtVatPercentage = linearLayout.findViewById(R.id.txtview_vatpercentage);
                                        LinearLayout lin_charge = linearLayout.findViewById(R.id.lin_charge);
                                        txt_discount_percentage = linearLayout.findViewById(R.id.txt_discount_percentage);
                                        txtview_discount = linearLayout.findViewById(R.id.txtview_discount);

                                        LinearLayout vat_lin = linearLayout.findViewById(R.id.vat_lin);


                                        // Unlike the formatted total above, this shows the net
                                        // price string exactly as received, followed by the
                                        // currency resource.
                                        if (orders.get(linearLayout.getId()).getNet_price() != null && orders.get(linearLayout.getId()).getNet_price().length() > 0){
                                            orderTotal.setText(orders.get(linearLayout.getId()).getNet_price()+" "+activity.getResources().getString(R.string.bhd));
                                        }

                                        if (orders.get(linearLayout.getId()).getTotal_price() != null && orders.get(linearLayout.getId()).getTotal_price().length() > 0){
                                            txtSubTotal.setText(orders.get(linearLayout.getId()).getTotal_price()+" "+activity.getResources().getString(R.string.bhd));
                                        }

                                        // The VAT row is shown only when a percentage is present.
                                        // For example " 5 " is trimmed to give the label plus "
                                        // (5%) :". A missing VAT amount is shown as "0.000".
                                        if (orders.get(linearLayout.getId()).getVat_percentage() !=null && orders.get(linearLayout.getId()).getVat_percentage().length() > 0){
                                            vat_lin.setVisibility(View.VISIBLE);
                                            txtVatPercentage.setText(activity.getResources().getString(R.string.vat) + " (" + orders.get(linearLayout.getId()).getVat_percentage().trim()+"%) :");
                                            if (orders.get(linearLayout.getId()).getVat_added() != null) {
                                                txtVat.setText(orders.get(linearLayout.getId()).getVat_added() + " " + activity.getResources().getString(R.string.bhd));
                                            }else {
                                                txtVat.setText("0.000"+ " " +activity.getResources().getString(R.string.bhd));
                                            }
                                        }else {
                                            vat_lin.setVisibility(View.GONE);
                                        }

                                        // The charge text is always set when present, but the row
                                        // is hidden only when the value is the exact string
                                        // "0.000"; a null or empty charge leaves the row as laid
                                        // out.
                                        if (orders.get(linearLayout.getId()).getCharge_cost() != null && orders.get(linearLayout.getId()).getCharge_cost().length() > 0){
                                            txtCharge.setText(orders.get(linearLayout.getId()).getCharge_cost()+" "+activity.getResources().getString(R.string.bhd));
                                            if (orders.get(linearLayout.getId()).getCharge_cost().equals("0.000")){
                                                lin_charge.setVisibility(View.GONE);
                                            }
                                        }

                                        // The discount is shown only when its percentage is
                                        // non-null and not "0" and an amount after discount
                                        // exists. For example "10" and "4.500" give the discount
                                        // label plus " (10%) : " and "4.500" with the currency
                                        // resource; otherwise both views are hidden.
                                        if (orders.get(linearLayout.getId()).getDiscount_percentage() != null && !orders.get(linearLayout.getId()).getDiscount_percentage().equals("0") && orders.get(linearLayout.getId()).getTotal_amount_after_disc() != null){
                                            txtview_discount.setText(orders.get(linearLayout.getId()).getTotal_amount_after_disc()+" "+activity.getResources().getString(R.string.bhd));
                                            txt_discount_percentage.setText(activity.getResources().getString(R.string.discountt)+" "+"("+ orders.get(linearLayout.getId()).getDiscount_percentage()+"%)"+" : ");
                                        }else {
                                            txtview_discount.setVisibility(View.GONE);
                                            txt_discount_percentage.setVisibility(View.GONE);
                                        }

                                        button.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // A deliver_id of "1" opens Track_order and any
                                                // other value opens Track_Order_DineIn. Both replace
                                                // the container and are added to the back stack, so
                                                // back returns here.
                                                if (orders.get(linearLayout.getId()).getDeliver_id().equals("1")){
                                                    Track_order fragment = Track_order.newInstance(orders.get(linearLayout.getId()));
                                                    Log.d("kkkkkk",orders.get(linearLayout.getId()).getOrder_id());
                                                    fragmentManager.beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
                                                }else {
                                                    Track_Order_DineIn fragment = Track_Order_DineIn.newInstance(orders.get(linearLayout.getId()));
                                                    Log.d("kkkkkk",orders.get(linearLayout.getId()).getOrder_id());
                                                    fragmentManager.beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
                                                }

                                            }
                                        });


                                        // Status "2" swaps the reorder and check views for the
                                        // cancelled views; other statuses show reorder and check.
                                        if (orders.get(x).getOrder_status().equals("2")) {
                                            cancelled2.setVisibility(View.VISIBLE);
                                            cancelled.setVisibility(View.VISIBLE);
                                            reorder.setVisibility(View.INVISIBLE);
                                            check.setVisibility(View.INVISIBLE);

                                        } else {
                                            reorder.setVisibility(View.VISIBLE);
                                            check.setVisibility(View.VISIBLE);

                                        }

                                        linear.addView(linearLayout);

                                    }
                                    // Once the orders are shown, opens tracking for every order whose id matches the
                                    // argument. It uses the same deliver_id rule as the track button.
                                    if (track_id != null){
                                        // Runs after every row is added, and it checks every
                                        // order.
                                        for (int m = 0 ; m < orders.size() ; m++){
                                            if (track_id.equals(orders.get(m).getOrder_id())){
                                                if (orders.get(m).getDeliver_id().equals("1")){
                                                    Track_order fragment = Track_order.newInstance(orders.get(m));
                                                    fragmentManager.beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
                                                }else {
                                                    Track_Order_DineIn fragment = Track_Order_DineIn.newInstance(orders.get(m));
                                                    fragmentManager.beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
                                                }

                                            }
                                        }
                                    }
                                }else {
                                    message.setVisibility(View.VISIBLE);
                                }
                            }else {
                                message.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A missing body, a failed success code and an empty list all end with
                            // the same message.
                            message.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<Current_order_model> call, Throwable t) {
                        // A network or parsing failure shows both the message and the image,
                        // unlike the empty-list case.
                        progressBar.setVisibility(View.INVISIBLE);
                        message.setVisibility(View.VISIBLE);
                        image.setVisibility(View.VISIBLE);
                    }
                });


            } else {
                // With no connection only a toast is shown; the progress bar is never made visible
                // and no rows are built.
                Toasty.error(mcontext, activity.getResources().getString(R.string.networkerror),Toasty.LENGTH_SHORT).show();
            }
        }else {
            message.setVisibility(View.VISIBLE);
        }

        return view;
    }


    /**
     * Fills the shared fields from the inflated view and host activity, so it needs view to be set
     * and the fragment to be attached to an AppCompatActivity.
     */
    private void init() {
        mcontext = getContext();
        activity = (AppCompatActivity) getActivity();
        progressBar = view.findViewById(R.id.progressBar);
        image = view.findViewById(R.id.image);
        connectionDetection = new ConnectionDetection(mcontext);
        // The stored language code chooses both the font and the language sent with the request.
        lang = SharedPrefsHelper.getInstance().getLanguage(activity);
        fragmentManager = activity.getSupportFragmentManager();
    }

}

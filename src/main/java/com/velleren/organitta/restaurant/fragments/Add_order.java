/*
 * Lets the user choose how an order is received (delivery, takeaway or in-cafe) and moves on to
 * the next screen. initUI reads the optional reorder arguments, sets up the toolbar around the
 * cart count, and starts get_delivery, which fetches the options and reveals each one whose
 * display flag is "1". Delivery goes straight to Client_address. Takeaway and in-cafe set
 * delivery_type and open a full-screen branch popup. There, getBranches fills a list whose adapter
 * calls get_ID and remove_ID to set the shared branch field. Continue needs a logged-in user and a
 * chosen branch before it opens Confirm_Order with the type, the branch and, for a reorder, the
 * order data.
 */
package com.velleren.organitta.restaurant.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.restaurant.Api_Service;
import com.velleren.organitta.restaurant.Beans.Additions_Model;
import com.velleren.organitta.restaurant.Beans.Branch_Model;
import com.velleren.organitta.restaurant.Beans.Delivery_Response;
import com.velleren.organitta.restaurant.Beans.Last_order_pojo;
import com.velleren.organitta.restaurant.Beans.Meal_Additions;
import com.velleren.organitta.restaurant.Beans.Prices_Model;
import com.velleren.organitta.restaurant.Beans.Remove_Response;
import com.velleren.organitta.restaurant.Beans.Sub_Category;
import com.velleren.organitta.restaurant.Config;
import com.velleren.organitta.restaurant.ConnectionDetection;
import com.velleren.organitta.restaurant.GET_DATA;
import com.velleren.organitta.restaurant.SharedPrefManager;
import com.velleren.organitta.restaurant.adapters.Branches_Adapter;
import com.velleren.organitta.ui.fragment.base.BaseFragment;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements GET_DATA so that Branches_Adapter can report the chosen branch back to this fragment;
 * only get_ID and remove_ID act here.
 */
public class Add_order extends BaseFragment implements GET_DATA {

    Context context;
    AppCompatActivity activity;
    Toolbar toolbar;
    TextView title, num;
    @BindView(R.id.txt)
    TextView txt;
    @BindView(R.id.txt1)
    TextView txt1;
    @BindView(R.id.txt2)
    TextView txt2;
    @BindView(R.id.title)
    TextView title_;
    ImageView back, cart, menu;
    ArrayList<Delivery_Response.Delivery_Model> product;
    /**
     * delivery_type is set to "2" by takeaway or "3" by in-cafe just before the popup opens, and
     * Continue sends it to Confirm_Order under the key "deliver_type".
     */
    String delivery_type,lang;
    @BindView(R.id.icon1)
    ImageView icon1;
    @BindView(R.id.delivery)
    RelativeLayout delivery;
    @BindView(R.id.icon3)
    ImageView icon3;
    @BindView(R.id.takeaway)
    RelativeLayout takeaway;
    @BindView(R.id.icon2)
    ImageView icon2;
    @BindView(R.id.incafe)
    RelativeLayout incafe;
    RelativeLayout no;
    RelativeLayout yes;
    AppCompatActivity activity1;
    FragmentManager fragmentManager;
    ConnectionDetection connectionDetection;
    ArrayList<Branch_Model.Branch> branchs;
    /**
     * The branch picked in the current popup: set by get_ID, cleared by remove_ID and by each
     * selectBranches call, and checked by Continue.
     */
    Branch_Model.Branch branch;
    RecyclerView recyclerView_branches;
    ProgressBar progressBar;
    PopupWindow popupWindow;
    Typeface typeface;
    /**
     * order, discount, order_id, reorder and charge are only passed on to Client_address or
     * Confirm_Order; a non-null reorder is what selects the reorder path.
     */
    Last_order_pojo.last order;
    double discount;
    String order_id;
    String reorder;
    String charge;
    /**
     * Builds the fragment for a reorder. A fragment made with new Add_order() has no arguments, so
     * reorder stays null and discount stays 0.0.
     */
    public static Add_order newInstance(String order_id,String reorder,Last_order_pojo.last order,double discount,String charge) {

        Add_order add_order = new Add_order();
        Bundle args = new Bundle();
        args.putSerializable("order",order);
        args.putString("order_id",order_id);
        args.putString("reorder",reorder);
        args.putString("charge", charge);
        args.putDouble("discount",discount);
        add_order.setArguments(args);
        return add_order;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initUI() {
        // Arguments are absent when the plain constructor was used; the fields then keep their
        // defaults.
        if (getArguments() != null) {
            order = (Last_order_pojo.last) getArguments().getSerializable ("order");
            order_id = getArguments().getString("order_id");
            reorder = getArguments().getString("reorder");
            discount = getArguments().getDouble("discount");
            charge = getArguments().getString("charge");
        }
        // init must run before any branch request, because getBranches uses the
        // connectionDetection it creates.
        init();
        context = getContext();
        activity = (AppCompatActivity) getActivity();
        toolbar = getActivity().findViewById(R.id.toolbar);
        // lang chooses the font for "en" or "ar"; for any other value typeface stays null. lang is
        // also sent to the delivery API and decides whether the popup's back arrow is rotated.
        lang= SharedPrefsHelper.getInstance().getLanguage(activity);
        if(lang.equals("en")){
            typeface = ResourcesCompat.getFont(activity,R.font.amaranth_bold);
        }
        if(lang.equals("ar")){
            typeface = ResourcesCompat.getFont(activity,R.font.bein_black);
        }
        activity.setSupportActionBar(toolbar);
        no = toolbar.findViewById(R.id.no_cart);
        yes = toolbar.findViewById(R.id.yes_cart);
        num = toolbar.getRootView().findViewById(R.id.num);
        fragmentManager = activity.getSupportFragmentManager();
        // With a positive cart count, the yes_cart group is shown with the count, and title and
        // cart bind to its views; otherwise the no_cart group and its own views are used. Either
        // way, title and cart always point into the visible group.
        if (SharedPrefManager.getInstance(context).get_Cart() > 0) {
            title = toolbar.getRootView().findViewById(R.id.toolbar_title);
            cart = toolbar.getRootView().findViewById(R.id.cart);
            no.setVisibility(View.INVISIBLE);
            yes.setVisibility(View.VISIBLE);
            num.setText(String.valueOf(SharedPrefManager.getInstance(context).get_Cart()));
        } else {
            title = toolbar.getRootView().findViewById(R.id.toolbar_title1);
            cart = toolbar.getRootView().findViewById(R.id.cart1);
            yes.setVisibility(View.INVISIBLE);
            no.setVisibility(View.VISIBLE);
        }
        // The cart icon replaces the container with MyCart under the back-stack name "xyz".
        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCart cart = new MyCart();
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, cart).addToBackStack("xyz").commit();
            }
        });
        title.setText(getResources().getString(R.string.app_name));
        title.setTypeface(typeface);
        // Runs after lang is set, because the request sends it.
        get_delivery();
        incafe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delivery_type = "3";
                selectBranches();
            }
        });
        takeaway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delivery_type = "2";
                selectBranches();
            }
        });
        // Delivery skips the branch popup and goes straight to Client_address, passing the reorder
        // data only when reorder is set.
        delivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment;
                if (reorder != null) {
                     fragment = Client_address.newInstance(order_id,reorder,order,discount,charge);

                }
                else{
                     fragment = new Client_address();

                }


                activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment)
                        .addToBackStack(null).commit();
            }
        });

        // txt, txt1, txt2 and title_ are filled by Add_order_ViewBinding before initUI can style
        // them.
        txt.setTypeface(typeface);
        txt1.setTypeface(typeface);
        txt2.setTypeface(typeface);
        title_.setTypeface(typeface);

    }

    private void init() {
        activity1 = (AppCompatActivity) getActivity();
        context = getContext();
        connectionDetection=new ConnectionDetection(context);
        fragmentManager = activity1.getSupportFragmentManager();
        product = new ArrayList<>();
    }

    /**
     * Maps the fetched options by position: index 0 to delivery and txt, index 1 to takeaway and
     * txt2, index 2 to incafe and txt1. A layout is only ever made visible here, when its display
     * value equals "1". A null body or a success value other than 1 leaves labels and visibility
     * unchanged, and a network failure shows a toast.
     */
    private void get_delivery() {

        Api_Service apiService = Config.getClient().create(Api_Service.class);
        Call<Delivery_Response> call = apiService.get_Delivery(lang);
        call.enqueue(new Callback<Delivery_Response>() {
            @Override
            public void onResponse(Call<Delivery_Response> call, Response<Delivery_Response> response) {
                Delivery_Response delivery_response = response.body();
                if (delivery_response != null) {
                    if (delivery_response.getSuccess() == 1) {
                        product = delivery_response.getProduct();
                        txt.setText(product.get(0).getName());
                        txt1.setText(product.get(2).getName());
                        txt2.setText(product.get(1).getName());
                        if (product.get(0).getDisplay().equals("1")) {
                            delivery.setVisibility(View.VISIBLE);
                        }
                        if (product.get(2).getDisplay().equals("1")) {
                            incafe.setVisibility(View.VISIBLE);
                        }

                        if (product.get(1).getDisplay().equals("1")) {
                            takeaway.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Delivery_Response> call, Throwable t) {
                Toasty.error(getContext(), activity.getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    protected int getResourceId() {
        return R.layout.fragment_add_order;
    }

    /**
     * Needs delivery_type set beforehand. Each call inflates a new popup view, so
     * recyclerView_branches and progressBar are reassigned to that popup's views.
     */
    private void selectBranches() {
        // Each popup lists the branches afresh with none chosen.
        branch = null;
        InputMethodManager m = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getView() must be non-null here; the keyboard is hidden so it doesn't sit over the
        // full-screen popup.
        m.hideSoftInputFromWindow(this.getView().getWindowToken(), 0);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.fragment_branches, null);
        //Creating the PopupWindow
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView title = view.findViewById(R.id.title);
        TextView txt = view.findViewById(R.id.txt);
        title.setTypeface(typeface);
        txt.setTypeface(typeface);
        ImageView back = view.findViewById(R.id.back);
        recyclerView_branches = view.findViewById(R.id.recycler_branches);
        // Only for "en" is the back arrow turned 180 degrees.
        if(lang.equals("en")){
            back.setRotation(180);
        }
        //CONTINUE BUTTON
        Button continu = view.findViewById(R.id.continu);
        continu.setTypeface(typeface);
        continu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: logged in, a branch chosen, and a branch id that isn't "".
                // Each failure shows a toast and leaves the popup open.
                if (SharedPrefManager.getInstance(context).isLoggedIn()) {

                    if (branch != null) {
                        if (!"".equals(branch.getBranch_id())) {
                            // Dismissed first, so the popup isn't left over the Confirm_Order
                            // screen that replaces this fragment.
                            popupWindow.dismiss();
                            Bundle bundle = new Bundle();
                            bundle.putString("deliver_type", delivery_type);
                            bundle.putString("branch_name", branch.getName());
                            bundle.putString("branch_id", branch.getBranch_id());
                            Fragment fragment = new Confirm_Order();
                            // The reorder data is added only when reorder is set, the same rule
                            // the delivery path uses.
                            if (reorder != null) {
                                bundle.putString("order_id",order_id);
                                bundle.putString("reorder",reorder);
                                bundle.putString("charge",charge);
                                bundle.putDouble("discount",discount);

                                bundle.putSerializable("order",order);
                            }
                            fragment.setArguments(bundle);
                            activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment)
                                    .addToBackStack(null).commit();
                        } else {
                            Toasty.error(context, activity.getResources().getString(R.string.select_branch_), Toast.LENGTH_SHORT).show();
                        }
                    }
                    else{
                        Toasty.error(context, activity.getResources().getString(R.string.select_branch_), Toast.LENGTH_SHORT).show();


                    }

                } else {
                    Toasty.error(context, activity.getResources().getString(R.string.signinfirst), Toast.LENGTH_SHORT).show();
                }


            }

        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // Assigned before getBranches, which shows and hides it.
        progressBar = view.findViewById(R.id.progressBar);
        getBranches();
        // Being focusable and outside-touchable lets a tap outside the popup dismiss it, like the
        // back button does.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popup_window_animation_phone);
        popupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Branches_Adapter is given this fragment as listener and calls this when a branch is picked;
     * the last call wins.
     */
    @Override
    public void get_ID(Branch_Model.Branch _branch) {
        branch = _branch;
    }

    /**
     * Called by the adapter when the choice is withdrawn, so Continue falls back to the
     * select-branch toast.
     */
    @Override
    public void remove_ID() {

        branch = null;
    }

    /**
     * Loads branches in the stored language and, on success with at least one branch, wires the
     * current popup's list. The progress bar is hidden on every outcome. An empty list, a failure
     * or no connection leaves the list empty, so branch stays null and Continue can only show the
     * select-branch toast.
     */
    public void getBranches() {

        if (connectionDetection.isConnected()) {
            progressBar.setVisibility(View.VISIBLE);
            Api_Service apiService = Config.getClient().create(Api_Service.class);
            Call<Branch_Model> call = apiService.get_Branches(SharedPrefsHelper.getInstance().getLanguage(context));
            call.enqueue(new Callback<Branch_Model>() {
                @Override
                public void onResponse(Call<Branch_Model> call, Response<Branch_Model> response) {
                    progressBar.setVisibility(View.INVISIBLE);
                    Branch_Model branch_model = response.body();
                    if (branch_model != null) {
                        if (branch_model.getSuccess() == 1) {
                            branchs = branch_model.getProduct();
                            if (branchs.size() > 0) {
                                Branches_Adapter adapter = new Branches_Adapter(context, branchs, Add_order.this);
                                LinearLayoutManager manager = new LinearLayoutManager(getContext());
                                recyclerView_branches.setLayoutManager(manager);
                                // Each popup has a freshly inflated recycler, so this divider is
                                // added once per list rather than stacking across popups.
                                recyclerView_branches.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
                                recyclerView_branches.setItemAnimator(new DefaultItemAnimator());
                                recyclerView_branches.setAdapter(adapter);

                            }

                        }
                    }
                }

                @Override
                public void onFailure(Call<Branch_Model> call, Throwable t) {
                    progressBar.setVisibility(View.INVISIBLE);

                }
            });
        } else {
            progressBar.setVisibility(View.INVISIBLE);
            Toasty.error(getContext(), activity.getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
        }

    }



    /**
     * The remaining GET_DATA callbacks aren't used by this screen and do nothing.
     */
    @Override
    public void get_potato(Meal_Additions.Potatos_Model potato) {

    }

    @Override
    public void get_drink(Meal_Additions.Drinks_Model drink) {

    }

    @Override
    public void remove_potato() {

    }

    @Override
    public void remove_drink() {

    }

    @Override
    public void getOption_Sandwich(Sub_Category.Summer_Meal_Model meal, int position) {

    }

    @Override
    public void get_add(Additions_Model.Addition addition, int chose) {

    }
    @Override
    public void get_Meal_additiona(Meal_Additions.Potato_Drinks meal) {

    }



    @Override
    public void get_side(Remove_Response.Removes side, int position) {


    }

    @Override
    public void get_without(Remove_Response.Removes remove, int chose) {


    }

    @Override
    public void getSize(Prices_Model.Price price) {

    }

    @Override
    public void get_Price(ArrayList<Prices_Model.Price> prices) {

    }
}

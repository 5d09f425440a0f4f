/*
 * Shows the restaurant menu screen inside the shared activity toolbar and loads a swipeable
 * gallery of menu images. onCreateView styles the toolbar title by language and picks one of two
 * cart toolbar variants from the stored cart count. It wires the cart button to open MyCart, then,
 * if a connection is detected, fetches the menu with Retrofit. Each non-null image URL goes into
 * photos, and setupViewPager turns that list into one Dish_photos page per URL, so photos must be
 * filled before the pager is built.
 */
package com.velleren.organitta.restaurant.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import androidx.viewpager.widget.ViewPager;

import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.restaurant.Api_Service;
import com.velleren.organitta.restaurant.Beans.Menu_Response;
import com.velleren.organitta.restaurant.Config;
import com.velleren.organitta.restaurant.ConnectionDetection;
import com.velleren.organitta.restaurant.SharedPrefManager;
import com.velleren.organitta.restaurant.activities.RestaurantMainActivity;
import com.velleren.organitta.restaurant.adapters.Meat_Chick_Tab_Adapter;
import com.velleren.organitta.ui.Util;
import com.google.android.material.tabs.TabLayout;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Menu extends Fragment {
    TextView title;
    ImageView cart,menu_icon;
    Toolbar toolbar;
    /**
     * fragmentManager is the activity's manager, used to swap MyCart into the activity container;
     * frag_manger is this fragment's child manager, which owns the image pages so they live and
     * die with this fragment.
     */
    FragmentManager fragmentManager,frag_manger;
    AppCompatActivity activity;
    String lang;
    /**
     * Recreated empty on every onCreateView and filled only inside the network callback, so a
     * rebuilt view never reuses old URLs.
     */
    ArrayList<String>photos;
    /**
     * Stays unassigned unless the stored language is "en" or "ar".
     */
    Typeface typeface;
    RelativeLayout no,yes;
    TextView num_of_items;
    Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_menu, container, false);
        // Layout direction is forced from Util.isRTL only on API 26 and above; on older devices
        // the inflated layout keeps its own direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Util.isRTL(getContext())) {
                v.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }else
                v.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        context=getContext();

        frag_manger=this.getChildFragmentManager();

        activity = (AppCompatActivity) getActivity();
        fragmentManager=activity.getSupportFragmentManager();
        toolbar =  getActivity().findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        final ImageButton back= toolbar.findViewById(R.id.back);
        lang = SharedPrefsHelper.getInstance().getLanguage(activity);
        // In English the back arrow is turned 180 degrees; in Arabic it keeps its drawn
        // orientation.
        if (lang.equals("en")) {
            typeface = ResourcesCompat.getFont(activity, R.font.amaranth_bold);
            back.setRotation(180);
        }
        if (lang.equals("ar")) {
            typeface = ResourcesCompat.getFont(activity, R.font.bein_black);
        }

        no=toolbar.findViewById(R.id.no_cart);
        yes=toolbar.findViewById(R.id.yes_cart);
         num_of_items=toolbar.getRootView().findViewById(R.id.num);
        // The toolbar holds two groups, and title and cart are bound to whichever group is made
        // visible, so the typeface, text and click listener below reach the visible views. For
        // example, a stored count of 3 shows the "yes" group with the badge reading "3", while 0
        // shows the "no" group with toolbar_title1 and cart1.
        if (SharedPrefManager.getInstance(context).get_Cart()>0){
            title=toolbar.getRootView().findViewById(R.id.toolbar_title);
            cart=toolbar.getRootView().findViewById(R.id.cart);
            no.setVisibility(View.INVISIBLE);
            yes.setVisibility(View.VISIBLE);
            num_of_items.setText(String.valueOf(SharedPrefManager.getInstance(context).get_Cart()));
        }else{
            no.setVisibility(View.VISIBLE);
            yes.setVisibility(View.INVISIBLE);
            title=toolbar.getRootView().findViewById(R.id.toolbar_title1);
            cart=toolbar.getRootView().findViewById(R.id.cart1);


        }

        title.setTypeface(typeface);
        title.setText(activity.getResources().getString(R.string.menu));
        back.setVisibility(View.VISIBLE);
        cart.setVisibility(View.VISIBLE);
        menu_icon=toolbar.findViewById(R.id.menu);
        menu_icon.setVisibility(View.VISIBLE);
        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyCart cart=new MyCart();
                // Added to the back stack under "xyz" so pressing back returns from the cart to
                // this menu.
                fragmentManager.beginTransaction().replace(R.id.container,cart).addToBackStack("xyz").commit();

            }
        });
        RelativeLayout bar = activity.findViewById(R.id.bar);
        bar.setVisibility(View.VISIBLE);
        // The cast requires the host to be RestaurantMainActivity, and the host is asked to select
        // its "home" icon.
        RestaurantMainActivity act=(RestaurantMainActivity)activity;
        act.select_icon("home");

        ConnectionDetection connectionDetection=new ConnectionDetection(context);
        ProgressBar progressBar=v.findViewById(R.id.progressBar);
        photos=new ArrayList<>();


        if (connectionDetection.isConnected()){
            progressBar.setVisibility(View.VISIBLE);
            // The request runs asynchronously, and the callback updates v and progressBar, which
            // are captured from this method.
            Call<Menu_Response>call= Config.getClient().create(Api_Service.class).get_Menu();
            call.enqueue(new Callback<Menu_Response>() {
                @Override
                public void onResponse(Call<Menu_Response> call, Response<Menu_Response> response) {
                    // Retrofit gives a null body for a non-2xx response, and in that case the only
                    // effect is hiding the spinner.
                    Menu_Response simple_response = response.body();
                    progressBar.setVisibility(View.INVISIBLE);

                    if (simple_response!=null){
                    // The pager is built only when success is 1 and the product list is non-empty.
                    // Null images are skipped, so three products with one missing image give two
                    // pages and visible dots.
                    if (simple_response.getSuccess() == 1 ) {
                        ArrayList<Menu_Response.Menu_Images> product=simple_response.getProduct();
                        if (product.size()>0){
                            for (int i =0;i<product.size();i++){
                                if (product.get(i).getImage()!=null)
                                photos.add(product.get(i).getImage());
                            }

                            ViewPager viewPager = v.findViewById(R.id.pager);
                            setupViewPager(viewPager);
                            TabLayout tabLayout = v.findViewById(R.id.tabDots);
                            tabLayout.setupWithViewPager(viewPager);
                            // to take off tablayout if there is just one img
                            if (photos.size()<=1){
                                tabLayout.setVisibility(View.INVISIBLE);

                            }
                        }
                    }
                  }
                }

                @Override
                public void onFailure(Call<Menu_Response> call, Throwable t) {
                    // A failed request only hides the spinner, which leaves the pager empty and
                    // shows no message.
                    progressBar.setVisibility(View.INVISIBLE);

                }
            });

        }else{
            // Offline, the spinner is never shown and no request is made, so the screen shows just
            // the error toast.
            Toasty.error(context,activity.getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
        }


        return v;
    }
    /**
     * Builds one Dish_photos page per URL in photos, passing the URL under the "image_link"
     * argument key. Tab titles are empty because the TabLayout only serves as page dots.
     */
    private void setupViewPager(ViewPager viewPager) {
        Meat_Chick_Tab_Adapter adapter = new Meat_Chick_Tab_Adapter(frag_manger);
        LayoutInflater mInflater = (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        int size=photos.size();
        for (int i=0;i<size;i++){
            Dish_photos d=new Dish_photos();
            Bundle bundle =new Bundle();
            bundle.putString("image_link",photos.get(i));
            d.setArguments(bundle);
            adapter.addFrag(d,"");
        }
        viewPager.setAdapter(adapter);
    }
}

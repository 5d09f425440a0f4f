/*
 * Shows one dish's detail page inside the restaurant host activity and turns the diner's choices
 * into a single add-to-cart request. onCreateView reads the dish from the arguments, builds the
 * views through init and setUp_Toolbar, then hands this fragment to Data_Manger fetches whose
 * results arrive through the overridden GET_DATA and Get_Photos methods, which fill the photo
 * pager, the size list, the reviews and the addition, remove, side, potato and drink lists.
 * Methods such as get_add, get_without, get_side, getSize, get_potato and get_drink store picked
 * ids in fields that addTo_Cart later sends, and the adapters built here receive this fragment.
 * The add button runs check_user, then addtocart's checks, then addTo_Cart, in that order. The
 * pager, dots, dish and photo list are static, shared by every instance and by the static photo
 * helpers, and the view built last overwrites them.
 */
package com.velleren.organitta.restaurant.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.restaurant.Api_Service;
import com.velleren.organitta.restaurant.Beans.Additions_Model;
import com.velleren.organitta.restaurant.Beans.Branch_Model;
import com.velleren.organitta.restaurant.Beans.CartResponse;
import com.velleren.organitta.restaurant.Beans.Cart_Response2;
import com.velleren.organitta.restaurant.Beans.Check_client;
import com.velleren.organitta.restaurant.Beans.Meal_Additions;
import com.velleren.organitta.restaurant.Beans.Prices_Model;
import com.velleren.organitta.restaurant.Beans.Remove_Response;
import com.velleren.organitta.restaurant.Beans.Review;
import com.velleren.organitta.restaurant.Beans.Sub_Cat_Images_Model;
import com.velleren.organitta.restaurant.Beans.Sub_Category;
import com.velleren.organitta.restaurant.Config;
import com.velleren.organitta.restaurant.ConnectionDetection;
import com.velleren.organitta.restaurant.Data_Manger;
import com.velleren.organitta.restaurant.GET_DATA;
import com.velleren.organitta.restaurant.Get_Photos;
import com.velleren.organitta.restaurant.SharedPrefManager;
import com.velleren.organitta.restaurant.activities.RestaurantMainActivity;
import com.velleren.organitta.restaurant.adapters.Additions_adpter;
import com.velleren.organitta.restaurant.adapters.Drink_adapter;
import com.velleren.organitta.restaurant.adapters.Meat_Chick_Tab_Adapter;
import com.velleren.organitta.restaurant.adapters.Potatos_Adapter;
import com.velleren.organitta.restaurant.adapters.SidesAdapter;
import com.velleren.organitta.restaurant.adapters.Sizes_Adapter;
import com.velleren.organitta.restaurant.adapters.Without_adapters;
import com.velleren.organitta.ui.Util;
import com.velleren.organitta.ui.activity.main.MainActivity;
import com.google.android.material.tabs.TabLayout;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Besides its lifecycle methods, the class serves as the receiver for every data and selection
 * callback used on this page, so the same instance both requests data and consumes it.
 */
public class Dish_Fragments extends Fragment implements GET_DATA, Get_Photos {
    /**
     * These static fields let the static default_photos and setupViewPager reach the pager, dots,
     * dish and photo list; init and onCreateView reassign them each time a view is built, so a
     * second instance replaces the first one's references.
     */
    public static ViewPager vpPager;
    public static TabLayout tabLayout;
    /**
     * Deserialized from the arguments in onCreateView and read by the fetches, the cart request
     * and default_photos.
     */
    public static Sub_Category dish;
    /**
     * Image links, one per pager page; init resets it to an empty list and get_Photos or
     * default_photos appends to it.
     */
    public static ArrayList<String> photos;
    /**
     * The child fragment manager set in init; setupViewPager gives it to the pager adapter, so the
     * photo pages are children of this fragment.
     */
    static FragmentManager frag_manger;
    /**
     * Argument keys written by newInstance and read back in onCreateView; both sides must use the
     * same strings.
     */
    private static final String DESCRIBABLE_KEY = "describable_key";
    private static final String PARENT_NAME = "parent_name";
    static Meat_Chick_Tab_Adapter meat_chick_tab_adapter;
    public static RecyclerView recyclerView_potatos;
    public static RecyclerView recyclerView_drinks;
    public static ArrayList<Sub_Cat_Images_Model.Images> images;
    FragmentManager fragmentManager;
    TextView name, desc, num, title, addition, remove, additions_txt, removes_txt, sides;
    public TextView more;
    Context context;
    View view;
    public RatingBar userrate;
    RatingBar ratingBar;
    RelativeLayout potato_rel, drink_rel, additions_rel, removes_rel, no, yes, dish_frg, note_rel, note_rel1, spicy_rel, sep2, sep3;
    public TextView usercomment, username;
    TextView potato_txt, drink_txt, optional, optional2, note_txt;
    public LinearLayout editt;
    public ImageView edit, delete;
    /**
     * price_id, potato_id and drink_id start as empty strings, which addtocart treats as "not
     * chosen". addition_id and without_id stay null until the first pick of that kind and are sent
     * as they are. spicy_option is "" when the spicy row is hidden, "1" for spicy and "2" for
     * original.
     */
    String potato_id = "", drink_id = "", price_id = "", addition_id, without_id, spicy_option, addition_name, remove_title;
    EditText note;
    public ArrayList<Meal_Additions.Drinks_Model> drinks;
    public ArrayList<Meal_Additions.Potatos_Model> potatos;
    public ArrayList<Prices_Model.Price> prices;
    /**
     * Set to 1 once the signed-in user's own review is found in the loaded reviews; get_Comments
     * and deleteComment test it to decide whether to show the user's review with edit controls or
     * the first review without them.
     */
    public  int comment=0;

    AppCompatActivity activity;
    Button do_rate,spicy,original;
     ImageView cart;
     ImageButton back;
     ImageButton comments;
    ImageView back1, back2, back3, back4, back5, back6;
    Toolbar toolbar;
    /**
     * Removes the user has ticked, kept in tick order; get_without joins their ids into
     * without_id.
     */
    ArrayList<Remove_Response.Removes> removes;
    String lang;
    public ProgressBar progressBar;
    public ConnectionDetection connectionDetection;
    Typeface typeface;
    PopupWindow popupWindow;
    public ArrayList<Additions_Model.Addition> additions;
    public ArrayList<Remove_Response.Removes> removes_list;
    public RecyclerView recycler_sides;
    /**
     * Additions the user has ticked, kept in tick order; the first element leads the comma-joined
     * addition_id and addition_name.
     */
    ArrayList<Additions_Model.Addition> chosen;
    public Review myReview;
    public ArrayList<Review> reviews;
    public RecyclerView recyclerView_additions, recyclerView_removes, recyclerView_sizes;
    /**
     * Starts at 1; the minus handler never takes it below 1, and addTo_Cart sends it as a string.
     */
    int quantity = 1;
    RelativeLayout sides_rel,sep6;
    /**
     * show_sides comes from the arguments and gates the side-dish section; side_id holds the
     * single chosen side, null until one is picked.
     */
    String side_id,side_title,show_sides,parent_name;

    /**
     * Packs the dish, the parent name shown as the toolbar title after a cart add, and the side
     * flag into the arguments. addtocart only accepts "1" or "0" for sides: with any other value
     * its side check fails and the choose-side message appears every time.
     */
    public static Dish_Fragments newInstance(Sub_Category describable,String parent,String sides) {
        Dish_Fragments fragment = new Dish_Fragments();
        Bundle args = new Bundle();
        args.putSerializable(DESCRIBABLE_KEY, describable);
        args.putString(PARENT_NAME,parent);
        args.putString("show_sides",sides);
        fragment.setArguments(args);
        return fragment;
    }

    public Dish_Fragments() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_dish__fragments, container, false);
        // On API 26 and above the root view's direction follows Util.isRTL for the current
        // context, so the page mirrors for right-to-left locales.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean isRtl = Util.isRTL(getContext());
            view.setLayoutDirection((isRtl) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        }
        Bundle args = getArguments();
        dish = (Sub_Category) args.getSerializable(DESCRIBABLE_KEY);
        parent_name = args.getString(PARENT_NAME);
        show_sides=args.getString("show_sides");
        Log.d("fromdish",show_sides);
        activity = (AppCompatActivity) getActivity();
        // The typeface is picked only for "en" and "ar"; for any other language it stays null and
        // every setTypeface call below receives null.
        lang = SharedPrefsHelper.getInstance().getLanguage(activity);
        if (lang.equals("en")) {
            typeface = ResourcesCompat.getFont(activity, R.font.amaranth_bold);

        }
        if (lang.equals("ar")) {
            typeface = ResourcesCompat.getFont(activity, R.font.bein_black);

        }
        // init must run first: it sets context and the view references, and setUp_Toolbar reads
        // context and assigns back, which the rotation blocks below need.
        init();
        setUp_Toolbar();
        // Arrows at rest point 180 degrees in English and 0 in Arabic; the section handlers below
        // reuse these angles when collapsing and turn an opened section's arrow to 90 or -90.
        if(lang.equals("en"))
        {
            back.setRotation(180);
            back1.setRotation(180);
            back2.setRotation(180);
            back3.setRotation(180);
            back4.setRotation(180);
            back5.setRotation(180);
            back6.setRotation(180);
        }
        if(lang.equals("ar"))
        {
            back.setRotation(0);
            back1.setRotation(0);
            back2.setRotation(0);
            back3.setRotation(0);
            back4.setRotation(0);
            back5.setRotation(0);
            back6.setRotation(0);
        }
        //HIDE BOTTOMBAR
        RelativeLayout bottomBar = activity.findViewById(R.id.bar);
        // The host activity must be a RestaurantMainActivity, because the next statement casts to
        // it; any other host throws ClassCastException here.
        bottomBar.setVisibility(View.INVISIBLE);
        ((RestaurantMainActivity) activity).select_icon("none");
        //PHOTOS
        if (connectionDetection.isConnected()) {
            // With a connection the images are fetched and come back through get_Photos; offline
            // the pager falls back to default_photos, which shows only the dish's own image.
            Data_Manger.getPhtos(this, context, dish.getSub_category_id());
        } else {
            Toasty.error(context, activity.getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
            default_photos();
        }

        //DISH NAME
        name.setText(dish.getSub_category_name());
        //DISH DESCRIPTION
        desc.setText(dish.getSub_category_desc().trim());
        //RATINGBAR
        if (dish.getEvaluate() != null) {
            // Evaluate is stored as a string and parsed here; a value that is not a number makes
            // parseFloat throw NumberFormatException, while null leaves the bar at its layout
            // rating.
            ratingBar.setRating(Float.parseFloat(dish.getEvaluate()));
        }

        // Tints every layer of the star drawable with one fixed color; SRC_ATOP keeps each star's
        // shape and replaces its color.
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        stars.setColorFilter(Color.parseColor("#ffc501"), PorterDuff.Mode.SRC_ATOP);

        //SPICY ORIGNAL
        if(dish.getSpicy_show()!=null && dish.getSpicy_show().equals("0")){
            spicy_rel.setVisibility(View.GONE);
            spicy_option="";
        }else{
            original.setBackground(context.getResources().getDrawable(R.drawable.addition_rounded));
            original.setTextColor(Color.parseColor("#ffffff"));
            spicy.setBackground(context.getResources().getDrawable(R.drawable.rounded_etar_gray));
            spicy.setTextColor(context.getResources().getColor(R.color.buttons_color));
            spicy_option="2";

        }
        // The two buttons act as a pair: each tap highlights the tapped one, greys the other and
        // records its code, "1" for spicy and "2" for original.
        spicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spicy.setBackground(context.getResources().getDrawable(R.drawable.addition_rounded));
                spicy.setTextColor(Color.parseColor("#ffffff"));
                original.setBackground(context.getResources().getDrawable(R.drawable.rounded_etar_gray));
                original.setTextColor(context.getResources().getColor(R.color.buttons_color));
                spicy_option = "1";
            }
        });
        original.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                original.setBackground(context.getResources().getDrawable(R.drawable.addition_rounded));
                original.setTextColor(Color.parseColor("#ffffff"));
                spicy.setBackground(context.getResources().getDrawable(R.drawable.rounded_etar_gray));
                spicy.setTextColor(context.getResources().getColor(R.color.buttons_color));
                spicy_option = "2";
            }
        });
        //PRICE
        if (connectionDetection.isConnected()) {
            // Sizes come back through get_Price. Offline nothing is loaded, price_id stays empty,
            // and addtocart then refuses with the R.string.ll message.
            Data_Manger.get_Prices(context, this, dish.getSub_category_id());
        } else {
            Toasty.error(context, activity.getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
        }
        //COMMENTS
        if (connectionDetection.isConnected()) {
            // Reviews load only when online and arrive through get_Comments; unlike the other
            // fetches, going offline here shows no toast.
            Data_Manger.getComments(this, dish.getSub_category_id());
        }
        //QUANITY
        TextView quan1 = view.findViewById(R.id.quantity);
        ImageView plus = view.findViewById(R.id.plus);
        ImageView minus = view.findViewById(R.id.minus);
        // quan1 is captured by both handlers, so the shown count and the quantity field change
        // together; for example three plus taps and one minus leave quantity at 3.
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quantity++;
                quan1.setText(String.valueOf(quantity));
            }
        });
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (quantity > 1) {
                    quantity--;
                    quan1.setText(String.valueOf(quantity));
                }
            }
        });
        //ADD TO CART
        Button addtocart = view.findViewById(R.id.addtocart);
        addtocart.setTypeface(typeface);
        // Tapping starts the chain check_user, then addtocart, then addTo_Cart; this first login
        // test only decides whether the server check is made at all.
        addtocart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPrefManager.getInstance(context).isLoggedIn()) {
                    check_user();
                } else {
                    Toasty.error(context, activity.getResources().getString(R.string.signinfirst), Toast.LENGTH_SHORT).show();
                }

            }
        });
        //ADDITIONS, REMOVES, SIDES
        if (connectionDetection.isConnected()) {
            // Additions and removes are fetched by the dish's parent category id, so every dish in
            // that category offers the same lists; sides are fetched with no id.
            Data_Manger.get_Additions(this, context, dish.getParent_category_id());
        } else {
            Toasty.error(context, activity.getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();

        }
        if (connectionDetection.isConnected()) {
            Data_Manger.get_Removes(this, context, dish.getParent_category_id());
        } else {
            Toasty.error(context, activity.getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();

        }
        if (connectionDetection.isConnected()) {
            Data_Manger.get_Sides(this, context);
        } else {
            Toasty.error(context, activity.getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();

        }
        note.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.note_rel1) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false leaves the touch to the EditText's own handling after any
                // parent-intercept request above.
                return false;
            }
        });
        //COMMENTS OPERATIONS
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager manger = activity.getSupportFragmentManager();
                Fragment frag = new Add_Rate();
                Bundle bundle = new Bundle();
                bundle.putParcelable("rate", myReview);
                frag.setArguments(bundle);
                manger.beginTransaction().replace(R.id.container, frag).addToBackStack("xyz").commit();
            }
        });

        // Deletion asks for confirmation first; offline the popup is never built and only the
        // network toast appears.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(connectionDetection.isConnected()) {
                    LayoutInflater inflater1 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View alert = inflater1.inflate(R.layout.dialoge_alert, null);
                    // The popup fills the screen and is focusable; tapping the backdrop or "no"
                    // only dismisses it, while "yes" dismisses it and then calls deleteComment.
                    popupWindow = new PopupWindow(alert, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                    RelativeLayout out = alert.findViewById(R.id.out);
                    out.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                        }
                    });
                    Button no = alert.findViewById(R.id.no);
                    Button yes = alert.findViewById(R.id.yes);
                    TextView txt = alert.findViewById(R.id.text);
                    txt.setText(activity.getResources().getString(R.string.deletecomment));
                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                        }
                    });
                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            deleteComment();
                        }
                    });
                    popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                }else{
                    Toasty.error(context, activity.getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Opens the full Reviews list, passing the loaded reviews as a parcelable list; with an
        // empty list the tap does nothing.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (reviews.size() > 0) {
                    Fragment fragment = new Reviews();
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("reviews", reviews);
                    fragment.setArguments(bundle);
                    fragmentManager.beginTransaction().replace(R.id.container, fragment).addToBackStack("xyz").commit();

                }
            }
        });
        //TOOL BAR RATE
        comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedPrefManager.getInstance(context).isLoggedIn()) {
                    Fragment fragment = new Add_Rate();
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("dish",dish);
                    fragment.setArguments(bundle);
                    activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack("xyz").commit();

                }else {
                    Toasty.error(context, activity.getResources().getString(R.string.toaddcomm), Toast.LENGTH_SHORT).show();
                }

            }
        });
        //MEAL ADDITIONS
         Data_Manger.get_Meal_additions(this, context);
        SharedPreferences settings = activity.getSharedPreferences("pref1", Context.MODE_PRIVATE);
        Log.d("dish_type",dish.getType()+"  hbnj,km,l");
        Log.d("dish_typeeeeee",settings.getString("type","vmhbj,n")+"  hbnj,km,l");

        // A type of "1" marks a meal: the potato and drink sections and their separators appear,
        // and addtocart will then require both a potato and a drink before adding.
        if (dish.getType()!=null && dish.getType().equals("1")) {
            potato_rel.setVisibility(View.VISIBLE);
            drink_rel.setVisibility(View.VISIBLE);
            sep2.setVisibility(View.VISIBLE);
            sep3.setVisibility(View.VISIBLE);

        } else {
            potato_rel.setVisibility(View.GONE);
            drink_rel.setVisibility(View.GONE);
            sep2.setVisibility(View.GONE);
            sep3.setVisibility(View.GONE);
        }
        //SIDES
        if((show_sides!=null && show_sides.equals("1"))){
            sides_rel.setVisibility(View.VISIBLE);
            sep6.setVisibility(View.VISIBLE);
        }else{
            sides_rel.setVisibility(View.GONE);
            sep6.setVisibility(View.GONE);
        }
        // The six section headers behave as an accordion: a tap on an open section collapses it
        // and rests its arrow, and a tap on a closed one opens it, hides the other five lists and
        // turns other arrows back to rest. For example, in English opening sides sets back6 to 90,
        // then collapsing it sets it back to 180.
        sides_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(recycler_sides.getVisibility()==View.VISIBLE){
                    recycler_sides.setVisibility(View.GONE);
                    if(lang.equals("ar")){
                        back6.setRotation(0);
                    }else{
                        back6.setRotation(180);
                    }

                }else{
                    if(lang.equals("ar")){
                        back6.setRotation(-90);
                        back3.setRotation(0);
                        back4.setRotation(0);
                        back2.setRotation(0);
                        back5.setRotation(0);
                        back1.setRotation(0);
                    }else{
                        back6.setRotation(90);
                        back5.setRotation(180);
                        back4.setRotation(180);
                        back2.setRotation(180);
                        back3.setRotation(180);
                        back1.setRotation(180);
                    }
                    recycler_sides.setVisibility(View.VISIBLE);
                    recyclerView_potatos.setVisibility(View.GONE);
                    recyclerView_drinks.setVisibility(View.GONE);
                    recyclerView_additions.setVisibility(View.GONE);
                    recyclerView_removes.setVisibility(View.GONE);
                    note_rel1.setVisibility(View.GONE);

                }

            }
        });
        //1 ) show rv potatos
        potato_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (recyclerView_potatos.getVisibility() == View.VISIBLE) {

                    recyclerView_potatos.setVisibility(View.GONE);
                    if (lang.equals("ar")) {
                        back1.setRotation(0);
                    } else {
                        back1.setRotation(180);
                    }
                } else {
                    if (lang.equals("ar")) {
                        back1.setRotation(-90);
                        back3.setRotation(0);
                        back4.setRotation(0);
                        back2.setRotation(0);
                        back5.setRotation(0);
                        back6.setRotation(0);
                    } else {
                        back1.setRotation(90);
                        back5.setRotation(180);
                        back4.setRotation(180);
                        back2.setRotation(180);
                        back3.setRotation(180);
                        back6.setRotation(180);
                    }
                    recyclerView_potatos.setVisibility(View.VISIBLE);
                    recyclerView_drinks.setVisibility(View.GONE);
                    recyclerView_additions.setVisibility(View.GONE);
                    recyclerView_removes.setVisibility(View.GONE);
                    note_rel1.setVisibility(View.GONE);
                    recycler_sides.setVisibility(View.GONE);
                }
            }
        });
        //2 ) show rv drinks
        drink_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (recyclerView_drinks.getVisibility() == View.VISIBLE) {
                    recyclerView_drinks.setVisibility(View.GONE);
                    if (lang.equals("ar")) {
                        back2.setRotation(0);
                    } else {
                        back2.setRotation(180);
                    }

                } else {
                    recyclerView_drinks.setVisibility(View.VISIBLE);
                    recyclerView_potatos.setVisibility(View.GONE);
                    recyclerView_additions.setVisibility(View.GONE);
                    recyclerView_removes.setVisibility(View.GONE);
                    note_rel1.setVisibility(View.GONE);
                    recycler_sides.setVisibility(View.GONE);
                    if(lang.equals("ar")){
                        back2.setRotation(-90);
                        back3.setRotation(0);
                        back4.setRotation(0);
                        back5.setRotation(0);
                        back1.setRotation(0);
                        back6.setRotation(0);
                    }else{
                        back2.setRotation(90);
                        back5.setRotation(180);
                        back4.setRotation(180);
                        back1.setRotation(180);
                        back3.setRotation(180);
                        back6.setRotation(180);
                    }
                }
            }
        });
        //3 ) additions
        additions_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (recyclerView_additions.getVisibility() == View.VISIBLE) {
                    recyclerView_additions.setVisibility(View.GONE);
                    if (lang.equals("ar")) {
                        back3.setRotation(0);
                    } else {
                        back3.setRotation(180);
                    }

                } else {
                    recyclerView_additions.setVisibility(View.VISIBLE);
                    recyclerView_potatos.setVisibility(View.GONE);
                    recyclerView_drinks.setVisibility(View.GONE);
                    recyclerView_removes.setVisibility(View.GONE);
                    note_rel1.setVisibility(View.GONE);
                    recycler_sides.setVisibility(View.GONE);
                    if(lang.equals("ar")){
                        back3.setRotation(-90);
                        back2.setRotation(0);
                        back4.setRotation(0);
                        back2.setRotation(0);
                        back1.setRotation(0);
                        back6.setRotation(0);
                    }else{
                        back3.setRotation(90);
                        back5.setRotation(180);
                        back4.setRotation(180);
                        back2.setRotation(180);
                        back1.setRotation(180);
                        back6.setRotation(180);
                    }
                }
            }
        });
        //4 ) withous
        removes_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (recyclerView_removes.getVisibility() == View.VISIBLE) {
                    recyclerView_removes.setVisibility(View.GONE);
                    if (lang.equals("ar")) {
                        back4.setRotation(0);
                    } else {
                        back4.setRotation(180);
                    }

                } else {
                    recyclerView_removes.setVisibility(View.VISIBLE);
                    recyclerView_potatos.setVisibility(View.GONE);
                    recyclerView_drinks.setVisibility(View.GONE);
                    recyclerView_additions.setVisibility(View.GONE);
                    note_rel1.setVisibility(View.GONE);
                    recycler_sides.setVisibility(View.GONE);
                    if(lang.equals("ar")){
                        back4.setRotation(-90);
                        back3.setRotation(0);
                        back5.setRotation(0);
                        back2.setRotation(0);
                        back1.setRotation(0);
                        back6.setRotation(0);
                    }else{
                        back4.setRotation(90);
                        back5.setRotation(180);
                        back3.setRotation(180);
                        back2.setRotation(180);
                        back1.setRotation(180);
                        back6.setRotation(180);
                    }

                }
            }
        });
        //5 ) note
        note_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (note_rel1.getVisibility() == View.VISIBLE) {
                    note_rel1.setVisibility(View.GONE);
                    if (lang.equals("ar")) {
                        back5.setRotation(0);
                    } else {
                        back5.setRotation(180);
                    }

                } else {
                    note_rel1.setVisibility(View.VISIBLE);
                    recyclerView_potatos.setVisibility(View.GONE);
                    recyclerView_drinks.setVisibility(View.GONE);
                    recyclerView_additions.setVisibility(View.GONE);
                    recyclerView_removes.setVisibility(View.GONE);
                    recycler_sides.setVisibility(View.GONE);
                    if(lang.equals("ar")){
                        back5.setRotation(-90);
                        back3.setRotation(0);
                        back4.setRotation(0);
                        back2.setRotation(0);
                        back1.setRotation(0);
                    }else{
                        back5.setRotation(90);
                        back4.setRotation(180);
                        back3.setRotation(180);
                        back2.setRotation(180);
                        back1.setRotation(180);
                    }
                }
            }
        });
        return view;
    }

    /**
     * Runs after a successful cart add: the count is now above zero, so it switches to the title
     * and cart views used for a non-empty cart, which setUp_Toolbar may not have chosen when the
     * cart was empty, shows the new count, and titles the toolbar with the parent name.
     */
    private void update_toolbar() {
        title = toolbar.getRootView().findViewById(R.id.toolbar_title);
        cart = toolbar.getRootView().findViewById(R.id.cart);
        no.setVisibility(View.INVISIBLE);
        yes.setVisibility(View.VISIBLE);
        num.setText(String.valueOf(SharedPrefManager.getInstance(context).get_Cart()));
        title.setTypeface(typeface);
        title.setText(parent_name);
        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyCart myCart = new MyCart();
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, myCart).addToBackStack("xyz").commit();
            }
        });
    }

    /**
     * Appends the dish's own image name as the single page and builds the pager; with one page or
     * none the dots are hidden. It reads only static fields, so it works on whichever instance
     * built the latest view.
     */
    public static void default_photos() {
        photos.add(dish.getSub_category_image_name());
        setupViewPager(vpPager);
        tabLayout.setupWithViewPager(vpPager);
        if (photos.size() <= 1) {
            tabLayout.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Builds a new adapter on each call with one Dish_photos page per link, passed under
     * "image_link" and given an empty tab title. For two links, two pages are added in list order
     * and the dots show two positions.
     */
    public static void setupViewPager(ViewPager viewPager) {
        meat_chick_tab_adapter = new Meat_Chick_Tab_Adapter(frag_manger);
        for (int i = 0; i < photos.size(); i++) {
            Dish_photos dish_photos = new Dish_photos();
            Bundle args = new Bundle();
            args.putString("image_link", photos.get(i));
            dish_photos.setArguments(args);
            meat_chick_tab_adapter.addFrag(dish_photos, "");
        }
        viewPager.setAdapter(meat_chick_tab_adapter);
    }


    /**
     * A chose of 1 appends the addition; any other value drops entries with the same id. The
     * remaining list is then joined by commas in pick order: picking ids 3 then 7 gives "3,7", and
     * unticking 3 leaves "7". An empty list yields empty strings, and the names are shown in the
     * additions label.
     */
    @Override
    public void get_add(Additions_Model.Addition addition, int chose) {
        if (chose == 1) {
            chosen.add(addition);
        } else {
            for (int i = 0; i < chosen.size(); i++) {
                if ((chosen.get(i).getAddition_id()).equals(addition.getAddition_id())) {
                    chosen.remove(i);
                }
            }
        }
        if (chosen.size() > 0) {
            addition_id = (chosen.get(0).getAddition_id());
            addition_name = (chosen.get(0).getAddition_name());
        } else {
            addition_id = "";
            addition_name = "";
        }

        if (chosen.size() > 1) {
            for (int i = 1; i < chosen.size(); i++) {
                addition_id = addition_id + "," + (chosen.get(i).getAddition_id());
                addition_name = addition_name + "," + (chosen.get(i).getAddition_name());
            }
        }
        this.addition.setText(addition_name);

    }

    /**
     * Mirrors get_add for removes: a chose of 1 appends, anything else drops entries with the same
     * id, and the ids and titles are comma-joined in pick order into without_id and the removes
     * label.
     */
    @Override
    public void get_without(Remove_Response.Removes removes, int chose) {
        if (chose == 1) {
           this. removes.add(removes);
        } else {
            for (int i = 0; i < this.removes.size(); i++) {
                if ((this.removes.get(i).getRemove_id()).equals(removes.getRemove_id())) {
                    this.removes.remove(i);
                }
            }
        }
        if (this.removes.size() > 0) {
            without_id = (this.removes.get(0).getRemove_id());
            remove_title = (this.removes.get(0).getRemove_title());
        } else {
            without_id = "";
            remove_title = "";
        }

        if (this.removes.size() > 1) {
            for (int i = 1; i < this.removes.size(); i++) {
                without_id = without_id + "," + (this.removes.get(i).getRemove_id());
                remove_title = remove_title + "," + (this.removes.get(i).getRemove_title());
            }
        }
        this.remove.setText(remove_title);

    }

    /**
     * Only one side is kept: each call replaces side_id and the shown title, and the int argument
     * is not used.
     */
    @Override
    public void get_side(Remove_Response.Removes sides, int i) {
        side_id=sides.getRemove_id();
        side_title=sides.getRemove_title();
        Log.d("sideeee",side_id+"  "+side_title);
        this.sides.setText(side_title);
    }
    /**
     * No body; the interface requires it and this page has no branch behaviour.
     */
    @Override
    public void get_ID(Branch_Model.Branch branch) {

    }


    @Override
    public void remove_ID() {

    }
    /**
     * Checks run in a fixed order and the first failure's message is shown: login, a chosen size,
     * a side when sides are on, both potato and drink for a type "1" meal, then connectivity. For
     * example, a meal with a drink but potato_id "" stops at select_meal_addition even when
     * offline.
     */
    private void addtocart() {
        if (SharedPrefManager.getInstance(context).isLoggedIn()) {
            if (price_id != null && !(price_id).equals("")) {
                if ((show_sides.equals("1") && side_id!=null && side_id.length()>0) || show_sides.equals("0")) {
                    if (dish.getType() != null && (dish.getType()).equals("1")) {
                        if (drink_id.equals("")||potato_id.equals("")) {
                            Toasty.error(context, context.getResources().getString(R.string.select_meal_addition), Toast.LENGTH_SHORT).show();
                        } else {
                            if (connectionDetection.isConnected()) {
                                addTo_Cart();
                            } else {
                                Toasty.error(context, activity.getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        if (connectionDetection.isConnected()) {
                            addTo_Cart();
                        } else {
                            Toasty.error(context, activity.getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                        }
                    }
                }else{
                    Toasty.error(context, activity.getResources().getString(R.string.choose_side_dish), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toasty.error(context, activity.getResources().getString(R.string.ll), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toasty.error(context, activity.getResources().getString(R.string.signinfirst), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the server whether the stored client still exists before adding. A null body, a success
     * value other than 1, or a failed call ends the flow with no message; an exists value of 0
     * logs out instead of adding.
     */
    private void check_user() {
        Api_Service api_service = Config.getClient().create(Api_Service.class);
        Call<Check_client> call = api_service.check_client(SharedPrefManager.getInstance(context).getUser().getClient_id());
        call.enqueue(new Callback<Check_client>() {
            @Override
            public void onResponse(Call<Check_client> call, Response<Check_client> response) {
                Check_client response1 = response.body();
                if (response1 != null) {
                    if (response1.getSuccess() == 1) {
                        if (response1.getProduct().get(0).getExist() == 0) {
                            //LOGOUT USER
                            SharedPrefManager.getInstance(context).logout();
                            // NEW_TASK with CLEAR_TASK starts MainActivity as the root of a fresh
                            // task, so the back stack holding this page is discarded after logout.
                            Intent intent = new Intent(context, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            activity.startActivity(intent);
                        } else {
                            addtocart();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Check_client> call, Throwable t) {

            }
        });
    }

    private void init() {
        // context is assigned first because ConnectionDetection and every later context use depend
        // on it; vpPager, tabLayout, photos and frag_manger are the static fields shared with the
        // photo helpers.
        context = getContext();
        dish_frg = view.findViewById(R.id.dish_frg);
        frag_manger = getChildFragmentManager();
        progressBar = view.findViewById(R.id.progressBar);
        vpPager = view.findViewById(R.id.pager);
        tabLayout = view.findViewById(R.id.tabDots);
        connectionDetection = new ConnectionDetection(context);
        // A fresh list per view, so photos from an earlier instance are not carried into this
        // pager.
        photos = new ArrayList<>();
        name = view.findViewById(R.id.name);
        name.setTypeface(typeface);
        desc = view.findViewById(R.id.desc);
        desc.setTypeface(typeface);
        ratingBar = view.findViewById(R.id.rating);

        recyclerView_sizes = view.findViewById(R.id.recycler_sizes);
        //1 ) potatos
        recyclerView_potatos = view.findViewById(R.id.recycler_potatos);
        recyclerView_drinks = view.findViewById(R.id.recycler_drinks);
        potato_txt = view.findViewById(R.id.potato_txt);
        optional = view.findViewById(R.id.optional);
        back1 = view.findViewById(R.id.back1);
        potato_rel = view.findViewById(R.id.potato_rel);
        potato_txt.setTypeface(typeface);
        optional.setTypeface(typeface);
        //2 ) drinks
        drink_txt = view.findViewById(R.id.drink_txt);
        optional2 = view.findViewById(R.id.optional2);
        drink_txt.setTypeface(typeface);
        optional2.setTypeface(typeface);
        back2 = view.findViewById(R.id.back2);
        drink_rel = view.findViewById(R.id.drink_rel);
        //seps
        sep2 = view.findViewById(R.id.sep2);
        sep3 = view.findViewById(R.id.sep3);
        sep6 = view.findViewById(R.id.sep6);
        //sides
        sides_rel = view.findViewById(R.id.sides_rel);
        recycler_sides = view.findViewById(R.id.recycler_sides);
        //3) additions
        recyclerView_additions = view.findViewById(R.id.recycler_additions);
        additions_rel = view.findViewById(R.id.additions_rel);
        additions_txt = view.findViewById(R.id.additions_txt);
        back3 = view.findViewById(R.id.back3);
        //4) removes
        recyclerView_removes = view.findViewById(R.id.recycler_removes);
        removes_rel = view.findViewById(R.id.removes_rel);
        removes_txt = view.findViewById(R.id.removes_txt);
        back4 = view.findViewById(R.id.back4);
        back6 = view.findViewById(R.id.back6);

        addition = view.findViewById(R.id.additions);
        remove = view.findViewById(R.id.removes);
        sides = view.findViewById(R.id.sides);
        addition.setTypeface(typeface);
        remove.setTypeface(typeface);
        additions_txt.setTypeface(typeface);
        removes_txt.setTypeface(typeface);
        username = view.findViewById(R.id.username);
        username.setTypeface(typeface);
        usercomment = view.findViewById(R.id.usercomment);
        usercomment.setTypeface(typeface);
        userrate = view.findViewById(R.id.userrate);
        LayerDrawable stars2 = (LayerDrawable) userrate.getProgressDrawable();
        stars2.setColorFilter(Color.parseColor("#ffc501"), PorterDuff.Mode.SRC_ATOP);

        more = view.findViewById(R.id.more);
        more.setTypeface(typeface);
        editt = view.findViewById(R.id.editt);
        edit = view.findViewById(R.id.edit);
        delete = view.findViewById(R.id.delete);
        //Btn
        do_rate = view.findViewById(R.id.do_rate);
        do_rate.setTypeface(typeface);
        // The selection lists start empty on each new view, so earlier picks are never kept across
        // view rebuilds.
        additions = new ArrayList<>();
        removes_list = new ArrayList<>();
        chosen = new ArrayList<>();
        removes = new ArrayList<>();

        //5 ) note
        note_rel = view.findViewById(R.id.note_rel);
        note_txt = view.findViewById(R.id.note_txt);
        back5 = view.findViewById(R.id.back5);
        note_rel1 = view.findViewById(R.id.note_rel1);
        note = view.findViewById(R.id.note);
        spicy = view.findViewById(R.id.spicy);
        original = view.findViewById(R.id.orignal);
        spicy_rel = view.findViewById(R.id.spicy_rel);

        note_txt.setTypeface(typeface);

    }

    private void setUp_Toolbar() {
        // The toolbar belongs to the activity, not this fragment, so everything changed here stays
        // changed on later screens unless undone, which is why onPause restores the back and
        // comments buttons.
        toolbar = getActivity().findViewById(R.id.toolbar);
        activity.setSupportActionBar((toolbar));
        back = toolbar.findViewById(R.id.back);
        no = toolbar.findViewById(R.id.no_cart);
        yes = toolbar.findViewById(R.id.yes_cart);
        num = toolbar.getRootView().findViewById(R.id.num);
        fragmentManager = activity.getSupportFragmentManager();
        comments = toolbar.findViewById(R.id.comment);
        comments.setVisibility(View.VISIBLE);

        // Two sets of title and cart views exist, one for a non-empty cart with a count badge and
        // one for an empty cart; the saved cart count picks which set is shown and wired.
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
        title.setTypeface(typeface);
        title.setText(getResources().getString(R.string.app_name));
        back.setVisibility(View.INVISIBLE);
        cart.setVisibility(View.VISIBLE);
        ImageView menu = toolbar.findViewById(R.id.menu);
        menu.setVisibility(View.VISIBLE);
        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyCart myCart = new MyCart();
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, myCart).addToBackStack("xyz").commit();
            }
        });
    }

    /**
     * Undoes this page's toolbar changes when it leaves the foreground: the review button is
     * hidden and the back button shown again.
     */
    @Override
    public void onPause() {
        super.onPause();
        comments.setVisibility(View.GONE);
        back.setVisibility(View.VISIBLE);
    }


    /**
     * Builds both meal lists from the potatos and drinks fields, so it must run after
     * get_Meal_additiona has stored them; nested scrolling is off so the lists move with the page
     * instead of scrolling on their own.
     */
    public void get_Meal() {

        Potatos_Adapter potatos_adapter = new Potatos_Adapter(context, potatos, this);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(context);
        recyclerView_potatos.setLayoutManager(linearLayoutManager1);
        recyclerView_potatos.setItemAnimator(new DefaultItemAnimator());
        recyclerView_potatos.setNestedScrollingEnabled(false);
        recyclerView_potatos.setAdapter(potatos_adapter);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context);
        Drink_adapter drink_adapter = new Drink_adapter(context, drinks, this);
        recyclerView_drinks.setLayoutManager(linearLayoutManager2);
        recyclerView_drinks.setItemAnimator(new DefaultItemAnimator());
        recyclerView_drinks.setNestedScrollingEnabled(false);
        recyclerView_drinks.setAdapter(drink_adapter);

    }

    /**
     * Records the picked potato and shows its title in the section header; a later remove_potato
     * clears only the id.
     */
    @Override
    public void get_potato(Meal_Additions.Potatos_Model potatos_model) {
        potato_id = potatos_model.getPotato_id();
        optional.setText(potatos_model.getTitle());
    }

    @Override
    public void get_drink(Meal_Additions.Drinks_Model drinks_model) {
        drink_id = drinks_model.getDrink_id();
        optional2.setText(drinks_model.getTitle());
    }

    /**
     * Resetting to "" makes addtocart treat the potato as not chosen, which blocks a type "1"
     * meal.
     */
    @Override
    public void remove_potato() {
        potato_id = "";

    }

    @Override
    public void remove_drink() {
        drink_id = "";

    }

    /**
     * The only place potatos and drinks are set; get_Meal then rebuilds both lists with new
     * adapters.
     */
    @Override
    public void get_Meal_additiona(Meal_Additions.Potato_Drinks meal_additions) {
        potatos = meal_additions.getPotatos();
        drinks = meal_additions.getDrinks();
        get_Meal();


    }

    /**
     * The chosen size's price id; a non-empty value is what lets addtocart pass its size check.
     */
    @Override
    public void getSize(Prices_Model.Price price) {
        price_id = price.getSub_category_size_price_id();
    }

    @Override
    public void getOption_Sandwich(Sub_Category.Summer_Meal_Model summer_meal_model, int i) {

    }

    /**
     * An empty list leaves the sizes list unset, so no size can be chosen and price_id stays "".
     * In Arabic the horizontal list is reversed, placing the first size at the right edge.
     */
    @Override
    public void get_Price(ArrayList<Prices_Model.Price> prices) {
        this.prices = prices;
        Log.d("sizessss", this.prices.size() + "");
        if (this.prices.size() > 0) {
            LinearLayoutManager ll = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            //IF ARABIC REVERSE LAYOUT
            if (lang.equals("ar")) {
                ll.setReverseLayout(true);
            }
            Sizes_Adapter sizes_adapter = new Sizes_Adapter(context, this.prices, this);
            recyclerView_sizes.setLayoutManager(ll);
            recyclerView_sizes.setItemAnimator(new DefaultItemAnimator());
            recyclerView_sizes.setAdapter(sizes_adapter);
        }

    }

    /**
     * Sends one cart entry from the stored picks; summer_meal is always empty and the note is read
     * from the field at send time.
     */
    private void addTo_Cart() {
        Api_Service apiService = Config.getClient().create(Api_Service.class);
        Log.d("jjjj", price_id + "/" + addition_id + " " + SharedPrefManager.getInstance(context).getUser().getClient_id());
        CartResponse.CartModel cartModel = new CartResponse.CartModel();
        cartModel.setSub_category_id(dish.getSub_category_id());
        cartModel.setClient_id(SharedPrefManager.getInstance(getContext()).getUser().getClient_id());
        cartModel.setQuantity(String.valueOf(quantity));
        cartModel.setAddition_id(addition_id);
        cartModel.setSize_id(price_id);
        cartModel.setRemove_id(without_id);
        cartModel.setNote(note.getText().toString());
        cartModel.setPotato_id(potato_id);
        cartModel.setDrink_id(drink_id);
        cartModel.setType(dish.getType());
        cartModel.setSpicy_type(spicy_option);
        cartModel.setSummer_meal("");
        cartModel.setSide_id(side_id);
        Call<Cart_Response2> call = apiService.addTOCart(cartModel);
        call.enqueue(new Callback<Cart_Response2>() {
            @Override
            public void onResponse(Call<Cart_Response2> call, Response<Cart_Response2> response) {
                Cart_Response2 cart_response = response.body();
                if (cart_response != null) {

                    // On success only the addition and remove picks are cleared; the saved cart
                    // count is raised by one, the toolbar redrawn, and the top back-stack entry
                    // popped before MyCart is pushed, so Back from the cart returns to what lay
                    // beneath that entry.
                    if (cart_response.getSuccess() == 1) {
                        addition_id = "";
                        chosen.clear();
                        removes.clear();
                        without_id = "";
                        Toasty.success(context, activity.getResources().getString(R.string.addedtocart), Toast.LENGTH_SHORT).show();
                        SharedPrefManager.getInstance(context).add_Cart();
                        update_toolbar();
                        fragmentManager.popBackStack();
                        MyCart myCart = new MyCart();
                        fragmentManager.beginTransaction().replace(R.id.container, myCart).addToBackStack("xyz").commit();

                    } else {
                        // A success value other than 1 shows the server's own message.
                        Toasty.error(context, cart_response.getMessage(), Toast.LENGTH_SHORT).show();
                    }


                } else {
                    Toasty.error(context, context.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Cart_Response2> call, Throwable t) {
                Toasty.error(context, t.getMessage(), Toast.LENGTH_SHORT).show();


            }
        });
    }

    /**
     * Appends each non-null image link and builds the pager. For links a, null and b the photos
     * list becomes a and b, and the dots stay visible because there are two pages. An empty result
     * falls back to default_photos.
     */
    @Override
    public void get_Photos(ArrayList<Sub_Cat_Images_Model.Images> images) {
        if (images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                if ((images.get(i).getSub_category_image()) != null) {
                    photos.add(images.get(i).getSub_category_image());
                }

            }

            setupViewPager(vpPager);
            tabLayout.setupWithViewPager(vpPager);
            if (photos.size() <= 1) {
                tabLayout.setVisibility(View.INVISIBLE);

            }
        } else {
            default_photos();

        }
    }

    /**
     * Looks for the first review whose client id equals the signed-in user's and shows it with the
     * edit and delete row; if none matches, the first review is shown without that row. An empty
     * list shows the noreviews text and hides the more link.
     */
    @Override
    public void get_Comments(ArrayList<Review> reviews) {
        this.reviews = reviews;
        //LOOP TO CHECK IF THIS USER COMMENTED BEFORE
        if (this.reviews.size() > 0) {
            for (int i = 0; i < this.reviews.size(); i++) {
                if ((this.reviews.get(i).getClient_id()).equals(SharedPrefManager.getInstance(context).getUser().getClient_id())) {
                    myReview=this.reviews.get(i);
                    username.setVisibility(View.VISIBLE);
                    usercomment.setVisibility(View.VISIBLE);
                    userrate.setVisibility(View.VISIBLE);

                    username.setText(this.reviews.get(i).getClient_name());
                    usercomment.setText(this.reviews.get(i).getComment());
                    userrate.setRating(this.reviews.get(i).getRate());
                    more.setVisibility(View.VISIBLE);
                    editt.setVisibility(View.VISIBLE);
                    comment = 1;
                    break;
                }

            }
            if(comment==0){
                username.setVisibility(View.VISIBLE);
                usercomment.setVisibility(View.VISIBLE);
                userrate.setVisibility(View.VISIBLE);

                username.setText(this.reviews.get(0).getClient_name());
                usercomment.setText(this.reviews.get(0).getComment());
                userrate.setRating(this.reviews.get(0).getRate());
                editt.setVisibility(View.INVISIBLE);
                more.setVisibility(View.VISIBLE);
            }
        } else {
            username.setVisibility(View.VISIBLE);
            usercomment.setVisibility(View.INVISIBLE);
            userrate.setVisibility(View.INVISIBLE);

            username.setText(context.getResources().getString(R.string.noreviews));
            more.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * A new adapter is built on each call, receiving this fragment; any earlier list content is
     * replaced.
     */
    @Override
    public void get_Additions(ArrayList<Additions_Model.Addition> additions) {
        Additions_adpter additions_adpter = new Additions_adpter(context, additions, this);
        recyclerView_additions.setAdapter(additions_adpter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView_additions.setLayoutManager(linearLayoutManager);
    }

    /**
     * Same as get_Additions for the removes list, which get_without then tracks.
     */
    @Override
    public void get_Removes(ArrayList<Remove_Response.Removes> removes) {
        Without_adapters without_adapters = new Without_adapters(context, removes, this);
        Log.d("removes", removes.size() + " ");
        recyclerView_removes.setAdapter(without_adapters);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView_removes.setLayoutManager(linearLayoutManager);

    }
    /**
     * Sides reuse the remove item type; get_side stores the single chosen one.
     */
    @Override
    public void get_Sides(ArrayList<Remove_Response.Removes> sides) {
        SidesAdapter sidesAdapter = new SidesAdapter(context, sides, this);
        Log.d("removes", sides.size() + " ");
        recycler_sides.setAdapter(sidesAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recycler_sides.setLayoutManager(linearLayoutManager);

    }
    /**
     * The review is removed and the section redrawn before the server call, using the same search
     * as get_Comments; the local removal stays even when the call fails, which only shows a toast.
     */
    public void deleteComment() {
        String comment_id = myReview.getComment_id();
        reviews.remove(myReview);
        comment=0;
        if (this.reviews.size() > 0) {
            for (int i = 0; i < this.reviews.size(); i++) {
                if ((this.reviews.get(i).getClient_id()).equals(SharedPrefManager.getInstance(context).getUser().getClient_id())) {
                    myReview=this.reviews.get(i);
                    username.setVisibility(View.VISIBLE);
                    usercomment.setVisibility(View.VISIBLE);
                    userrate.setVisibility(View.VISIBLE);

                    username.setText(this.reviews.get(i).getClient_name());
                    usercomment.setText(this.reviews.get(i).getComment());
                    userrate.setRating(this.reviews.get(i).getRate());
                    more.setVisibility(View.VISIBLE);
                    editt.setVisibility(View.VISIBLE);
                    comment = 1;
                    break;
                }

            }
            if(comment==0){
                username.setVisibility(View.VISIBLE);
                usercomment.setVisibility(View.VISIBLE);
                userrate.setVisibility(View.VISIBLE);

                username.setText(this.reviews.get(0).getClient_name());
                usercomment.setText(this.reviews.get(0).getComment());
                userrate.setRating(this.reviews.get(0).getRate());
                editt.setVisibility(View.INVISIBLE);
                more.setVisibility(View.VISIBLE);
            }
        } else {
            username.setVisibility(View.VISIBLE);
            usercomment.setVisibility(View.INVISIBLE);
            userrate.setVisibility(View.INVISIBLE);
            username.setText(context.getResources().getString(R.string.nocomment));
            more.setVisibility(View.INVISIBLE);
            edit.setVisibility(View.INVISIBLE);
            delete.setVisibility(View.INVISIBLE);

        }
        Api_Service apiService = Config.getClient().create(Api_Service.class);
        // The comment id is the deleted review's, read before the redraw above picks another.
        Call<Sub_Cat_Images_Model> call = apiService.delte_Comment(comment_id);
        call.enqueue(new Callback<Sub_Cat_Images_Model>() {
            @Override
            public void onResponse(Call<Sub_Cat_Images_Model> call, retrofit2.Response<Sub_Cat_Images_Model> response) {
                Sub_Cat_Images_Model response1 = response.body();
                if (response1 != null) {
                    // A success value other than 1 shows no message at all; only a null body or a
                    // failed call shows something_wrong.
                    if (response1.getSuccess() == 1) {
                        Toasty.success(context, context.getResources().getString(R.string.commdeleted), Toast.LENGTH_SHORT).show();
                    }

                } else {

                    Toasty.error(context, context.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Sub_Cat_Images_Model> call, Throwable t) {
                Toasty.error(context, context.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();

            }
        });
    }


}

/*
 * Shows the user's favourite dishes, each with its name, first size price, image and a heart icon.
 * Tapping the heart opens a full-screen confirmation popup. Confirming removes the row from the
 * list at once, then asks the server through Retrofit to delete the favourite for the signed-in
 * client, and toasts report the reply. Tapping a row copies the favourite's fields into a
 * Sub_Category and opens Dish_Fragments in the activity's container, adding the change to the back
 * stack. The context must be an AppCompatActivity, since both paths cast it.
 */
package com.velleren.organitta.restaurant.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.restaurant.Api_Service;
import com.velleren.organitta.restaurant.Beans.Sub_Category;
import com.velleren.organitta.restaurant.Beans.fav_Response;
import com.velleren.organitta.restaurant.Config;
import com.velleren.organitta.restaurant.ConnectionDetection;
import com.velleren.organitta.restaurant.SharedPrefManager;
import com.velleren.organitta.restaurant.fragments.Dish_Fragments;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fav_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    ConnectionDetection connectionDetection;
    /**
     * Holds the most recently opened popup so the listeners inside it can dismiss it.
     */
    PopupWindow popupWindow;
    AppCompatActivity activity;
    private ArrayList<fav_Response.Fav> dishes;
    String lang;
    Typeface typeface;

    public Fav_adapter( Context mContext , ArrayList<fav_Response.Fav> dishes) {
        this.dishes = dishes;
        this.mContext = mContext;
        lang = SharedPrefsHelper.getInstance().getLanguage(mContext);
        // Only "en" and "ar" set a font, so any other language leaves typeface null.
        if (lang.equals("en")) {
            typeface = ResourcesCompat.getFont(mContext, R.font.amaranth_bold);
        }
        if (lang.equals("ar")) {
            typeface = ResourcesCompat.getFont(mContext, R.font.bein_black);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fav_recycler_item, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // A new ConnectionDetection is made on each bind and stored in the shared field. The
        // delete listener reads this field when tapped.
        connectionDetection = new ConnectionDetection(mContext);
        final fav_Response.Fav dish = dishes.get(position);

        // Throws ClassCastException if the adapter was given a context that is not an
        // AppCompatActivity.
        activity = (AppCompatActivity) mContext;


        if (dish.getSub_category_name() != null) {
            ((MyViewHolder) holder).dish_name.setText(dish.getSub_category_name());
        }
        // Only the first size's price is shown. A null or empty size list, or a null price, leaves
        // the details text empty.
        ((MyViewHolder) holder).dish_details.setText("");
        if (dish.getSizes() != null&&dish.getSizes().size()> 0) {
            if (dish.getSizes().get(0).getSub_category_size_price() != null) {
                ((MyViewHolder) holder).dish_details.setText(dish.getSizes().get(0).getSub_category_size_price()+" BD");

            }

        }
        if (dish.getSub_category_image() != null) {
            Glide.with(mContext).load(dish.getSub_category_image()).centerCrop()
                    .error(R.drawable.login_logo).placeholder(R.drawable.login_logo)
                    .into(((MyViewHolder) holder).dish_image);
        }

        ((MyViewHolder) holder).love.setImageResource(R.drawable.favo);
        ((MyViewHolder) holder).dish_details.setTypeface(typeface);
        ((MyViewHolder) holder).dish_name.setTypeface(typeface);
        ((MyViewHolder) holder).love.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater inflater = (LayoutInflater)
                        mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                //Inflate the view from a predefined XML layout
                View layout = inflater.inflate(R.layout.dialoge_alert,null);
                // The popup is focusable and fills the screen. Tapping the out layout or the no
                // button only dismisses it.
                popupWindow = new PopupWindow(layout,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT, true);
                RelativeLayout out = layout.findViewById(R.id.out);
                out.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();

                    }
                });
                Button no = layout.findViewById(R.id.no);

                Button yes = layout.findViewById(R.id.yes);
                TextView text = layout.findViewById(R.id.text);
                text.setText(mContext.getResources().getString(R.string.deletefromfav));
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
                        // The delete request is sent only when a connection is detected. Otherwise
                        // only a network error toast is shown and the row stays.
                        if (connectionDetection.isConnected()){
                            // The row is removed locally before the request is sent, so it is gone
                            // whatever the server replies. notifyDataSetChanged rebinds every row,
                            // which gives each heart listener its new position.
                            dishes.remove(position);
                            notifyDataSetChanged();
                            Api_Service api = Config.getClient().create(Api_Service.class);
                            // Sends the stored user's client id and the dish's sub-category id.
                            retrofit2.Call<fav_Response> call = api.deleteFromFavo(SharedPrefManager.getInstance(mContext).getUser().getClient_id()
                                    ,dish.getSub_category_id());
                            call.enqueue(new Callback<fav_Response>() {
                                @Override
                                public void onResponse(Call<fav_Response> call, Response<fav_Response> response) {
                                    fav_Response deleteResponse = response.body();
                                    // A null body shows the generic error. A body whose success is
                                    // not 1 shows no toast at all.
                                    if (deleteResponse != null) {
                                        if (deleteResponse.getSuccess() == 1) {

                                              Toasty.success(mContext,mContext.getResources().getString(R.string.deletedfromfav), Toasty.LENGTH_SHORT).show();
                                        }

                                    } else {

                                        Toasty.error(mContext,mContext.getResources().getString(R.string.something_wrong), Toasty.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<fav_Response> call, Throwable t) {

                                    // A failed call only shows a toast, and the removed row is not
                                    // put back.
                                    Toasty.error(mContext,mContext.getResources().getString(R.string.something_wrong), Toasty.LENGTH_SHORT).show();

                                }
                            });

                        }else {
                            Toasty.error(mContext,mContext.getResources().getString(R.string.networkerror), Toasty.LENGTH_SHORT).show();
                        }



                        }

                });

                // The popup is anchored to view_fav, which must exist in the current activity's
                // layout.
                RelativeLayout parent = ((AppCompatActivity) mContext).findViewById(R.id.view_fav);

                popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

            }
        });

    }

    @Override
    public int getItemCount() {
        return dishes.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView love;
        private final TextView dish_details;
        private final TextView dish_name;
        private final ImageView dish_image;
        public View view;


        public MyViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            this.dish_name = view.findViewById(R.id.dish_name);
            this.dish_details = view.findViewById(R.id.dish_details);
            this.dish_image = view.findViewById(R.id.dish_image);
            this.love = view.findViewById(R.id.love);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only the fields below are copied. Every other Sub_Category field keeps its
                    // default value.
                    Sub_Category dish = new Sub_Category();



                        dish.setSub_category_desc(dishes.get(getLayoutPosition()).getSub_category_desc());
                        dish.setSub_category_id(dishes.get(getLayoutPosition()).getSub_category_id());
                        dish.setSub_category_name(dishes.get(getLayoutPosition()).getSub_category_name());
                        dish.setSub_category_image(dishes.get(getLayoutPosition()).getSub_category_image());
                        dish.setSpicy_show(dishes.get(getLayoutPosition()).getSpicy_show());

                        dish.setType(dishes.get(getLayoutPosition()).getType());
                        dish.setParent_category_id(dishes.get(getLayoutPosition()).getParent_category_id());

                    FragmentManager fm = ((AppCompatActivity)mContext).getSupportFragmentManager();
                    // The sides flag is "1" only when show_sides equals "1", so null or any other
                    // value gives "0". Putting the literal first means a null show_sides does not
                    // throw.
                    Dish_Fragments mFragment = Dish_Fragments.newInstance(dish,"Sample Kitchen",
                            "1".equals(dishes.get(getLayoutPosition()).getShow_sides()) ? "1" : "0");
                    // replace swaps out whatever fragment is in container, and addToBackStack lets
                    // back return to this list.
                    fm.beginTransaction().replace(R.id.container, mFragment).addToBackStack("xyz").commit();


                }
            });

        }
    }


}

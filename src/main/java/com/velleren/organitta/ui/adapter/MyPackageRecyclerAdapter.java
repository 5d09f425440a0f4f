/*
 * Binds each subscribed package to an expandable card showing its name, description, start date,
 * duration, price, delivery period and way, remaining days, a cover image, and a horizontal strip
 * of extra images fed to a nested PackageImageAdapter. Which cards are open is tracked by adapter
 * position in expandedPosList. Tapping the expand area toggles that position and rebinds every
 * row, so the details panel and collapse icon follow the list. Taps on the details panel pass the
 * package to the selection listener, and the renew button passes its my_id. The type given at
 * construction switches cards between showing remaining days and showing the renew button.
 */
package com.velleren.organitta.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velleren.organitta.R;
import com.velleren.organitta.network.model.MyPackage;
import com.velleren.organitta.network.model.PackageImage;
import com.velleren.organitta.ui.adapter.listeners.PackageImageAdapterListener;
import com.velleren.organitta.ui.fragment.listeners.MyPackageSelectionListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MyPackageRecyclerAdapter extends BaseRecyclerAdapter implements PackageImageAdapterListener {

    private MyPackageSelectionListener listener;
    /**
     * Adapter positions of cards whose details are open. A position appears at most once, because
     * the click handler removes it if it is present and adds it otherwise.
     */
    private List<Integer> expandedPosList = new ArrayList<>();
    /**
     * Only the exact value "en" selects the next-arrow icon. Null or any other value selects the
     * previous-arrow icon.
     */
    private String appLang;
    /**
     * Row mode set by the caller. The value 2 hides the remaining-days count and its label and
     * shows the renew button; other values leave the layout's own visibility.
     */
    int type;

    public MyPackageRecyclerAdapter(Context context, List itemList, String appLang, MyPackageSelectionListener listener, int type) {
        super(context, itemList);
        this.listener = listener;
        this.appLang = appLang;
        this.type = type;
    }

    @Override
    protected BaseViewHolder getViewHolder(View view) {
        return new MyPackageViewHolder(view);
    }

    @Override
    protected int getCellId() {
        return R.layout.cell_my_package;
    }

    /**
     * Holds the image-strip adapter built for the most recently bound row; each bind replaces it
     * with a new instance.
     */
    PackageImageAdapter packageImageAdapter;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MyPackageViewHolder viewHolder = (MyPackageViewHolder) holder;
        MyPackage myPackage = (MyPackage) itemList.get(position);
        // Name and description are written only when package data exists. A null description
        // clears the text, so a recycled card shows no old description.
        if (myPackage != null && myPackage.getPackageData() != null) {
            Log.d("nameee", myPackage.getPackageData().getPackageName() + " ");

            if (myPackage.getPackageData() != null) {
                if (myPackage.getPackageData().getPackageDesc() != null)
                    viewHolder.descriptionTxtView.setText(myPackage.getPackageData().getPackageDesc());
                else
                    viewHolder.descriptionTxtView.setText("");
                if (myPackage.getPackageData().getPackageName() != null) {
                    viewHolder.packageNameTxtView.setText(myPackage.getPackageData().getPackageName());
                }
            }
        }
        // The date is prefixed with the localized start-date label; a null or empty date clears
        // the view.
        if (myPackage.getStartDate() != null && myPackage.getStartDate().length() > 0)
            viewHolder.startDateTxtView.setText(context.getResources().getString(R.string.startdate) + " " + myPackage.getStartDate());
        else
            viewHolder.startDateTxtView.setText("");
        // The logo is set first so a row without a cover still shows an image. When a cover URL is
        // present, the request below targets the same view and replaces the logo.
        Picasso.get().load(R.drawable.login_logo).into(viewHolder.packageImgView);
        if (appLang != null && appLang.equals("en")) {
            viewHolder.arrowImgView.setImageDrawable(context.getResources().getDrawable(R.drawable.nextarrow));
        } else {
            viewHolder.arrowImgView.setImageDrawable(context.getResources().getDrawable(R.drawable.prevarrow));
        }
        // The position is captured at bind time. Example: with the list [0, 3], tapping row 3
        // finds index 1 and removes that entry, leaving [0]. indexOf is needed because remove with
        // an int argument removes by index, not by value.
        viewHolder.expandView.setOnClickListener(view -> {
            if (expandedPosList.contains(position))
                expandedPosList.remove(expandedPosList.indexOf(position));
            else
                expandedPosList.add(position);
            // Rebinding all rows is what applies the new state, since details visibility is read
            // only during binding.
            notifyDataSetChanged();
        });
        if (expandedPosList.contains(position)) {
            viewHolder.detailsView.setVisibility(View.VISIBLE);
            viewHolder.minusImgView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.detailsView.setVisibility(View.GONE);
            viewHolder.minusImgView.setVisibility(View.GONE);
        }

        if (myPackage.getPackageData() != null && myPackage.getPackageData().getPackageCover() != null && myPackage.getPackageData().getPackageCover().length() > 0)
            Picasso.get().load(myPackage.getPackageData().getPackageCover()).resize(1200, 1200).placeholder(R.drawable.login_logo).error(R.drawable.login_logo).into(viewHolder.packageImgView);
        if (myPackage.getDuration() != null && !myPackage.getDuration().trim().isEmpty()) {
            viewHolder.daysNumTxtView.setText(myPackage.getDuration() + " " + context.getString(R.string.days));
        } else {
            viewHolder.daysNumTxtView.setText("");
        }
        // A non-blank sales price is required before any price shows, and a non-empty
        // price_after_discount then takes priority. Example: sales "30" with after-discount "25"
        // shows "25 " plus the bhd string, while an empty after-discount shows "30 " plus it.
        if (myPackage.getPackageData() != null && myPackage.getPackageData().getSalesPrice() != null && !myPackage.getPackageData().getSalesPrice().trim().isEmpty()) {
            if (myPackage.getPrice_after_discount() != null && myPackage.getPrice_after_discount().length() > 0) {
                viewHolder.priceTxtView.setText(myPackage.getPrice_after_discount() + " " + context.getString(R.string.bhd));
            } else {
                viewHolder.priceTxtView.setText(myPackage.getPackageData().getSalesPrice() + " " + context.getString(R.string.bhd));

            }

        } else {
            viewHolder.priceTxtView.setText("");
        }
        // Only the exact values "afternoon" and "night" set a label. Each also shows its own note
        // prefixed with "* " when that note is non-empty, and any other non-blank value leaves
        // both views as they were.
        if (myPackage.getDeliveryPeriod() != null && !myPackage.getDeliveryPeriod().trim().isEmpty()) {
            if (myPackage.getDeliveryPeriod().equals("afternoon")) {
                viewHolder.deliveryPeriodTxtView.setText(context.getResources().getString(R.string.afternoon));
                if (myPackage.getAfternoon_text() != null && myPackage.getAfternoon_text().length() > 0) {
                    viewHolder.deliveryTimeTxtView.setText("* " + myPackage.getAfternoon_text());
                }
            } else if (myPackage.getDeliveryPeriod().equals("night")) {
                viewHolder.deliveryPeriodTxtView.setText(context.getResources().getString(R.string.night));
                if (myPackage.getNight_text() != null && myPackage.getNight_text().length() > 0) {
                    viewHolder.deliveryTimeTxtView.setText("* " + myPackage.getNight_text());
                }
            }
        } else {
            viewHolder.deliveryPeriodTxtView.setText("");
        }
        // Selection fires from the details panel, which is visible only while the card is
        // expanded.
        viewHolder.detailsView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onPackageSelected(myPackage);
            }
        });
        viewHolder.remainingDaysTxtView.setText(myPackage.getRemaining_days() + " " + context.getResources().getString(R.string.days));
        // The nested adapter reports image taps back to this adapter. A null image list is passed
        // through when package data is missing, and the strip below is shown only when there is at
        // least one image.
        packageImageAdapter = new PackageImageAdapter(context, myPackage.getPackageData() != null ? myPackage.getPackageData().getPackageImages() : null, this);
        viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        viewHolder.recyclerView.setAdapter(packageImageAdapter);
        if (myPackage.getPackageData() != null && myPackage.getPackageData().getPackageImages() != null && myPackage.getPackageData().getPackageImages().size() > 0) {
            viewHolder.recyclerView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.recyclerView.setVisibility(View.GONE);
        }

        if (type == 2) {
            viewHolder.remainingDaysTxtView.setVisibility(View.GONE);
            viewHolder.remainingLabelTxtView.setVisibility(View.GONE);
            viewHolder.renew.setVisibility(View.VISIBLE);
        }

        viewHolder.renew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onRenewPackage(myPackage.getMy_id());
            }
        });


        // Deliver_id "1" shows the pickup label and "2" shows the delivery label; other values
        // leave the text unchanged.
        if (myPackage.getDeliver_id() != null && myPackage.getDeliver_id().length() > 0) {
            if (myPackage.getDeliver_id().equals("1")) {
                viewHolder.txtview_delivery_way.setText(context.getResources().getString(R.string.pickup));

            } else if (myPackage.getDeliver_id().equals("2")) {
                viewHolder.txtview_delivery_way.setText(context.getResources().getString(R.string.delivery));

            }
        }
    }

    /**
     * Receives taps from the nested image strips. The body is empty, so those taps have no effect
     * here.
     */
    @Override
    public void onPackageImageSelected(PackageImage img, int position) {

    }


    /**
     * Holds the cell_my_package views, looked up once when the row is created and reused on each
     * bind.
     */
    public static class MyPackageViewHolder extends BaseViewHolder {

        public TextView packageNameTxtView;
        public TextView startDateTxtView;
        ImageView packageImgView;
        View detailsView;
        public TextView descriptionTxtView;
        View expandView;
        ImageView minusImgView;
        public TextView daysNumTxtView;
        public TextView priceTxtView;
        ImageView arrowImgView;
        public TextView remainingLabelTxtView;
        RecyclerView recyclerView;
        public TextView deliveryPeriodTxtView;
        public TextView deliveryTimeTxtView;
        public TextView remainingDaysTxtView;
        Button renew;
        public TextView txtview_delivery_way;

        public MyPackageViewHolder(View itemView) {
            super(itemView);
            packageNameTxtView = itemView.findViewById(R.id.txtview_package_name);
            startDateTxtView = itemView.findViewById(R.id.txtview_start_date);
            packageImgView = itemView.findViewById(R.id.imgview_package_img);
            minusImgView = itemView.findViewById(R.id.imgview_collapse);
            descriptionTxtView = itemView.findViewById(R.id.txtview_description);
            detailsView = itemView.findViewById(R.id.layout_package_details);
            expandView = itemView.findViewById(R.id.layout_expand);
            daysNumTxtView = itemView.findViewById(R.id.txtview_days_num);
            priceTxtView = itemView.findViewById(R.id.txtview_price);
            arrowImgView = itemView.findViewById(R.id.imgview_arrow);
            recyclerView = itemView.findViewById(R.id.recycler_images);
            deliveryPeriodTxtView = itemView.findViewById(R.id.txtview_delivery);
            deliveryTimeTxtView = itemView.findViewById(R.id.txtview_time);
            remainingDaysTxtView = itemView.findViewById(R.id.txtview_remaining);
            // The remaining-days label, looked up by the id txtview, is hidden along with the
            // count when type is 2.
            remainingLabelTxtView = itemView.findViewById(R.id.txtview);
            renew = itemView.findViewById(R.id.btn_renew);
            txtview_delivery_way = itemView.findViewById(R.id.txtview_delivery_way);


        }
    }
}

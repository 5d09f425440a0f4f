/*
 * Binds catalogue packages to clickable cards showing the name, the duration with a days suffix,
 * the price with the bhd suffix, and a cover image resized to 1200 by 1200 with the logo as
 * placeholder and error image. A tap anywhere on the card root passes the bound Package to the
 * PackageSelectedListener. When the package has both a client discount and a discounted price, the
 * original price is shown struck through beside the discounted one.
 */
package com.velleren.organitta.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.velleren.organitta.R;
import com.velleren.organitta.network.model.Package;
import com.velleren.organitta.ui.fragment.listeners.PackageSelectedListener;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PackageAdapter extends BaseRecyclerAdapter {
    private PackageSelectedListener listener;
    private Context context;
    public PackageAdapter(Context context, List itemList, PackageSelectedListener listener) {
        super(context, itemList);
        this.context=context;
        this.listener = listener;
    }

    @Override
    protected BaseViewHolder getViewHolder(View view) {
        return new PackageViewHolder(view);
    }

    @Override
    protected int getCellId() {
        return R.layout.cell_package;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Package pack = (Package) itemList.get(position);
        PackageViewHolder viewHolder = (PackageViewHolder) holder;
        // Each text is written only when its source is non-empty. The name is trimmed, so leading
        // or trailing spaces in the data are not shown.
        if (pack.getPeriod() != null && pack.getPeriod().length() > 0)
            viewHolder.daysNumTxtView.setText(pack.getPeriod() + " " + context.getString(R.string.days));
        if(pack.getName() != null && pack.getName().length() > 0)
            viewHolder.packageNameTxtView.setText(pack.getName().trim());
        if (pack.getPrice() != null && pack.getPrice().length() > 0)
            viewHolder.priceTxtView.setText(pack.getPrice() + " " + context.getString(R.string.bhd));
        if (pack.getImgUrl() != null && pack.getImgUrl().length() > 0) {
                Picasso.get().load(pack.getImgUrl()).resize(1200, 1200).placeholder(R.drawable.login_logo).error(R.drawable.login_logo).into(viewHolder.packageImgView);
        }
        // With a null listener, taps on the card are ignored.
        viewHolder.rootView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onPackageSelected(pack);
            }
        });

        // Combining with OR keeps any paint flags already set, and repeating it on rebind changes
        // nothing.
        viewHolder.txtview_discount_price.setPaintFlags(viewHolder.txtview_discount_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Requires both a positive client discount and a discounted price. With price "30" and
        // after-discount "25", the struck view shows "30 " plus bhd and the main price shows "25 "
        // plus bhd. Otherwise the struck view is emptied, so a recycled row keeps no old price.
        viewHolder.txtview_discount_price.setText("");
        // With a positive discount but no discounted price, the main price keeps the undiscounted
        // value written above.
        if (pack.getClient_discount() > 0) {
            if (pack.getPrice_after_discount() != null && pack.getPrice_after_discount().length() > 0) {
                viewHolder.txtview_discount_price.setText(pack.getPrice() + " " + context.getString(R.string.bhd));
                viewHolder.priceTxtView.setText(pack.getPrice_after_discount() + " " + context.getString(R.string.bhd));
            }
        }

    }

    /**
     * Holds the cell_package views, found once when the row is created.
     */
    public class PackageViewHolder extends BaseViewHolder {
        TextView daysNumTxtView;
        ImageView packageImgView;
        CardView rootView;
        TextView packageNameTxtView;
        TextView priceTxtView;
        TextView txtview_discount_price;


        public PackageViewHolder(View itemView) {
            super(itemView);
            daysNumTxtView = itemView.findViewById(R.id.txtview_days_num);
            packageImgView = itemView.findViewById(R.id.imgview_package);
            rootView = itemView.findViewById(R.id.layout_root);
            packageNameTxtView = itemView.findViewById(R.id.txtview_package_name);
            priceTxtView = itemView.findViewById(R.id.txtview_price);
            txtview_discount_price = itemView.findViewById(R.id.txtview_discount_price);

        }
    }
}

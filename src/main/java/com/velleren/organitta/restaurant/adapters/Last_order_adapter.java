/*
 * Binds each entry of a past order to one row of a RecyclerView. A row shows the item name, an
 * image loaded with Glide, and a price and a size price with three decimals and " BD". It also
 * shows the quantity, the additions and removals joined into one line, and the first side. Orders
 * of type "1" can also show their summer meals, drink and potato. The constructor picks one font
 * from the stored language, and every bind applies it to the row's labels. Since rows are reused,
 * each optional section is either hidden or shown again on every bind.
 */
package com.velleren.organitta.restaurant.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.network.model.Address;
import com.velleren.organitta.restaurant.Beans.Last_order_pojo;
import com.velleren.organitta.restaurant.ConnectionDetection;

import java.util.ArrayList;
import java.util.Locale;

public class Last_order_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    /**
     * The adapter keeps the list reference it was given; binding reads it by index and
     * getItemCount reports its size.
     */
    private ArrayList<Last_order_pojo.last.Last> orders;
    /**
     * Set only when the language is "en" or "ar", and null otherwise. It must be set before any
     * holder is made, because the MyViewHolder constructor reads it.
     */
    Typeface typeface;
    ConnectionDetection connectionDetection;
    PopupWindow mPopupWindow;
    @SuppressLint("StaticFieldLeak")
    ProgressBar progressBar;
    ArrayList<Address> address;
    String addition, without;
    /**
     * The addition_ field and the without field are shared by all rows, but each bind that has
     * entries rebuilds them from index 0, so a row never shows another row's list.
     */
    String addition_;

    String lang;


    /**
     * The language is read once here, so a later language change does not reach an adapter that
     * already exists.
     */
    public Last_order_adapter(Context context, ArrayList<Last_order_pojo.last.Last> orders) {
        this.orders = orders;
        this.mContext = context;
        lang = SharedPrefsHelper.getInstance().getLanguage(context);
        if (lang.equals("en")) {
            typeface = ResourcesCompat.getFont(mContext, R.font.amaranth_bold);
        }
        if (lang.equals("ar")) {
            typeface = ResourcesCompat.getFont(mContext, R.font.bein_black);
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is one view type, so every row is inflated from last_order_item. The attach flag
        // is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.last_order_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        // Every cast to MyViewHolder below holds, because onCreateViewHolder makes no other holder
        // type.
        final Last_order_pojo.last.Last order = orders.get(position);
        if (order.getSub_category_name() != null) {
            MyViewHolder holder = (MyViewHolder) holder1;
            holder.name.setText(order.getSub_category_name());
            holder.name.setTypeface(typeface);
        }
        if (order.getSub_category_image() != null) {
            Glide.with(mContext)
                    .load(order.getSub_category_image())
                    .error(R.drawable.login_logo)
                    .placeholder(R.drawable.login_logo)
                    .into(((MyViewHolder) holder1).image);
        }
        // A reused row hides the sandwiches, drink and potato rows first, so it does not keep
        // those of an earlier order.
        ((MyViewHolder) holder1).sandwiches_rel.setVisibility(View.GONE);
        ((MyViewHolder) holder1).pepsi_rel.setVisibility(View.GONE);
        ((MyViewHolder) holder1).potato_rel.setVisibility(View.GONE);
        // The sandwich section is filled only for type "1" with a non-empty summer meal list; all
        // other cases leave it hidden by the reset above.
        if (order.getType() != null) {
            if (order.getType().equals("1")) {
                if (order.getSummer_meal() != null && order.getSummer_meal().size() > 0) {
                    MyViewHolder holder = (MyViewHolder) holder1;
                    holder.sandwiches_rel.setVisibility(View.VISIBLE);
                    // Joins the first four summer meals at most, one per line.
                    String meals = order.getSummer_meal().get(0).getSummer_meal_name();
                    // With six meals A to F, j runs 1 to 3 and the text becomes "A\nB\nC\nD". With
                    // one meal the loop does not run and only "A" is shown.
                    for (int j = 1; j < order.getSummer_meal().size() && j < 4; j++) {
                        meals = meals + "\n" + order.getSummer_meal().get(j).getSummer_meal_name();
                    }
                    holder.sandwiches1.setText(meals);
                    holder.sandwiches1.setTypeface(typeface);
                    holder.sandwiches.setTypeface(typeface);
                }

            }

        }
        // The fonts are applied again on each bind, because the language font is the only style
        // these labels take.
        MyViewHolder holder = (MyViewHolder) holder1;
        holder.name.setTypeface(typeface);
        holder.addition.setTypeface(typeface);
        holder.addition1.setTypeface(typeface);
        holder.without.setTypeface(typeface);
        holder.without1.setTypeface(typeface);
        holder.potato.setTypeface(typeface);
        holder.potato1.setTypeface(typeface);
        holder.pepsi.setTypeface(typeface);
        holder.pepsi1.setTypeface(typeface);
        // For type "1", the drink row and the potato row are each shown on their own when their
        // name is non-null.
        if (order.getType() != null) {
            if (order.getType().equals("1")) {
                if (order.getDrinks_name() != null) {
                    holder.pepsi_rel.setVisibility(View.VISIBLE);
                    holder.pepsi1.setText(order.getDrinks_name());
                }
                if (order.getPotatos_name() != null) {
                    holder.potato_rel.setVisibility(View.VISIBLE);
                    holder.potato1.setText(order.getPotatos_name());
                }
            }
        }


        // getAddition must return a list, since size() is called on it, and an empty list hides
        // the section. For ["Cheese", "Egg"] the loop gives "Cheese , Egg".
        if (order.getAddition().size() > 0) {
            holder.addition_rel.setVisibility(View.VISIBLE);
            if (order.getAddition().size() > 0) {
                for (int j = 0; j < order.getAddition().size(); j++) {
                    if (j == 0) {
                        addition_ = order.getAddition().get(0).getAddition_name();
                    } else {
                        addition_ = addition_ + " , " + order.getAddition().get(j).getAddition_name();
                    }
                }
            }
            holder.addition1.setText(addition_);
        } else {
            holder.addition_rel.setVisibility(View.GONE);
        }
        // Only the first side is displayed, even when the list holds more.
        if (order.getSide().size() > 0) {
            holder.sides_rel.setVisibility(View.VISIBLE);
            if (order.getSide().get(0) != null) {
                if (order.getSide().get(0).getSide_name() != null) {
                    holder.sides1.setText(order.getSide().get(0).getSide_name());
                }
            }
        } else {
            holder.sides_rel.setVisibility(View.GONE);
        }

        // The removals are joined the same way as the additions, so ["Onion", "Salt"] gives "Onion
        // , Salt".
        if (order.getRemove().size() > 0) {
            holder.without_rel.setVisibility(View.VISIBLE);
            if (order.getRemove().size() > 0) {
                for (int j = 0; j < order.getRemove().size(); j++) {
                    if (j == 0) {
                        without = order.getRemove().get(0).getRemove_name();
                    } else {
                        without = without + " , " + order.getRemove().get(j).getRemove_name();
                    }
                }
            }
            holder.without1.setText(without);
        } else {
            holder.without_rel.setVisibility(View.GONE);
        }


        // The price must be numeric text, or Float.parseFloat throws NumberFormatException. For
        // "2.5" the text is "2.500 BD". Locale.ENGLISH keeps the dot as the decimal mark and
        // Western digits, even when the device locale is Arabic.
        if (order.getPrice() != null) {
            holder.price.setText(String.format(Locale.ENGLISH, "%.3f", Float.parseFloat(order.getPrice())) + " BD");
            holder.price.setTypeface(typeface);
        }
        // The size price uses the same three-decimal format, shown in the unit view; "1" becomes
        // "1.000 BD".
        if (order.getSize_price() != null) {
            holder.unit.setText(String.format(Locale.ENGLISH, "%.3f", Float.parseFloat(order.getSize_price())) + " BD");
            holder.unit.setTypeface(typeface);
        }
        // The quantity string is shown as received, with no parsing.
        if (order.getQuantity() != null) {
            holder.quantity.setText(order.getQuantity());
            holder.quantity.setTypeface(typeface);
        }

    }

    @Override
    public int getItemCount() {
        return orders.size();

    }

    /**
     * Each holder looks up its views once per inflation and keeps them for every later bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView name, price, addition, addition1, quantity, unit;
        TextView u,q,p;
        private final TextView sandwiches, sandwiches1;
        private final LinearLayout sandwiches_rel, addition_rel, without_rel, pepsi_rel, potato_rel, sides_rel;
        public View view;
        private final ImageView image;
        private final TextView sides, without, potato, pepsi, sides1, without1, potato1, pepsi1;

        public MyViewHolder(View view) {
            super(view);
            this.view = view;

            name = this.view.findViewById(R.id.order_name);
            price = this.view.findViewById(R.id.price);
            addition = this.view.findViewById(R.id.additions);
            addition1 = this.view.findViewById(R.id.addition1);
            quantity = this.view.findViewById(R.id.quantity);
            unit = this.view.findViewById(R.id.unit);
            u = this.view.findViewById(R.id.u);
            q = this.view.findViewById(R.id.q);
            p = this.view.findViewById(R.id.p);
            // The u, q and p labels take the font only here, when the holder is created, because
            // no bind ever changes them.
            u.setTypeface(typeface);
            q.setTypeface(typeface);
            p.setTypeface(typeface);
            sandwiches_rel = this.view.findViewById(R.id.sandwiche_rel);
            sandwiches = this.view.findViewById(R.id.sandwich);
            sandwiches1 = this.view.findViewById(R.id.sandwich1);
            image = this.view.findViewById(R.id.order_image);
            addition_rel = this.view.findViewById(R.id.addition_rel);
            without_rel = this.view.findViewById(R.id.without_rel);
            pepsi_rel = this.view.findViewById(R.id.pepsi_rel);
            potato_rel = this.view.findViewById(R.id.potato_rel);
            sides_rel = this.view.findViewById(R.id.sides_rel);
            sides = this.view.findViewById(R.id.sides);
            sides1 = this.view.findViewById(R.id.sides1);
            without = this.view.findViewById(R.id.without);
            without1 = this.view.findViewById(R.id.without1);
            potato = this.view.findViewById(R.id.potato);
            potato1 = this.view.findViewById(R.id.potato1);
            pepsi = this.view.findViewById(R.id.pepsi);
            pepsi1 = this.view.findViewById(R.id.pepsi1);


        }
    }


}

package com.velleren.organitta.restaurant.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.restaurant.GET_DATA;

import java.util.ArrayList;

/**
 * The rows of a choice list on the layout meal_addition_item: each row its name in the language's
 * typeface, a price where the list has one, and the selected or unselected drawable. SINGLE marks
 * one row at a time, SINGLE_OR_NONE also clears the marked row on a second tap, MULTIPLE ticks and
 * unticks each row. Each tap is reported to the subclass's report().
 */
public abstract class Choice_Adapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final int SINGLE = 0, SINGLE_OR_NONE = 1, MULTIPLE = 2;
    final Context mContext;
    GET_DATA data;
    final ArrayList<T> items;
    private final int mode;
    private int selected = -1;
    private boolean[] checked;
    String lang;
    Typeface typeface;

    Choice_Adapter(Context context, ArrayList<T> items, GET_DATA data, int mode, int font) {
        this.items = items;
        this.mContext = context;
        this.data = data;
        this.mode = mode;
        if (mode == MULTIPLE) {
            checked = new boolean[items.size()];
        }
        lang = SharedPrefsHelper.getInstance().getLanguage(mContext);
        if (lang.equals("en")) {
            typeface = ResourcesCompat.getFont(mContext, font);
        }
        if (lang.equals("ar")) {
            typeface = ResourcesCompat.getFont(mContext, R.font.bein_black);
        }
    }

    /** The row's name. */
    abstract String name(T item);

    /** The row's price, or null where the list shows none. */
    String price(T item) {
        return null;
    }

    /** Tells the caller that the row was chosen, or taken back. */
    abstract void report(T item, int position, boolean chosen);

    String coin(String amount) {
        return amount + " " + mContext.getResources().getString(R.string.coin);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meal_addition_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        T item = items.get(position);
        boolean chosen = mode == MULTIPLE ? checked[position] : position == selected;
        ((MyViewHolder) holder).name.setText(name(item));
        ((MyViewHolder) holder).name.setTypeface(typeface);
        String price = price(item);
        if (price != null) {
            ((MyViewHolder) holder).price.setText(price);
        }
        ((MyViewHolder) holder).check.setImageDrawable(mContext.getResources().getDrawable(
                chosen ? R.drawable.selected : R.drawable.unselected));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, price;
        ImageView check;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            price = itemView.findViewById(R.id.price);
            check = itemView.findViewById(R.id.check);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getLayoutPosition();
                    boolean chosen;
                    if (mode == MULTIPLE) {
                        chosen = checked[position] = !checked[position];
                    } else {
                        int previous = selected;
                        chosen = previous != position || mode == SINGLE;
                        selected = chosen ? position : -1;
                        if (chosen && previous >= 0) {
                            notifyItemChanged(previous);
                        }
                    }
                    report(items.get(position), position, chosen);
                    notifyItemChanged(position);
                }
            });
        }
    }
}

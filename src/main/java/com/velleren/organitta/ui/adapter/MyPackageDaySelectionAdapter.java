/*
 * Shows each day of a package as a collapsible card. The card's title comes from the day number,
 * and three nested lists hold meals, sandwiches and snacks, each hidden when empty. Expanded cards
 * are remembered by adapter position in expandList, and tapping a card's top bar toggles that
 * position and redraws the whole list. When displayUpdate is set, an update icon hands the
 * package, the day and its number to the UpdatePackageListener, and setMyPackage swaps that
 * package without a redraw.
 */
package com.velleren.organitta.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velleren.organitta.R;
import com.velleren.organitta.network.model.Days;
import com.velleren.organitta.network.model.MyPackage;
import com.velleren.organitta.ui.fragment.mypackages.UpdatePackageListener;

import java.util.ArrayList;
import java.util.List;

public class MyPackageDaySelectionAdapter extends BaseRecyclerAdapter {

    /**
     * Holds positions of expanded cards, not Days objects. It starts empty, so every card opens
     * collapsed.
     */
    private List<Integer> expandList = new ArrayList<>();
    private boolean displayUpdate;
    private UpdatePackageListener listener;
    private MyPackage myPackage;

    public MyPackageDaySelectionAdapter(Context context, List itemList,boolean displayUpdate,MyPackage myPackage,UpdatePackageListener listener) {
        super(context, itemList);
        this.displayUpdate=displayUpdate;
        this.listener=listener;
        this.myPackage=myPackage;
    }

    @Override
    protected int getCellId() {
        return R.layout.cell_day_data;
    }

    @Override
    protected BaseViewHolder getViewHolder(View v) {
        return new MyPackageDayViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        super.onBindViewHolder(holder, i);

        MyPackageDayViewHolder dayViewHolder=(MyPackageDayViewHolder)holder;

        Days days = (Days) itemList.get(i);

        // Day 1 uses the day1 string, and 2 to 7 map to Monday through Saturday. Any other value
        // leaves the title as the layout or an earlier bind set it.
        switch (days.getDay()) {
            case 1:
                dayViewHolder.dayNumTxtView.setText(context.getString(R.string.day1));
                break;
            case 2:
                dayViewHolder.dayNumTxtView.setText(context.getString(R.string.monday));
                break;
            case 3:
                dayViewHolder.dayNumTxtView.setText(context.getString(R.string.tuesday));
                break;
            case 4:
                dayViewHolder.dayNumTxtView.setText(context.getString(R.string.wednesday));
                break;
            case 5:
                dayViewHolder.dayNumTxtView.setText(context.getString(R.string.thursday));
                break;
            case 6:
                dayViewHolder.dayNumTxtView.setText(context.getString(R.string.friday));
                break;
            case 7:
                dayViewHolder.dayNumTxtView.setText(context.getString(R.string.saturday));
                break;
        }

        if(days.getMeal()!=null && days.getMeal().size()>0){
            // A new nested adapter and layout manager are built on every bind, so a recycled card
            // shows only this day's meals.
            DayMealAdapter dayMealAdapter=new DayMealAdapter(context,days.getMeal());
            dayViewHolder.selectedMealRecycler.setLayoutManager(new LinearLayoutManager(context));
            dayViewHolder.selectedMealRecycler.setAdapter(dayMealAdapter);
            dayViewHolder.selectedMealRecycler.setVisibility(View.VISIBLE);
            dayViewHolder.txtview_meal_title.setVisibility(View.VISIBLE);
        }else{
            dayViewHolder.selectedMealRecycler.setVisibility(View.GONE);
            dayViewHolder.txtview_meal_title.setVisibility(View.GONE);
        }

        // The sandwich and snack sections hide their whole header row. The meal section hides only
        // its title view.
        if(days.getSandwich()!=null && days.getSandwich().size()>0){
            DayMealAdapter dayMealAdapter=new DayMealAdapter(context,days.getSandwich());
            dayViewHolder.selectedSandwichRecycler.setLayoutManager(new LinearLayoutManager(context));
            dayViewHolder.selectedSandwichRecycler.setAdapter(dayMealAdapter);
            dayViewHolder.selectedSandwichRecycler.setVisibility(View.VISIBLE);
            dayViewHolder.sandwich_rel.setVisibility(View.VISIBLE);
        }else{
            dayViewHolder.selectedSandwichRecycler.setVisibility(View.GONE);
            dayViewHolder.sandwich_rel.setVisibility(View.GONE);
        }

        if(days.getSnake()!=null && days.getSnake().size()>0){
            DayMealAdapter dayMealAdapter=new DayMealAdapter(context,days.getSnake());
            dayViewHolder.selectedSnackRecycler.setLayoutManager(new LinearLayoutManager(context));
            dayViewHolder.selectedSnackRecycler.setAdapter(dayMealAdapter);
            dayViewHolder.selectedSnackRecycler.setVisibility(View.VISIBLE);
            dayViewHolder.snack_rel.setVisibility(View.VISIBLE);
        }else{
            dayViewHolder.selectedSnackRecycler.setVisibility(View.GONE);
            dayViewHolder.snack_rel.setVisibility(View.GONE);
        }



        dayViewHolder.topView.setOnClickListener(view -> {
            if (expandList.contains(i)) {
                // remove(indexOf(i)) removes by value; remove(i) with an int would instead remove
                // the entry at index i. Collapsing plays anim_rotate, while expanding turns the
                // arrow to 180 degrees.
                expandList.remove(expandList.indexOf(i));
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_rotate);
                dayViewHolder.topArrowImgView.startAnimation(animation);
            } else {
                expandList.add(i);
                dayViewHolder.topArrowImgView.animate().rotation(180.0f).start();
            }

            // Redraws every card, so the visibility check below applies the new expand state.
            notifyDataSetChanged();
        });

        // Example: after taps on cards 0 and 2, expandList is [0, 2] and only those two cards show
        // their body.
        if(expandList.contains(i)){
            dayViewHolder.expandableView.setVisibility(View.VISIBLE);

        }else{
            dayViewHolder.expandableView.setVisibility(View.GONE);
        }

        // displayUpdate is fixed at construction, so the icon shows on every card or on none.
        if(displayUpdate){
            dayViewHolder.updateImgView.setVisibility(View.VISIBLE);
        }else{
            dayViewHolder.updateImgView.setVisibility(View.GONE);
        }

        dayViewHolder.updateImgView.setOnClickListener(view -> {

            // Nothing happens until a package is given, either through the constructor or through
            // setMyPackage.
            if(listener!=null){
                if(myPackage!=null) {
                    listener.onUpdatePackageClicked(myPackage, days, days.getDay());
                }
            }
        });
    }

    /**
     * Takes effect on the next update tap without a redraw, because the click reads this field
     * when it fires.
     */
    public void setMyPackage(MyPackage myPackage) {
        this.myPackage = myPackage;
    }

    /**
     * Views of one cell_day_data card: the top bar with its title and arrow, the expandable body
     * with three nested lists and their headers, and the update icon.
     */
    public static class MyPackageDayViewHolder extends BaseViewHolder {
        TextView dayNumTxtView, dateTxtView,txtview_meal_title;
        ImageView topArrowImgView,updateImgView;
        View expandableView, topView;
        RecyclerView selectedMealRecycler,selectedSnackRecycler,selectedSandwichRecycler;
        RelativeLayout sandwich_rel,meal_rel,snack_rel;

        public MyPackageDayViewHolder(View view) {
            super(view);

            txtview_meal_title = view.findViewById(R.id.txtview_meal_title);
            dayNumTxtView = view.findViewById(R.id.txtview_day_num);
            dateTxtView = view.findViewById(R.id.txtview_date);
            topArrowImgView = view.findViewById(R.id.imgview_top_arrow);
            expandableView = view.findViewById(R.id.layout_expand);
            topView = view.findViewById(R.id.layout_top);
            selectedMealRecycler = view.findViewById(R.id.txtview_selected_meal);
            selectedSnackRecycler = view.findViewById(R.id.txtview_selected_snack);
            selectedSandwichRecycler = view.findViewById(R.id.txtview_selected_sandwich);
            updateImgView = view.findViewById(R.id.imgview_update);
            sandwich_rel=view.findViewById(R.id.sandwich_rel);
            meal_rel=view.findViewById(R.id.meal_rel);
            snack_rel=view.findViewById(R.id.snack_rel);

        }


    }
}

/*
 * Shows a horizontal strip of dates, one cell per Date in the item list, each with its day of
 * month and a short weekday name. The base adapter inflates cell_day through getCellId and
 * getViewHolder, and onBindViewHolder colours each cell by mSelectedPosition. A tap goes through
 * setSelectedPosition, which redraws and posts a sticky CurrentPositionEvent, and then tells the
 * DayAdapterListener.
 */
package com.velleren.organitta.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velleren.organitta.R;
import com.velleren.organitta.ui.Util;
import com.velleren.organitta.ui.eventbus.CurrentPositionEvent;
import com.velleren.organitta.ui.fragment.listeners.DayAdapterListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HorizontalCalendarAdapter extends BaseRecyclerAdapter {

    /**
     * Index of the highlighted date. It starts at 0, so the first cell is white before any tap; -1
     * highlights none.
     */
    private int mSelectedPosition;
    private DayAdapterListener listener;

    public static class CalendarViewHolder extends BaseViewHolder {

        public TextView dateTextView;
        public TextView weekTxtView;

        public CalendarViewHolder(View itemView) {
            super(itemView);

            dateTextView = itemView.findViewById(R.id.item_text_view);
            weekTxtView = itemView.findViewById(R.id.txtview_week);
        }


    }

    public HorizontalCalendarAdapter(Context context, List itemList,  DayAdapterListener listener) {
        super(context, itemList);
        this.listener = listener;
    }


    @Override
    protected int getCellId() {
        return R.layout.cell_day;
    }


    @Override
    protected BaseViewHolder getViewHolder(View v) {
        return new CalendarViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Log.i("","onBindViewHolder");

        Date date = (Date) itemList.get(position);

        CalendarViewHolder calendarViewHolder = (CalendarViewHolder) holder;

        // Two-digit day such as "05", which goes through Util.removeLeadingZeroes before display.
        String dayOfMonth = (String) DateFormat.format("dd", date);

        String day = Util.removeLeadingZeroes(dayOfMonth);

        calendarViewHolder.dateTextView.setText(day);
        // Weekday abbreviation in the device's default locale, such as "Mon" in English.
        String stringWeek = new SimpleDateFormat("EEE").format(date);
        calendarViewHolder.weekTxtView.setText(stringWeek);

        if (mSelectedPosition == position) {
            calendarViewHolder.dateTextView.setTextColor(Color.WHITE);
        } else {
            calendarViewHolder.dateTextView.setTextColor(context.getResources().getColor(R.color.buttons_color));
        }

        // The listener runs even when the tapped cell is already selected; in that case only the
        // redraw and the event are skipped.
        calendarViewHolder.dateTextView.setOnClickListener(v -> {

            setSelectedPosition(position);

            if(listener!=null){
                listener.onDateSelected(position);
            }
        });


    }
    public Date getDateFromPosition(int position) {
        // Returns null for a null list, for -1, or for a position at or past the end, such as 7 in
        // a seven-date list.
        if (itemList == null || position == -1 || itemList.size() <= position) {
            return null;
        }
        return (Date) itemList.get(position);
    }

    public void setSelectedPosition(int selectedPosition) {
        // Only a real change redraws, and the redraw recolours both the old and the new cell.
        // Being sticky, the event also reaches subscribers that register later, and -1 clears the
        // highlight without posting.
        if (mSelectedPosition != selectedPosition) {
            mSelectedPosition = selectedPosition;
            notifyDataSetChanged();
            if(selectedPosition!=-1) {
                EventBus.getDefault().postSticky(new CurrentPositionEvent(selectedPosition, false));
            }
        }
    }


}

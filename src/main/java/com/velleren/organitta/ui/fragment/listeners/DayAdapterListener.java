/*
 * Callbacks for a day list: one reports a position, the other a chosen Date.
 */
package com.velleren.organitta.ui.fragment.listeners;

import java.util.Date;

public interface DayAdapterListener {
    void onDateSelected(int position);

    void onDaySelected(Date day);
}

/*
 * Pairs the view callbacks for the result of cancelling a day with the presenter call that starts
 * it.
 */
package com.velleren.organitta.ui.activity.cancel_day;

public interface CancelDayContract {

    interface CancelDayView {

        void onCancelDaySuccess(String message);

        void onCancelDayFailed(String message);
    }

    interface CancelDayPresenter {

        /**
         * cancelDate is "yyyy-MM-dd".
         */
        void cancelDay(String cancelDate);
    }
}

/*
 * Pairs the meal-day screen's view callbacks with the presenter calls that feed them. The fragment
 * calls getMenuTypes, then getMenuTypeItems for each menu type it shows, and hears back through
 * the matching success or failure callback; initPickerDateList supplies the calendar's dates.
 */
package com.velleren.organitta.ui.fragment.day_meal4;

import com.velleren.organitta.network.model.MenuItem;
import com.velleren.organitta.network.model.MenuType;

import java.util.Date;
import java.util.List;

public interface Day4MealContract {

    interface DayMealView {

        void onMenuTypesReturnedSuccessfully(List<MenuType> menuTypesList);

        void onMenuTypesFailed(String failureMessage);

        void onGetMenuTypeItemsSuccess(List<MenuItem> menuItemList, MenuType menuType);

        void onGetMenuTypeItemsFailed(String failureMessage);

    }

    interface DayMealPresenter {

        List<Date> initPickerDateList();

        void getMenuTypes(String packageId);

        void getMenuTypeItems(MenuType menuType);

        /** Stops the requests still running: the screen's view is gone. */
        void dispose();

    }

}

/*
 * Defines the presenter and view pair for this meal-day screen: the presenter loads picker dates,
 * menu types and the items of each type, and the view gets one success and one failure callback
 * per request.
 */
package com.velleren.organitta.ui.fragment.day_meal6;

import com.velleren.organitta.network.model.MenuItem;
import com.velleren.organitta.network.model.MenuType;

import java.util.Date;
import java.util.List;

public interface Day6MealContract {

    interface DayMealView {
        void onMenuTypesReturnedSuccessfully(List<MenuType> menuTypes);
        void onMenuTypesFailed(String msg);
        void onGetMenuTypeItemsSuccess(List<MenuItem> menuItemList, MenuType type);
        void onGetMenuTypeItemsFailed(String msg);
    }

    interface DayMealPresenter {
        List<Date> initPickerDateList();
        void getMenuTypes(String packageId);
        void getMenuTypeItems(MenuType type);
        /** Stops the requests still running: the screen's view is gone. */
        void dispose();
    }

}

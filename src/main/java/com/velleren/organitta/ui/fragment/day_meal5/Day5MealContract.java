package com.velleren.organitta.ui.fragment.day_meal5;

import com.velleren.organitta.network.model.MenuItem;
import com.velleren.organitta.network.model.MenuType;

import java.util.Date;
import java.util.List;

/**
 * Contract between the day-5 meal screen and its presenter. Each presenter request answers through
 * exactly one of the matching view callbacks, unless dispose() stops it first.
 */
public interface Day5MealContract {
    interface DayMealView {
        void onMenuTypesReturnedSuccessfully(List<MenuType> menuTypeList);
        void onMenuTypesFailed(String error);
        void onGetMenuTypeItemsSuccess(List<MenuItem> menuItemList, MenuType menuType);
        void onGetMenuTypeItemsFailed(String error);
    }

    interface DayMealPresenter {
        List<Date> initPickerDateList();
        void getMenuTypes(String packageId);
        void getMenuTypeItems(MenuType menuType);
        /** Stops the requests still running: the screen's view is gone. */
        void dispose();
    }
}

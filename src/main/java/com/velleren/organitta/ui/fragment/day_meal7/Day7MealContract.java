package com.velleren.organitta.ui.fragment.day_meal7;

import com.velleren.organitta.network.model.MenuItem;
import com.velleren.organitta.network.model.MenuType;

import java.util.Date;
import java.util.List;

/**
 * Contract for the day-7 meal screen. The presenter fetches menu data and reports back only
 * through the view methods below.
 */
public interface Day7MealContract {

    interface DayMealPresenter {
        void getMenuTypes(String packageId);

        void getMenuTypeItems(MenuType menuType);

        /**
         * Supplies the dates shown in the horizontal day picker, in display order.
         */
        List<Date> initPickerDateList();

        /** Stops the requests still running: the screen's view is gone. */
        void dispose();
    }

    interface DayMealView {
        /**
         * Handling onMenuTypesReturnedSuccessfully response
         */
        void onMenuTypesReturnedSuccessfully(List<MenuType> menuTypeList);

        /**
         * Handling onMenuTypesFailed response
         */
        void onMenuTypesFailed(String error);

        /**
         * Handling onGetMenuTypeItemsSuccess response
         */
        void onGetMenuTypeItemsSuccess(List<MenuItem> menuItemList, MenuType menuType);

        /**
         * Handling onGetMenuTypeItemsFailed response
         */
        void onGetMenuTypeItemsFailed(String error);
    }
}

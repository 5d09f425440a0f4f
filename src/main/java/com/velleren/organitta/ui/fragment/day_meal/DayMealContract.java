/*
 * Pairs the day-meal presenter with its view: the presenter starts the menu-type and menu-item
 * loads, and the view gets each outcome through one success and one failure callback. An item load
 * is asked for with a MenuType, and the success callback carries that MenuType back with the
 * items.
 */
package com.velleren.organitta.ui.fragment.day_meal;

import com.velleren.organitta.network.model.MenuItem;
import com.velleren.organitta.network.model.MenuType;

import java.util.Date;
import java.util.List;

public interface DayMealContract {

    interface DayMealPresenter {
        List<Date> initPickerDateList();

        void getMenuTypes(String packageId);

        void getMenuTypeItems(MenuType menuType);

        /** Stops the requests still running: the screen's view is gone. */
        void dispose();

    }

    interface DayMealView {

        void onMenuTypesReturnedSuccessfully(List<MenuType> menuTypes);

        void onMenuTypesFailed(String errorMessage);

        void onGetMenuTypeItemsSuccess(List<MenuItem> typeItemList, MenuType menuType);

        void onGetMenuTypeItemsFailed(String errorMessage);
    }

}

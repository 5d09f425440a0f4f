/*
 * Declares the two sides of the package-update screen: the presenter that loads menu types, loads
 * the items of each type and sends the edited day, and the view that receives one success and one
 * failure callback for each of those three requests.
 */
package com.velleren.organitta.ui.fragment.update_package;

import com.velleren.organitta.network.model.MenuItem;
import com.velleren.organitta.network.model.MenuType;
import com.velleren.organitta.network.model.MyPackage;

import java.util.Date;
import java.util.List;

public interface UpdatePackageContract {

    interface UpdatePackagePresenter {

        void getMenuTypes(String packageId);

        /**
         * The presenter fills this synchronously and returns the dates for the calendar strip, not
         * through a view callback.
         */
        List<Date> initPickerDateList(int noOfDaysToGenerate, String startDateStr, MyPackage selectedPackage);

        void getMenuTypeItems(MenuType menuType,String position);
        void editPackage(String packageId, String position,String days_items);

        /** Stops the menu loads still running: the screen's view is gone. */
        void dispose();

    }

    interface UpdatePackageView {

        void onMenuTypesReturnedSuccessfully(List<MenuType> menuTypeList);

        void onMenuTypesFailed(String message);

        void onGetMenuTypeItemsSuccess(List<MenuItem> menuTypeItemsList,MenuType menuType);

        void onGetMenuTypeItemsFailed(String message);

        void onEditSuccess(String message);

        void onEditFailed(String message);

    }

}

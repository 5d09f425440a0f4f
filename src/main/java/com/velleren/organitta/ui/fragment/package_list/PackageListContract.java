/*
 * Pairs the package list screen with its presenter: getPackageList() starts a load, and its result
 * comes back through onGetPackageListSuccess with the list or onGetPackageListFailed with a
 * message to show.
 */
package com.velleren.organitta.ui.fragment.package_list;

import com.velleren.organitta.network.model.Package;

import java.util.List;

public interface PackageListContract {
    interface PackageListView {
        void onGetPackageListSuccess(List<Package> packageList);

        void onGetPackageListFailed(String errMsg);
    }

    interface PackageListPresenter {
        void getPackageList();
    }
}

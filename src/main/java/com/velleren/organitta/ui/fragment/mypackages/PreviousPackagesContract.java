/*
 * Pairs a previous-packages view with its presenter. The presenter loads past packages and renews
 * one from a RenewPackage, and the view gets success or failure for each, with failures as text.
 */
package com.velleren.organitta.ui.fragment.mypackages;

import com.velleren.organitta.network.model.MyPackage;
import com.velleren.organitta.network.model.RenewPackage;

import java.util.List;

public interface PreviousPackagesContract {

    interface PreviousPackagesView {
        void onLoadPreviousPackagesSuccess(List<MyPackage> packagesList);

        void onLoadPreviousPackagesFailed(String msg);

        void onrenewSuccess(String msg);

        void onrenewFailed(String msg);
    }

    interface PreviousPackagesPresenter {
        void loadPreviousPackages();

        void renewPackage(RenewPackage renewPackage);
    }
}

/*
 * Declares how the package details screen asks whether a package can be chosen. The view passes
 * the package, client, start date and period to the presenter and gets back either a success
 * response or a failure message.
 */
package com.velleren.organitta.ui.fragment.package_details;

import com.velleren.organitta.network.responses.SuccessMessageResponse;

public interface PackageDetailsContract {

    interface PackageDetailsView {

        void onCanChoosePackageSuccess(SuccessMessageResponse successMessageResponse);
        void onCanChoosePackageFailed(String message);

    }



    interface PackageDetailsPresenter {

        String getClientId();

        void checkCanSelect(String packageId, String clientId, String minDate,String period);

        /** Stops the check still running: the screen's view is gone. */
        void dispose();

    }
}

package com.velleren.organitta.ui.fragment.mypackages;

import com.velleren.organitta.network.model.MyPackage;

import java.util.List;

/**
 * The presenter loads the current packages and reports back through one of the two view callbacks.
 */
public interface CurrentPackagesContract {

    interface CurrentPackagesView {
        void onCurrentPackagesReturnedSuccessfully(List<MyPackage> packageList);

        void onCurrentPackagesFailed(String msg);
    }

    interface CurrentPackagesPresenter {
        void loadCurrentPackages();

        /** Stops the load still running: the screen's view is gone. */
        void dispose();
    }
}

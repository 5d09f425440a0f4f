/*
 * Callbacks for picking an owned package and for asking to renew one by its id.
 */
package com.velleren.organitta.ui.fragment.listeners;

import com.velleren.organitta.network.model.MyPackage;

public interface MyPackageSelectionListener {
    void onPackageSelected(MyPackage mp);

    void onRenewPackage(String mypackageId);
}

package com.velleren.organitta.ui.fragment.mypackages;

import com.velleren.organitta.network.model.Days;
import com.velleren.organitta.network.model.MyPackage;

public interface UpdatePackageListener {
    /**
     * Receives the package, one of its days and that day's position (its day number).
     */
    void onUpdatePackageClicked(MyPackage myPackage, Days day, int position);
}

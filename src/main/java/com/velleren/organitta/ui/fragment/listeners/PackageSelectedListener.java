/*
 * Callback handing over the Package the user chose from a list.
 */
package com.velleren.organitta.ui.fragment.listeners;

public interface PackageSelectedListener {
    void onPackageSelected(com.velleren.organitta.network.model.Package selectedPackage);
}

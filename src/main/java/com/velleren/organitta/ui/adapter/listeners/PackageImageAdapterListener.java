/*
 * Callback given the selected PackageImage together with its position in the adapter.
 */
package com.velleren.organitta.ui.adapter.listeners;

import com.velleren.organitta.network.model.PackageImage;

public interface PackageImageAdapterListener {

    void onPackageImageSelected(PackageImage packageImage, int position);
}

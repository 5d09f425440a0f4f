/*
 * Parsed reply holding an int success code and the list of Package entries under the key
 * "packages".
 */
package com.velleren.organitta.network.responses;

import com.velleren.organitta.network.model.Package;

import java.util.List;

public class MainResponse {
    private int success;
    private List<Package> packages;

    public int getSuccess() {
        return success;
    }

    public List<Package> getPackages() {
        return packages;
    }
}

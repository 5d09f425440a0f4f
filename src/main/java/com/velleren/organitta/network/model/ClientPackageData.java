/*
 * Describes a package as nested inside a client's subscription: id, name, title, description,
 * price, day count, cover image, modification date and its images. Gson fills it from the
 * annotated keys, so the JSON names, not the field names, must match the server's.
 */
package com.velleren.organitta.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClientPackageData {
    @SerializedName("package_id")
    private String packageId;
    @SerializedName("package_name")
    private String packageName;
    @SerializedName("package_title")
    private String packageTitle;
    @SerializedName("package_desc")
    private String packageDesc;
    /**
     * The price key lands in salesPrice as text; Gson also accepts a JSON number here, and any
     * arithmetic needs parsing first.
     */
    @SerializedName("price")
    private String salesPrice;
    @SerializedName("package_days")
    private String packageDays;
    @SerializedName("package_cover")
    private String packageCover;
    /**
     * The key is spelled modifiy_date, as in MenuItem.
     */
    @SerializedName("modifiy_date")
    private String modifyDate;
    @SerializedName("package_images")
    private List<PackageImage> packageImages;

    public String getPackageId() {
        return packageId;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public String getPackageCover() {
        return packageCover;
    }

    public String getPackageDays() {
        return packageDays;
    }

    public String getPackageDesc() {
        return packageDesc;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPackageTitle() {
        return packageTitle;
    }

    public String getSalesPrice() {
        return salesPrice;
    }

    public List<PackageImage> getPackageImages() {
        return packageImages;
    }
}

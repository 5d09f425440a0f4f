// Stand-in for the KM Popup Image Slider library (com.kodmap.app.library), for which no registry
// serves a package: one image of the slider, given by its URL.
package com.kodmap.app.library.model;

public class BaseItem {

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}

/*
 * Pairs an image string with a list of Sub_Category entries, and implements Serializable so a
 * Slider can travel through Java serialization.
 */
package com.velleren.organitta.restaurant.Beans;

import java.io.Serializable;
import java.util.ArrayList;

public class Slider implements Serializable {

    private String image;
    /**
     * Serializing a Slider succeeds only if every Sub_Category in this list is itself
     * serializable.
     */
    private ArrayList<Sub_Category> sub_category_data;

    public ArrayList<Sub_Category> getSub_category_data() {
        return sub_category_data;
    }

    public void setSub_category_data(ArrayList<Sub_Category> sub_category_data) {
        this.sub_category_data = sub_category_data;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

}

/*
 * Groups several lists into one object: a slider list, parent categories, a most-requested list
 * and a latest list. Three of the four lists hold Slider elements. Each getter hands back the
 * stored list reference itself, so changes made through a getter show up in this object.
 */
package com.velleren.organitta.restaurant.Beans;

import java.util.ArrayList;

public class MainModel {

    /**
     * Defaults to 0 while it is unset.
     */
    private int success;
    private ArrayList<Slider> slider;
    private ArrayList<Parent_Category> parent_categories;
    private ArrayList<Slider> most_request;
    private ArrayList<Slider> latest;



    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public ArrayList<Slider> getSlider() {
        return slider;
    }

    public void setSlider(ArrayList<Slider> slider) {
        this.slider = slider;
    }
    public ArrayList<Parent_Category> getParent_categories() {
        return parent_categories;
    }

    public void setParent_categories(ArrayList<Parent_Category> parent_categories) {
        this.parent_categories = parent_categories;
    }
    public ArrayList<Slider> getMost_request() {
        return most_request;
    }

    public void setMost_request(ArrayList<Slider> most_request) {
        this.most_request = most_request;
    }
    public ArrayList<Slider> getLatest() {
        return latest;
    }

    public void setLatest(ArrayList<Slider> latest) {
        this.latest = latest;
    }
}

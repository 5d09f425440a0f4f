/*
 * Wraps the list of Days for a subscribed package; the unannotated field reads the JSON key day.
 */
package com.velleren.organitta.network.model;

import java.util.ArrayList;

public class MyPackageDays {


    ArrayList<Days> day;

    public ArrayList<Days> getDays() {
        return day;
    }

    public void setDays(ArrayList<Days> day) {
        this.day = day;
    }


}

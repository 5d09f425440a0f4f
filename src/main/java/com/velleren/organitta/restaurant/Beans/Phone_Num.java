/*
 * Holds a single phone_number string with a getter and a setter.
 */
package com.velleren.organitta.restaurant.Beans;

public class Phone_Num {
    String phone_number;

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }
}

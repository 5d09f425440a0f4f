/*
 * Holds four strings about a payment or delivery option: an id, a name, a display value and an
 * ipan_number.
 */
package com.velleren.organitta.restaurant.Beans;

public class Paymentt {

    private String deliver_id,name,display,ipan_number;

    public String getIpan_number() {
        return ipan_number;
    }

    public void setIpan_number(String ipan_number) {
        this.ipan_number = ipan_number;
    }

    /**
     * getSection_id and setSection_id read and write the same deliver_id field as getDeliver_id
     * and setDeliver_id, so setting one through either name changes both.
     */
    public String getSection_id() {
        return deliver_id;
    }

    public String getName() {
        return name;
    }

    public String getDeliver_id() {
        return deliver_id;
    }

    public String getDisplay() {
        return display;
    }


    public void setSection_id(String deliver_id) {
        this.deliver_id = deliver_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDeliver_id(String deliver_id) {
        this.deliver_id = deliver_id;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

}

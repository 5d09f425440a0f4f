package com.velleren.organitta.restaurant.Beans;

import java.util.ArrayList;

public class SettingsResponse {
    private int success;

    private ArrayList<Settings> product;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public ArrayList<Settings> getProduct() {
        return product;
    }

    public void setProduct(ArrayList<Settings> product) {
        this.product = product;
    }

    /**
     * Settings is an inner, non-static class, so every instance is tied to an enclosing
     * SettingsResponse; code outside this class must create one as outer.new Settings().
     */
    public class Settings {

        /**
         * The android_version is held as a String, so comparing versions means parsing it rather
         * than using numeric order.
         */
        private String copyright_name, copyright_link,android_version;

        public String getAndroid_version() {
            return android_version;
        }

        public void setAndroid_version(String android_version) {
            this.android_version = android_version;
        }

        public String getCopyright_name() {
            return copyright_name;
        }

        public void setCopyright_name(String copyright_name) {
            this.copyright_name = copyright_name;
        }

        public String getCopyright_link() {
            return copyright_link;
        }

        public void setCopyright_link(String copyright_link) {
            this.copyright_link = copyright_link;
        }

    }
}

package com.velleren.organitta.restaurant.Beans;

import java.util.ArrayList;

/**
 * A list of named options: the ingredients a dish can be ordered without, or the side dishes.
 */
public class Remove_Response {
    int success;
    ArrayList<Removes> product;

    public int getSuccess() {
        return success;
    }

    public ArrayList<Removes> getProduct() {
        return product;
    }

    public static class Removes {
        String remove_id, remove_title;

        public String getRemove_id() {
            return remove_id;
        }

        public String getRemove_title() {
            return remove_title;
        }
    }
}

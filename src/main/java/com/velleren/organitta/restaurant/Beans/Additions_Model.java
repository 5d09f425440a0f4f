/*
 * Gson fills success and a product list of additions. Each Addition keeps its id, name and price
 * as strings, so a price must be parsed before it is summed.
 */
package com.velleren.organitta.restaurant.Beans;

import java.util.ArrayList;

/**
 * The paid extras that a parent category's dishes can have.
 */
public class Additions_Model {
    int success;
    ArrayList<Addition> product;

    public int getSuccess() {
        return success;
    }

    public ArrayList<Addition> getProduct() {
        return product;
    }

    public static class Addition {
        String addition_id, addition_name, addition_price;

        public String getAddition_id() {
            return addition_id;
        }

        public String getAddition_name() {
            return addition_name;
        }

        public String getAddition_price() {
            return addition_price;
        }
    }
}

/*
 * Holds a reply that lists a dish's sizes. Data_Manger passes the product list on only when
 * success is 1. Each Price pairs a size name and id with its price, all kept as strings.
 */
package com.velleren.organitta.restaurant.Beans;

import java.util.ArrayList;

/**
 * A dish's sizes, each with its own price.
 */
public class Prices_Model {
    int success;
    ArrayList<Price> product;

    public int getSuccess() {
        return success;
    }

    public ArrayList<Price> getProduct() {
        return product;
    }

    public static class Price {
        String sub_category_size_price_id, sub_category_size_name, sub_category_size_price;

        public String getSub_category_size_price_id() {
            return sub_category_size_price_id;
        }

        public String getSub_category_size_name() {
            return sub_category_size_name;
        }

        public String getSub_category_size_price() {
            return sub_category_size_price;
        }
    }
}

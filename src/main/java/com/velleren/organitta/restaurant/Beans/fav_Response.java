/*
 * Holds the reply of the favourites calls: a success flag and a list of favourite dishes. Each Fav
 * has the same dish keys as Sub_Category except evaluate. It also carries its sizes as
 * Prices_Model.Price items, so a favourite's sizes and prices arrive in the same reply as the dish
 * itself.
 */
package com.velleren.organitta.restaurant.Beans;

import java.util.ArrayList;

/**
 * Reply of the favourites calls; Fav is one favourite dish.
 */
public class fav_Response {
    int success;
    ArrayList<Fav> product;

    public int getSuccess() {
        return success;
    }

    public ArrayList<Fav> getProduct() {
        return product;
    }

    public static class Fav {
        String sub_category_id, sub_category_name, sub_category_desc, sub_category_image, spicy_show, type,
                parent_category_id, show_sides;
        /**
         * Uses the same Price type as the dish price reply, so the same size-handling code can
         * read either.
         */
        ArrayList<Prices_Model.Price> sizes;

        public String getSub_category_id() {
            return sub_category_id;
        }

        public String getSub_category_name() {
            return sub_category_name;
        }

        public String getSub_category_desc() {
            return sub_category_desc;
        }

        public String getSub_category_image() {
            return sub_category_image;
        }

        public String getSpicy_show() {
            return spicy_show;
        }

        public String getType() {
            return type;
        }

        public String getParent_category_id() {
            return parent_category_id;
        }

        public String getShow_sides() {
            return show_sides;
        }

        public ArrayList<Prices_Model.Price> getSizes() {
            return sizes;
        }
    }
}

package com.velleren.organitta.restaurant.Beans;

import java.util.ArrayList;

/**
 * Reply of the favourites calls; Fav is one favourite dish.
 */
public class fav_Response {
    int success;

    public int getSuccess() {
        return success;
    }

    public static class Fav {
        String sub_category_id, sub_category_name, sub_category_desc, sub_category_image, spicy_show, type;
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

        public ArrayList<Prices_Model.Price> getSizes() {
            return sizes;
        }
    }
}

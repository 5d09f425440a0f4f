package com.velleren.organitta.restaurant.Beans;

import java.util.ArrayList;

/**
 * A dish's photos. Calls that return no data (delete a comment, record a payment) reply in this
 * shape too, with only success.
 */
public class Sub_Cat_Images_Model {
    int success;
    ArrayList<Images> product;

    public int getSuccess() {
        return success;
    }

    public ArrayList<Images> getProduct() {
        return product;
    }

    public static class Images {
        String sub_category_image;

        public String getSub_category_image() {
            return sub_category_image;
        }
    }
}

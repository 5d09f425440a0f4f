/*
 * Gson fills success and a product list of menu photos. Each Menu_Images holds only its image link
 * as a string, read through getImage.
 */
package com.velleren.organitta.restaurant.Beans;

import java.util.ArrayList;

/**
 * The menu photos, one image link each.
 */
public class Menu_Response {
    int success;
    ArrayList<Menu_Images> product;

    public int getSuccess() {
        return success;
    }

    public ArrayList<Menu_Images> getProduct() {
        return product;
    }

    public static class Menu_Images {
        String image;

        public String getImage() {
            return image;
        }
    }
}

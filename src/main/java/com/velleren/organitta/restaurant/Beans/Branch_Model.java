/*
 * Gson fills success and a product list of branches, each a string id and display name. The int
 * success reads 0 when its key is absent.
 */
package com.velleren.organitta.restaurant.Beans;

import java.util.ArrayList;

/**
 * The restaurant's branches, for takeaway and in-cafe orders.
 */
public class Branch_Model {
    int success;
    ArrayList<Branch> product;

    public int getSuccess() {
        return success;
    }

    public ArrayList<Branch> getProduct() {
        return product;
    }

    public static class Branch {
        String branch_id, name;

        public String getBranch_id() {
            return branch_id;
        }

        public String getName() {
            return name;
        }
    }
}

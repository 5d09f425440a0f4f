package com.velleren.organitta.restaurant.Beans;

import java.util.ArrayList;

/**
 * Whether a client account still exists: exist is 1 if it does, 0 if not.
 */
public class Check_client {
    int success;
    ArrayList<Exist> product;

    public int getSuccess() {
        return success;
    }

    public ArrayList<Exist> getProduct() {
        return product;
    }

    public static class Exist {
        int exist;

        public int getExist() {
            return exist;
        }
    }
}

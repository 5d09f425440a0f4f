package com.velleren.organitta.restaurant.Beans;

import java.util.ArrayList;

/**
 * The client's past orders, in the shape of Current_order_model. An order is passed on in a
 * Bundle to be ordered again, so it is Serializable with all it holds.
 */
public class Last_order_pojo {
    int success;
    ArrayList<last> product;

    public int getSuccess() {
        return success;
    }

    public ArrayList<last> getProduct() {
        return product;
    }

    public static class last extends Current_order_model.Order<last.Last> {

        /**
         * One line of a past order: the same keys as a current order's line.
         */
        public static class Last extends Current_order_model.Order_item {
        }
    }
}

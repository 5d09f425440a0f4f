package com.velleren.organitta.restaurant.Beans;

import java.util.ArrayList;

/**
 * Reply of two checks. The availability check fills product: accept_orders "1" while the
 * restaurant takes orders, and the discount percentage in force. The reorder check fills
 * not_exist: "0" when every dish of the order can still be ordered, "1" otherwise.
 */
public class Avaliable_Model {
    int success;
    String not_exist;
    ArrayList<Avaliable> product;

    public int getSuccess() {
        return success;
    }

    public String getNot_exist() {
        return not_exist;
    }

    public ArrayList<Avaliable> getProduct() {
        return product;
    }

    public static class Avaliable {
        String accept_orders, discount_percentage;

        public String getAccept_orders() {
            return accept_orders;
        }

        public String getDiscount_percentage() {
            return discount_percentage;
        }
    }
}

package com.velleren.organitta.restaurant.Beans;

import java.io.Serializable;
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

    public static class last implements Serializable {
        String order_id, order_date, net_price, total_price, vat_percentage, vat_added, charge_cost,
                discount_percentage, total_amount_after_disc;
        ArrayList<Last> items;

        public ArrayList<Last> getItems() {
            return items;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_date() {
            return order_date;
        }

        public String getNet_price() {
            return net_price;
        }

        public String getTotal_price() {
            return total_price;
        }

        public String getVat_percentage() {
            return vat_percentage;
        }

        public String getVat_added() {
            return vat_added;
        }

        public String getCharge_cost() {
            return charge_cost;
        }

        public String getDiscount_percentage() {
            return discount_percentage;
        }

        public String getTotal_amount_after_disc() {
            return total_amount_after_disc;
        }

        /**
         * One line of a past order: the same keys as a current order's line.
         */
        public static class Last extends Current_order_model.Order_item {
        }
    }
}

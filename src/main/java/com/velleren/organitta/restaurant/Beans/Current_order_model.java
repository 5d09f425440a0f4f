/*
 * Maps the current-orders reply: success and a product list of Current_order. Order holds the
 * header amounts and a generic line list, so Last_order_pojo reuses it with its own line type.
 * Every nested type is Serializable, so a whole order can go into a Bundle with its lines and
 * their name lists.
 */
package com.velleren.organitta.restaurant.Beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The client's current orders. Amounts are strings with three decimals ("2.500"); order_status
 * "2" is a cancelled order; deliver_id "1" is a delivery.
 */
public class Current_order_model {
    int success;
    ArrayList<Current_order> product;

    public int getSuccess() {
        return success;
    }

    public ArrayList<Current_order> getProduct() {
        return product;
    }

    /**
     * What a current and a past order both hold; I is the type of its lines.
     */
    public static class Order<I extends Order_item> implements Serializable {
        /**
         * Amounts stay strings, so parse them before any arithmetic or comparison. As strings,
         * "10.000" sorts before "9.000".
         */
        String order_id, order_date, net_price, total_price, vat_percentage, vat_added, charge_cost,
                discount_percentage, total_amount_after_disc;
        ArrayList<I> items;

        public ArrayList<I> getItems() {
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
    }

    /**
     * Adds what only a current order has, its service type and status. A cancelled order is found
     * by comparing order_status with the string "2".
     */
    public static class Current_order extends Order<Order_item> {
        String deliver_id, order_status;

        public String getDeliver_id() {
            return deliver_id;
        }

        public String getOrder_status() {
            return order_status;
        }
    }

    /**
     * One line of an order. type "1" is a meal, which also has a drink, potatoes and four summer
     * meal choices.
     */
    public static class Order_item implements Serializable {
        /**
         * price, size_price and quantity are separate strings, so a line total needs each parsed
         * first.
         */
        String sub_category_name, sub_category_image, type, price, size_price, quantity, drinks_name,
                potatos_name;
        /**
         * These four lists hold only names. Any of them stays null when its key is missing from
         * the reply, so check before iterating.
         */
        ArrayList<Addition> addition;
        ArrayList<Remove> remove;
        ArrayList<Side> side;
        ArrayList<Summer_meal> summer_meal;

        public String getSub_category_name() {
            return sub_category_name;
        }

        public String getSub_category_image() {
            return sub_category_image;
        }

        public String getType() {
            return type;
        }

        public String getPrice() {
            return price;
        }

        public String getSize_price() {
            return size_price;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getDrinks_name() {
            return drinks_name;
        }

        public String getPotatos_name() {
            return potatos_name;
        }

        public ArrayList<Addition> getAddition() {
            return addition;
        }

        public ArrayList<Remove> getRemove() {
            return remove;
        }

        public ArrayList<Side> getSide() {
            return side;
        }

        public ArrayList<Summer_meal> getSummer_meal() {
            return summer_meal;
        }
    }

    /**
     * The four name holders are Serializable because serializing an order for a Bundle walks every
     * object it reaches. One that was not would make that fail with NotSerializableException.
     */
    public static class Addition implements Serializable {
        String addition_name;

        public String getAddition_name() {
            return addition_name;
        }
    }

    public static class Remove implements Serializable {
        String remove_name;

        public String getRemove_name() {
            return remove_name;
        }
    }

    public static class Side implements Serializable {
        String side_name;

        public String getSide_name() {
            return side_name;
        }
    }

    public static class Summer_meal implements Serializable {
        String summer_meal_name;

        public String getSummer_meal_name() {
            return summer_meal_name;
        }
    }
}

/*
 * Gson fills a product list whose element holds two option lists, potatoes and drinks. Each option
 * keeps an id, title and extra price as strings, plus an int check that the screen toggles.
 */
package com.velleren.organitta.restaurant.Beans;

import java.util.ArrayList;

/**
 * The potatoes and drinks a meal comes with, in one Potato_Drinks element. check is the row's
 * selection on screen (1 chosen, 0 not), not a server key.
 */
public class Meal_Additions {
    int success;
    ArrayList<Potato_Drinks> product;

    public int getSuccess() {
        return success;
    }

    /**
     * Both option lists sit inside one element, so they are reached through index 0 of this list.
     */
    public ArrayList<Potato_Drinks> getProduct() {
        return product;
    }

    public static class Potato_Drinks {
        ArrayList<Potatos_Model> potatos;
        ArrayList<Drinks_Model> drinks;

        public ArrayList<Potatos_Model> getPotatos() {
            return potatos;
        }

        public ArrayList<Drinks_Model> getDrinks() {
            return drinks;
        }
    }

    public static class Potatos_Model {
        String potato_id, title, addition_price;
        /**
         * check has no key in the reply, so Gson leaves it 0 and every option starts unchosen.
         */
        int check;

        public String getPotato_id() {
            return potato_id;
        }

        public String getTitle() {
            return title;
        }

        public String getAddition_price() {
            return addition_price;
        }

        public int getCheck() {
            return check;
        }

        /**
         * Only the setters change check. Nothing here keeps a single choice at a time, so picking
         * one row needs the other rows set back to 0.
         */
        public void setCheck(int check) {
            this.check = check;
        }
    }

    public static class Drinks_Model {
        String drink_id, title, addition_price;
        int check;

        public String getDrink_id() {
            return drink_id;
        }

        public String getTitle() {
            return title;
        }

        public String getAddition_price() {
            return addition_price;
        }

        public int getCheck() {
            return check;
        }

        public void setCheck(int check) {
            this.check = check;
        }
    }
}

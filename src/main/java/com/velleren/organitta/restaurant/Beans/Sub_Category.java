package com.velleren.organitta.restaurant.Beans;

import java.io.Serializable;

/**
 * A dish. evaluate is its mean rating as a number string; spicy_show "0" means it has no spicy
 * choice; type "1" marks a meal; show_sides "1" means a side dish must be chosen (the flag of its
 * parent category).
 */
public class Sub_Category implements Serializable {
    String sub_category_id, sub_category_name, sub_category_desc, sub_category_image, evaluate,
            spicy_show, type, parent_category_id, show_sides;

    public String getSub_category_id() {
        return sub_category_id;
    }

    public void setSub_category_id(String sub_category_id) {
        this.sub_category_id = sub_category_id;
    }

    public String getSub_category_name() {
        return sub_category_name;
    }

    public void setSub_category_name(String sub_category_name) {
        this.sub_category_name = sub_category_name;
    }

    public String getSub_category_desc() {
        return sub_category_desc;
    }

    public void setSub_category_desc(String sub_category_desc) {
        this.sub_category_desc = sub_category_desc;
    }

    /**
     * getSub_category_image_name and setSub_category_image both reach the sub_category_image key.
     */
    public String getSub_category_image_name() {
        return sub_category_image;
    }

    public void setSub_category_image(String sub_category_image) {
        this.sub_category_image = sub_category_image;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public String getSpicy_show() {
        return spicy_show;
    }

    public void setSpicy_show(String spicy_show) {
        this.spicy_show = spicy_show;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getParent_category_id() {
        return parent_category_id;
    }

    public void setParent_category_id(String parent_category_id) {
        this.parent_category_id = parent_category_id;
    }

    public String getShow_sides() {
        return show_sides;
    }

    /**
     * One choice of a summer meal; check is its selection on screen (1 chosen, 0 not).
     */
    public static class Summer_Meal_Model {
        String summer_meal;
        int check;

        public String getSummer_meal() {
            return summer_meal;
        }

        public int getCheck() {
            return check;
        }

        public void setCheck(int check) {
            this.check = check;
        }
    }
}

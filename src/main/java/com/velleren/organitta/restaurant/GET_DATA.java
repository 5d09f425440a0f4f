package com.velleren.organitta.restaurant;

import com.velleren.organitta.restaurant.Beans.Additions_Model;
import com.velleren.organitta.restaurant.Beans.Branch_Model;
import com.velleren.organitta.restaurant.Beans.Meal_Additions;
import com.velleren.organitta.restaurant.Beans.Prices_Model;
import com.velleren.organitta.restaurant.Beans.Remove_Response;
import com.velleren.organitta.restaurant.Beans.Sub_Category;

import java.util.ArrayList;

/**
 * What the option lists report to their screen: a choice made (the int is 1 for chosen, 0 for
 * unchosen in the multiple-choice lists, else the row), a choice taken back, and loaded data.
 */
public interface GET_DATA {
    void get_ID(Branch_Model.Branch branch);

    void remove_ID();

    void get_potato(Meal_Additions.Potatos_Model potato);

    void get_drink(Meal_Additions.Drinks_Model drink);

    void remove_potato();

    void remove_drink();

    void getOption_Sandwich(Sub_Category.Summer_Meal_Model meal, int position);

    void get_add(Additions_Model.Addition addition, int chose);

    void get_Meal_additiona(Meal_Additions.Potato_Drinks meal_additions);

    void get_side(Remove_Response.Removes side, int position);

    void get_without(Remove_Response.Removes remove, int chose);

    void getSize(Prices_Model.Price price);

    void get_Price(ArrayList<Prices_Model.Price> prices);
}

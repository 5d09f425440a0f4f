/*
 * Holds one numbered day of a package menu with three MenuItem lists. Unannotated fields mean Gson
 * reads the keys day, meal, sandwish and snake; the sandwish accessors are named getSandwich and
 * setSandwich, and setters keep the given list itself.
 */
package com.velleren.organitta.network.model;

import java.util.ArrayList;

public class Days {
    int day ;
    ArrayList<MenuItem> meal ;
    ArrayList<MenuItem> sandwish ;
    ArrayList<MenuItem> snake ;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public ArrayList<MenuItem> getMeal() {
        return meal;
    }

    public void setMeal(ArrayList<MenuItem> meal) {
        this.meal = meal;
    }

    public ArrayList<MenuItem> getSandwich() {
        return sandwish;
    }

    public void setSandwich(ArrayList<MenuItem> sandwish) {
        this.sandwish = sandwish;
    }

    public ArrayList<MenuItem> getSnake() {
        return snake;
    }

    public void setSnake(ArrayList<MenuItem> snake) {
        this.snake = snake;
    }
}

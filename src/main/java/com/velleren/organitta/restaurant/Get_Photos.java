/*
 * Data_Manger calls these methods as its requests finish, each with one list for the dish. The
 * list is empty, never null, when the load failed or the server did not report success.
 */
package com.velleren.organitta.restaurant;

import com.velleren.organitta.restaurant.Beans.Additions_Model;
import com.velleren.organitta.restaurant.Beans.Remove_Response;
import com.velleren.organitta.restaurant.Beans.Review;
import com.velleren.organitta.restaurant.Beans.Sub_Cat_Images_Model;

import java.util.ArrayList;

/**
 * Receives a dish's details as Data_Manger loads them.
 */
public interface Get_Photos {
    void get_Photos(ArrayList<Sub_Cat_Images_Model.Images> images);

    void get_Comments(ArrayList<Review> reviews);

    void get_Additions(ArrayList<Additions_Model.Addition> additions);

    void get_Removes(ArrayList<Remove_Response.Removes> removes);

    void get_Sides(ArrayList<Remove_Response.Removes> sides);
}

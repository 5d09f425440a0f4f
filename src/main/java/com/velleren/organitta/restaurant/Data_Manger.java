/*
 * Starts the requests for one dish's photos, prices, comments, additions, removable ingredients
 * and sides, plus the meal additions. Each request uses a new Api_Service made from Config's
 * client, and the result goes to a Get_Photos or GET_DATA callback. Every list call except the
 * meal additions uses ListCallback; each subclass only says how to read success and the list from
 * a reply, and where to deliver it. The requests run through enqueue, so the callbacks arrive
 * later, on the main thread, in no fixed order among the calls. Prices, additions, removes, sides
 * and meal additions also send the language stored by SharedPrefsHelper.
 */
package com.velleren.organitta.restaurant;

import android.content.Context;

import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.restaurant.Beans.Additions_Model;
import com.velleren.organitta.restaurant.Beans.Comments_Response;
import com.velleren.organitta.restaurant.Beans.Meal_Additions;
import com.velleren.organitta.restaurant.Beans.Prices_Model;
import com.velleren.organitta.restaurant.Beans.Remove_Response;
import com.velleren.organitta.restaurant.Beans.Review;
import com.velleren.organitta.restaurant.Beans.Sub_Cat_Images_Model;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads a dish's details and hands each list to the screen's callback. A failed load or an
 * unsuccessful reply hands on an empty list (so the screen shows its "none" state), except the
 * meal additions, which are handed on only when loaded.
 */
public class Data_Manger {

    /**
     * The product list of a successful reply, else an empty list.
     */
    private abstract static class ListCallback<T, E> implements Callback<T> {
        /**
         * Reads the reply's success flag, which must be 1 for the list to be used.
         */
        abstract int success(T body);

        /**
         * Returns the reply's list, which may be null.
         */
        abstract ArrayList<E> product(T body);

        /**
         * Passes the final list to the screen's callback; this method never receives null.
         */
        abstract void deliver(ArrayList<E> list);

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            T body = response.body();
            // An empty list is delivered in three cases: a null body (such as a non-2xx status), a
            // success value other than 1, or a null product list. For example, success 0 with
            // three items still delivers an empty list.
            ArrayList<E> list = body != null && success(body) == 1 ? product(body) : null;
            deliver(list != null ? list : new ArrayList<>());
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            // A network or conversion failure also delivers an empty list, so the screen gets one
            // delivery for each request either way.
            deliver(new ArrayList<>());
        }
    }

    private static Api_Service api() {
        // The service is built on every call from Config's shared Retrofit instance, so it uses
        // whatever base URL is in effect when the call is made.
        return Config.getClient().create(Api_Service.class);
    }

    private static String lang(Context context) {
        // Supplies the language code that the localized endpoints use to return names in the
        // user's language.
        return SharedPrefsHelper.getInstance().getLanguage(context);
    }

    public static void getPhtos(Get_Photos data, Context context, String sub_category_id) {
        // The photos request is sent with only the dish id.
        api().get_Images(sub_category_id).enqueue(new ListCallback<Sub_Cat_Images_Model, Sub_Cat_Images_Model.Images>() {
            int success(Sub_Cat_Images_Model body) { return body.getSuccess(); }
            ArrayList<Sub_Cat_Images_Model.Images> product(Sub_Cat_Images_Model body) { return body.getProduct(); }
            void deliver(ArrayList<Sub_Cat_Images_Model.Images> list) { data.get_Photos(list); }
        });
    }

    public static void get_Prices(Context context, GET_DATA data, String sub_category_id) {
        api().get_Prices(sub_category_id, lang(context)).enqueue(new ListCallback<Prices_Model, Prices_Model.Price>() {
            int success(Prices_Model body) { return body.getSuccess(); }
            ArrayList<Prices_Model.Price> product(Prices_Model body) { return body.getProduct(); }
            void deliver(ArrayList<Prices_Model.Price> list) { data.get_Price(list); }
        });
    }

    public static void getComments(Get_Photos data, String sub_category_id) {
        // The comments request is sent with only the dish id, and the reply's product list is made
        // of Review objects.
        api().get_Comments(sub_category_id).enqueue(new ListCallback<Comments_Response, Review>() {
            int success(Comments_Response body) { return body.getSuccess(); }
            ArrayList<Review> product(Comments_Response body) { return body.getProduct(); }
            void deliver(ArrayList<Review> list) { data.get_Comments(list); }
        });
    }

    /**
     * Additions are fetched by parent category id, so every dish in one category gets the same
     * additions list.
     */
    public static void get_Additions(Get_Photos data, Context context, String parent_category_id) {
        api().get_Additions(parent_category_id, lang(context)).enqueue(new ListCallback<Additions_Model, Additions_Model.Addition>() {
            int success(Additions_Model body) { return body.getSuccess(); }
            ArrayList<Additions_Model.Addition> product(Additions_Model body) { return body.getProduct(); }
            void deliver(ArrayList<Additions_Model.Addition> list) { data.get_Additions(list); }
        });
    }

    /**
     * Removable ingredients are also fetched per parent category, not per dish.
     */
    public static void get_Removes(Get_Photos data, Context context, String parent_category_id) {
        api().get_Removes(parent_category_id, lang(context)).enqueue(new ListCallback<Remove_Response, Remove_Response.Removes>() {
            int success(Remove_Response body) { return body.getSuccess(); }
            ArrayList<Remove_Response.Removes> product(Remove_Response body) { return body.getProduct(); }
            void deliver(ArrayList<Remove_Response.Removes> list) { data.get_Removes(list); }
        });
    }

    /**
     * Sides depend only on the language, so every dish asks for the same list.
     */
    public static void get_Sides(Get_Photos data, Context context) {
        api().get_Sides(lang(context)).enqueue(new ListCallback<Remove_Response, Remove_Response.Removes>() {
            int success(Remove_Response body) { return body.getSuccess(); }
            ArrayList<Remove_Response.Removes> product(Remove_Response body) { return body.getProduct(); }
            void deliver(ArrayList<Remove_Response.Removes> list) { data.get_Sides(list); }
        });
    }

    public static void get_Meal_additions(GET_DATA data, Context context) {
        api().get_Meal_additions(lang(context)).enqueue(new Callback<Meal_Additions>() {
            @Override
            public void onResponse(Call<Meal_Additions> call, Response<Meal_Additions> response) {
                Meal_Additions body = response.body();
                // Only the first item of the product list is passed on. A missing body, a success
                // other than 1, or an empty list passes nothing, so the screen keeps what it
                // already had.
                if (body != null && body.getSuccess() == 1 && body.getProduct() != null && body.getProduct().size() > 0) {
                    data.get_Meal_additiona(body.getProduct().get(0));
                }
            }

            // A failed request also delivers nothing, unlike the list calls above.
            @Override
            public void onFailure(Call<Meal_Additions> call, Throwable t) {
            }
        });
    }
}

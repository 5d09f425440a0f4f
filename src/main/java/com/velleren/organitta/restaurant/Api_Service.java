package com.velleren.organitta.restaurant;

import com.velleren.organitta.restaurant.Beans.Additions_Model;
import com.velleren.organitta.restaurant.Beans.Address_Response;
import com.velleren.organitta.restaurant.Beans.Avaliable_Model;
import com.velleren.organitta.restaurant.Beans.Branch_Model;
import com.velleren.organitta.restaurant.Beans.CartResponse;
import com.velleren.organitta.restaurant.Beans.Cart_Response2;
import com.velleren.organitta.restaurant.Beans.Check;
import com.velleren.organitta.restaurant.Beans.Check_client;
import com.velleren.organitta.restaurant.Beans.Comments_Response;
import com.velleren.organitta.restaurant.Beans.Current_order_model;
import com.velleren.organitta.restaurant.Beans.Delivery_Response;
import com.velleren.organitta.restaurant.Beans.DiscountResponse;
import com.velleren.organitta.restaurant.Beans.Last_order_pojo;
import com.velleren.organitta.restaurant.Beans.Login_response;
import com.velleren.organitta.restaurant.Beans.MainModel;
import com.velleren.organitta.restaurant.Beans.Meal_Additions;
import com.velleren.organitta.restaurant.Beans.Menu_Response;
import com.velleren.organitta.restaurant.Beans.Order_respose;
import com.velleren.organitta.restaurant.Beans.Prices_Model;
import com.velleren.organitta.restaurant.Beans.Remove_Response;
import com.velleren.organitta.restaurant.Beans.Sub_Cat_Images_Model;
import com.velleren.organitta.restaurant.Beans.User;
import com.velleren.organitta.restaurant.Beans.fav_Response;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The restaurant API. Paths are relative to the base URL of Config. Beans go as a JSON body,
 * strings as query parameters (reads) or form fields (writes).
 */
public interface Api_Service {

    @POST("login.php")
    Call<Login_response> login2(@Body User user);

    /**
     * The forgot-password check: is there an account with user's phone.
     */
    @POST("check_exist.php")
    Call<Check> checkExist(@Body User user);

    @GET("check_client.php")
    Call<Check_client> check_client(@Query("client_id") String client_id);

    /**
     * The client's cart lines; code is a coupon code ("" for none).
     */
    @GET("get_cart.php")
    Call<Cart_Response2> getCart(@Query("client_id") String client_id, @Query("lang") String lang,
                                 @Query("code") String code);

    @POST("add_to_cart.php")
    Call<Cart_Response2> addTOCart(@Body CartResponse.CartModel cartModel);

    /**
     * Turns the client's cart into an order.
     */
    @POST("confirm_order.php")
    Call<Order_respose> confirm_order2(@Body Order_respose.Order_model order_model);

    @FormUrlEncoded
    @POST("add_payment.php")
    Call<Sub_Cat_Images_Model> add_payment(@Field("client_id") String client_id, @Field("order_id") String order_id,
                                           @Field("total") String total, @Field("status") String status,
                                           @Field("payment_id") String payment_id);

    @GET("menu.php")
    Call<Menu_Response> get_Menu();

    @GET("delivery_types.php")
    Call<Delivery_Response> get_Delivery(@Query("lang") String lang);

    @GET("branches.php")
    Call<Branch_Model> get_Branches(@Query("lang") String lang);

    @GET("current_orders.php")
    Call<Current_order_model> get_current_orders(@Query("client_id") String client_id, @Query("lang") String lang);

    @GET("last_orders.php")
    Call<Last_order_pojo> get_last_orders(@Query("client_id") String client_id, @Query("lang") String lang);

    /**
     * Whether the restaurant takes orders now, and the discount in force.
     */
    @GET("availability.php")
    Call<Avaliable_Model> aval();

    /**
     * Whether every dish of a past order can still be ordered.
     */
    @GET("check_order_exist.php")
    Call<Avaliable_Model> check_order_exist(@Query("order_id") String order_id, @Query("lang") String lang);

    @FormUrlEncoded
    @POST("delete_comment.php")
    Call<Sub_Cat_Images_Model> delte_Comment(@Field("comment_id") String comment_id);

    @FormUrlEncoded
    @POST("delete_favourite.php")
    Call<fav_Response> deleteFromFavo(@Field("client_id") String client_id,
                                      @Field("sub_category_id") String sub_category_id);

    // A dish's details, loaded by Data_Manger

    @GET("sub_category_images.php")
    Call<Sub_Cat_Images_Model> get_Images(@Query("sub_category_id") String sub_category_id);

    @GET("sizes.php")
    Call<Prices_Model> get_Prices(@Query("sub_category_id") String sub_category_id, @Query("lang") String lang);

    @GET("comments.php")
    Call<Comments_Response> get_Comments(@Query("sub_category_id") String sub_category_id);

    @GET("additions.php")
    Call<Additions_Model> get_Additions(@Query("parent_category_id") String parent_category_id,
                                        @Query("lang") String lang);

    @GET("removes.php")
    Call<Remove_Response> get_Removes(@Query("parent_category_id") String parent_category_id,
                                      @Query("lang") String lang);

    @GET("sides.php")
    Call<Remove_Response> get_Sides(@Query("lang") String lang);

    @GET("meal_additions.php")
    Call<Meal_Additions> get_Meal_additions(@Query("lang") String lang);

    // The home, the cart and checkout, addresses, favourites, reviews and accounts

    /**
     * The home: slider, parent categories (each with its dishes), most requested, latest.
     */
    @GET("home.php")
    Call<MainModel> get_Home(@Query("lang") String lang);

    /**
     * The client's cart lines as shown (the same reply as getCart), then the summary element.
     */
    @GET("get_cart.php")
    Call<CartResponse> get_Cart(@Query("client_id") String client_id, @Query("lang") String lang,
                                @Query("code") String code);

    /**
     * Ordering a past order again: the client's cart is replaced by the order's lines at today's
     * prices; the reply is the cart, as get_Cart.
     */
    @FormUrlEncoded
    @POST("reorder.php")
    Call<CartResponse> reorder(@Field("client_id") String client_id, @Field("order_id") String order_id,
                               @Field("lang") String lang);

    /**
     * The totals of the client's cart for a service type (deliver_id "1" adds the delivery
     * charge), with the coupon code if it is valid ("" for none).
     */
    @GET("check_code.php")
    Call<DiscountResponse> check_code(@Query("client_id") String client_id, @Query("code") String code,
                                      @Query("deliver_id") String deliver_id, @Query("lang") String lang);

    @GET("addresses.php")
    Call<Address_Response> get_Addresses(@Query("client_id") String client_id);

    /**
     * Adds an address; the reply lists all the client's addresses, the new one last.
     */
    @FormUrlEncoded
    @POST("add_address.php")
    Call<Address_Response> add_Address(@Field("client_id") String client_id, @Field("block") String block,
                                       @Field("road") String road, @Field("building") String building,
                                       @Field("flat_office") String flat_office, @Field("notes") String notes);

    @GET("favourites.php")
    Call<fav_Response> get_Favourites(@Query("client_id") String client_id, @Query("lang") String lang);

    @FormUrlEncoded
    @POST("add_comment.php")
    Call<Sub_Cat_Images_Model> add_Comment(@Field("client_id") String client_id,
                                           @Field("sub_category_id") String sub_category_id,
                                           @Field("comment") String comment, @Field("rate") String rate);

    @FormUrlEncoded
    @POST("edit_comment.php")
    Call<Sub_Cat_Images_Model> edit_Comment(@Field("comment_id") String comment_id,
                                            @Field("comment") String comment, @Field("rate") String rate);

    /**
     * A new account (client_name, client_phone, client_password, lang, type, device_token); on
     * success product holds the new user, as in login2.
     */
    @POST("register.php")
    Call<Login_response> register(@Body User user);

    @FormUrlEncoded
    @POST("update_password.php")
    Call<Sub_Cat_Images_Model> update_Password(@Field("client_id") String client_id,
                                               @Field("password") String password);
}

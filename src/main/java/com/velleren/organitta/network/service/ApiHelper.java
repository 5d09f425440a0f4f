/*
 * Declares the backend's HTTP endpoints as Retrofit annotations. Each method names a relative PHP
 * path and says how its arguments travel: as a converted body (@Body), URL query parameters
 * (@Query), multipart parts (@Multipart/@Part) or form fields (@FormUrlEncoded/@Field). Retrofit
 * generates a working client from this interface at runtime. AppApiHelper builds that client and
 * implements the interface by forwarding to it. Every method except send_Token returns an RxJava
 * Observable that sends its request when subscribed; send_Token returns a Retrofit Call that the
 * caller must execute or enqueue.
 */
package com.velleren.organitta.network.service;

import com.velleren.organitta.network.model.AboutResponse;
import com.velleren.organitta.network.model.Client;
import com.velleren.organitta.network.model.ContactUsResponse;
import com.velleren.organitta.network.model.RegionsResponse;
import com.velleren.organitta.network.model.RenewPackage;
import com.velleren.organitta.network.model.TermsConditionsResponse;
import com.velleren.organitta.network.requests.AddAddressRequest;
import com.velleren.organitta.network.requests.CanChoosePackageRequest;
import com.velleren.organitta.network.requests.DeleteAddressRequest;
import com.velleren.organitta.network.requests.LoginRequest;
import com.velleren.organitta.network.requests.RemainingDaysRequest;
import com.velleren.organitta.network.responses.AddressesResponse;
import com.velleren.organitta.network.responses.ClientPackagesResponse;
import com.velleren.organitta.network.responses.DeliveryWayResponse;
import com.velleren.organitta.network.responses.LoginResponse;
import com.velleren.organitta.network.responses.MainResponse;
import com.velleren.organitta.network.responses.MenuItemResponse;
import com.velleren.organitta.network.responses.MenuTypesResponse;
import com.velleren.organitta.network.responses.RegisterResponse;
import com.velleren.organitta.network.responses.SuccessMessageResponse;
import com.velleren.organitta.restaurant.Beans.PaymentResponse;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Paths have no leading slash, so Retrofit resolves each one against the base URL's last directory
 * rather than the host root.
 */
public interface ApiHelper {

    /**
     * The LoginRequest object is serialized by the Gson converter; restorePassword and
     * updatePassword reuse the same request type.
     */
    @POST("login.php")
    Observable<LoginResponse> loginUser(@Body LoginRequest loginRequest);

    /**
     * Each String argument becomes its own form-data part, named by its annotation. A null
     * argument is left out of the body rather than sent empty.
     */
    @Multipart
    @POST("registerations.php")
    Observable<RegisterResponse> registerUser(@Part("email")String email,
                                              @Part("lang")String lang,
                                              @Part("name")String name,
                                              @Part("phone")String phone,
                                              @Part("password")String password,
                                              @Part("type")String type,
                                              @Part("device_token")String device_token
    );

    /**
     * This overload posts to the same endpoint and adds a file part. The part has no name in its
     * annotation because a MultipartBody.Part carries its own name and headers, so the caller must
     * build it with the field name the server expects.
     */
    @Multipart
    @POST("registerations.php")
    Observable<RegisterResponse> registerUser(@Part("email")String email,
                                              @Part("lang")String lang,
                                              @Part("name")String name,
                                              @Part("phone")String phone,
                                              @Part("password")String password,
                                              @Part("type")String type,
                                              @Part("device_token")String device_token,
                                              @Part MultipartBody.Part file
    );

    /**
     * Sends the same fields as registration plus client_id, along with an image part that the
     * caller builds with its own form-data name.
     */
    @Multipart
    @POST("update-client-profile.php")
    Observable<RegisterResponse> updateUser(@Part("email")String email,
                                            @Part("lang")String lang,
                                            @Part("name")String name,
                                            @Part("phone")String phone,
                                            @Part("password")String password,
                                            @Part("type")String type,
                                            @Part("client_id")String client_id,
                                            @Part("device_token")String device_token,
                                            @Part MultipartBody.Part file
    );

    /**
     * This overload posts the same update without an image, so the request contains only the eight
     * text parts.
     */
    @Multipart
    @POST("update-client-profile.php")
    Observable<RegisterResponse> updateUser(@Part("email")String email,
                                            @Part("lang")String lang,
                                            @Part("name")String name,
                                            @Part("phone")String phone,
                                            @Part("password")String password,
                                            @Part("type")String type,
                                            @Part("client_id")String client_id,
                                            @Part("device_token")String device_token
    );

    /**
     * Unlike the other methods, this returns a Call: nothing is sent until the caller runs
     * execute() on the current thread or enqueue() with a callback.
     */
    @POST("update-token.php")
    Call<SuccessMessageResponse> send_Token(@Body Client client);

    @POST("check-number-exist_forget_pass.php")
    Observable<SuccessMessageResponse> restorePassword(@Body LoginRequest loginRequest);

    @POST("update_pass_forget_pass.php")
    Observable<SuccessMessageResponse> updatePassword(@Body LoginRequest loginRequest);

    /**
     * Query values are appended in parameter order, so getMainPage("en", "7") requests
     * main_page.php?lang=en&client_id=7. A null value drops that parameter from the URL.
     */
    @GET("main_page.php")
    Observable<MainResponse> getMainPage(@Query("lang")String lang ,@Query("client_id")String clientId);

    @GET("get-menu-types.php")
    Observable<MenuTypesResponse> getMenuTypes(@Query("lang")String lang ,@Query("package_id")String packageId);

    /**
     * Adding and editing an address share the AddAddressRequest body and differ only in the
     * endpoint they post to.
     */
    @POST("add-client-address.php")
    Observable<SuccessMessageResponse> addAddress(@Body AddAddressRequest addAddressRequest);

    @POST("delete-client-address.php")
    Observable<SuccessMessageResponse> deleteClientAddress(@Body DeleteAddressRequest deleteAddressRequest);

    @POST("edit-client-address.php")
    Observable<SuccessMessageResponse> editAddress(@Body AddAddressRequest addAddressRequest);

    /**
     * The answer comes back as a SuccessMessageResponse rather than a boolean, so callers read the
     * outcome from that object.
     */
    @POST("check-client-choose-package.php")
    Observable<SuccessMessageResponse> checkCanChoosePackage(@Body CanChoosePackageRequest canChoosePackageRequest);

    /**
     * All fifteen values are Strings sent as application/x-www-form-urlencoded fields. The caller
     * must therefore format dates, counts and IDs itself. A null value, such as an unused
     * skip_days, is omitted from the form.
     */
    @FormUrlEncoded
    @POST("add-package-android.php")
    Observable<SuccessMessageResponse> addPackage(
            @Field("lang")String lang ,
            @Field("client_id")String clientId,
            @Field("package_id")String packageId,
            @Field("period")String period,
            @Field("start_date")String startDate,
            @Field("client_address_id")String clientAddressId,
            @Field("comment")String comment,
            @Field("payment_method")String paymentMethod,
            @Field("days")String days,
            @Field("duration")String duration,
            @Field("device_type")String deviceType,
            @Field("skip_days")String skip_days,
            @Field("deliver_id")String deliver_id,
            @Field("mobile_version")String mobile_version,
            @Field("session_id")String session_id
    );

    /**
     * Carries both a single day field and a days field; each is forwarded exactly as the caller
     * formats it.
     */
    @FormUrlEncoded
    @POST("edit-package-android.php")
    Observable<SuccessMessageResponse> editPackage(
            @Field("lang")String lang ,
            @Field("client_id")String clientId,
            @Field("client_package_id")String clientPackageId,
            @Field("day")String day,
            @Field("days")String days,
            @Field("mobile_version")String mobileVersion
    );

    @GET("get-client-addresses.php")
    Observable<AddressesResponse> getAddressList(@Query("lang")String lang ,@Query("client_id")String clientId);

    /**
     * Items are looked up by menu type and day, both passed as query strings; for example,
     * lang=en, menu_type_id=3, day=2 yields three query parameters.
     */
    @GET("get-items-by-menu-type-id.php")
    Observable<MenuItemResponse> getMenuTypeItems(
            @Query("lang")String lang,
            @Query("menu_type_id")String menuTypeId ,
            @Query("day")String day
    );

    /**
     * A type of "1" asks for the client's current packages, "2" for the previous ones.
     */
    @GET("get-client-package.php")
    Observable<ClientPackagesResponse> getClientPackage(
            @Query("lang")String lang,
            @Query("client_id")String clientId ,
            @Query("type")String type
    );

    /**
     * The about, contact, terms and regions lookups take only the language and return their own
     * response types.
     */
    @GET("get-about.php")
    Observable<AboutResponse> getAbout(@Query("lang")String lang);

    @GET("get-contact.php")
    Observable<ContactUsResponse> getContactUs(@Query("lang")String lang);

    @GET("get-terms-conditions.php")
    Observable<TermsConditionsResponse> getTermsConditions(@Query("lang")String lang);

    @GET("get-regions.php")
    Observable<RegionsResponse> getRegions(@Query("lang")String lang);

    @POST("renew-package.php")
    Observable<SuccessMessageResponse> renewPackage(@Body RenewPackage renewPackage);

    /**
     * Cancelling a day is sent as a GET, with all three values in the query string; cancel_date is
     * whatever string the caller formats.
     */
    @GET("cancel-day-from-client-package.php")
    Observable<SuccessMessageResponse> cancelDay(@Query("lang")String lang ,@Query("client_id")String clientId, @Query("cancel_date")String cancel_date );

    /**
     * The body is returned as raw text rather than a parsed object. This depends on the scalars
     * converter in AppApiHelper, which handles String responses, so the caller must parse the
     * content itself.
     */
    @GET("get-notify.php")
    Observable<String> getNotifications(@Query("lang")String lang ,@Query("client_id")String client_id);

    @GET("get-delivered-way.php")
    Observable<DeliveryWayResponse> getDeliveryWay(
            @Query("lang")String lang,
            @Query("client_id")String clientId ,
            @Query("package_id")String package_id
    );

    @POST("check-remaining-days.php")
    Observable<SuccessMessageResponse> checkRemainingDays(@Body RemainingDaysRequest remainingDaysRequest);

    /**
     * The response type comes from the restaurant Beans package rather than the network responses
     * package.
     */
    @GET("get-payment_methods.php")
    Observable<PaymentResponse> getPaymentMethod(@Query("lang")String lang);

    /**
     * Uploads an image for one client package: two text parts plus a file part that the caller
     * builds, named and typed for the server.
     */
    @Multipart
    @POST("add-image.php")
    Observable<SuccessMessageResponse> addImage(@Part("client_package_id")String client_package_id ,
                                                @Part("lang")String lang ,
                                                @Part MultipartBody.Part file
    );

}

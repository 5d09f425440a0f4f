/*
 * Supplies one shared implementation of ApiHelper. The first getInstance call builds an OkHttp
 * client with logging and long timeouts, then a Retrofit instance with an RxJava2 call adapter and
 * converters, and finally the generated ApiHelper proxy kept in apiHelper. Each interface method
 * then passes its arguments unchanged to that proxy, so callers depend only on ApiHelper while all
 * configuration stays in this class.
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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class AppApiHelper implements ApiHelper {
    private Retrofit retrofit;
    /**
     * The Retrofit-generated proxy that every overriding method delegates to. It is assigned once,
     * during construction.
     */
    private ApiHelper apiHelper;
    /**
     * Lazily created on the first getInstance call and then kept for the life of the class.
     */
    private static AppApiHelper instance;

    /**
     * The first call constructs the helper, which builds the whole client stack; later calls
     * return that same object. All callers therefore share one OkHttp client, with its connection
     * pool and timeouts.
     */
    public static AppApiHelper getInstance() {
        if (instance == null) {
            instance = new AppApiHelper();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance and buildService runs once per
     * created instance.
     */
    private AppApiHelper() {
        buildService();
    }

    /**
     * The steps run in dependency order: the interceptor and Gson instance go into the OkHttp
     * client and Retrofit builder, and only the finished Retrofit can create the proxy.
     */
    private void buildService() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Request bodies carry passwords, so only request lines are logged
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // Lenient parsing lets Gson accept slightly malformed JSON, such as unquoted names or
        // single-quoted strings, instead of failing the request with a parse error.
        Gson gson = new GsonBuilder().setLenient().create();

        // Connecting may take up to 60 seconds. The read and write timeouts apply to each wait for
        // data, so a slow image upload or response fails only after 120 seconds with no bytes
        // moving, not 120 seconds in total.
        OkHttpClient okhttpClient = new OkHttpClient().newBuilder().connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS).writeTimeout(120, TimeUnit.SECONDS)
                .addInterceptor(httpLoggingInterceptor)
                .build();

        // Retrofit asks converter factories in the order they were added. The first scalars
        // factory therefore handles String parts and the String body of getNotifications as plain
        // text, and the first Gson factory, using the lenient instance, handles every other body
        // and response type.
        retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okhttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .baseUrl(System.getProperty("organitta.api.url", "https://meal-plans.example/system/api/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // Retrofit reads the annotations of each method on its first call, so a mistake in
        // ApiHelper shows up then, not at this line.
        apiHelper = retrofit.create(ApiHelper.class);
    }

    /**
     * The forwarding methods add no logic. Each returned Observable comes from the synchronous
     * RxJava2 adapter, so its request runs on whichever thread subscribes.
     */
    @Override
    public Observable<RegisterResponse> registerUser(String email, String lang, String name, String phone, String password, String type, String device_token) {
        return apiHelper.registerUser(email, lang, name, phone, password, type, device_token);
    }

    /**
     * Picks the interface overload with the file part, so the server receives the same text parts
     * plus the caller's image.
     */
    @Override
    public Observable<RegisterResponse> registerUser(String email, String lang, String name, String phone, String password, String type, String device_token, MultipartBody.Part file) {
        return apiHelper.registerUser(email, lang, name, phone, password, type, device_token, file);
    }

    @Override
    public Observable<RegisterResponse> updateUser(String email, String lang, String name, String phone, String password, String type, String client_id, String device_token, MultipartBody.Part file) {
        return apiHelper.updateUser(email, lang, name, phone, password, type, client_id, device_token, file);
    }

    @Override
    public Observable<RegisterResponse> updateUser(String email, String lang, String name, String phone, String password, String type, String client_id, String device_token) {
        return apiHelper.updateUser(email, lang, name, phone, password, type, client_id, device_token);
    }

    @Override
    public Observable<LoginResponse> loginUser(LoginRequest loginRequest) {
        return apiHelper.loginUser(loginRequest);
    }

    /**
     * Returns the Call directly; the token is sent only when the caller executes or enqueues it.
     */
    @Override
    public Call<SuccessMessageResponse> send_Token(Client client) {
        return apiHelper.send_Token(client);
    }

    @Override
    public Observable<SuccessMessageResponse> restorePassword(LoginRequest loginRequest) {
        return apiHelper.restorePassword(loginRequest);
    }

    @Override
    public Observable<SuccessMessageResponse> updatePassword(LoginRequest loginRequest) {
        return apiHelper.updatePassword(loginRequest);
    }

    @Override
    public Observable<MainResponse> getMainPage(String lang, String clientId) {
        return apiHelper.getMainPage(lang, clientId);
    }

    @Override
    public Observable<MenuTypesResponse> getMenuTypes(String lang, String packageId) {
        return apiHelper.getMenuTypes(lang, packageId);
    }

    @Override
    public Observable<SuccessMessageResponse> addAddress(AddAddressRequest addAddressRequest) {
        return apiHelper.addAddress(addAddressRequest);
    }

    @Override
    public Observable<SuccessMessageResponse> editAddress(AddAddressRequest addAddressRequest) {
        return apiHelper.editAddress(addAddressRequest);
    }

    @Override
    public Observable<SuccessMessageResponse> checkCanChoosePackage(CanChoosePackageRequest canChoosePackageRequest) {
        return apiHelper.checkCanChoosePackage(canChoosePackageRequest);
    }

    /**
     * All fifteen parameters are Strings, so they must stay in the interface's order. Swapping two
     * of them would still compile but would send each value under the wrong field name.
     */
    @Override
    public Observable<SuccessMessageResponse> addPackage(String lang, String clientId, String packageId, String period, String startDate, String clientAddressId, String comment, String paymentMethod, String days, String duration, String deviceType, String skipDays, String deliverId, String mobileVersion, String sessionId) {
        return apiHelper.addPackage(lang, clientId, packageId, period, startDate, clientAddressId, comment, paymentMethod, days, duration, deviceType, skipDays, deliverId, mobileVersion, sessionId);
    }

    @Override
    public Observable<SuccessMessageResponse> editPackage(String lang, String clientId, String clientPackageId, String day, String days, String mobileVersion) {
        return apiHelper.editPackage(lang, clientId, clientPackageId, day, days, mobileVersion);
    }

    @Override
    public Observable<AddressesResponse> getAddressList(String lang, String clientId) {
        return apiHelper.getAddressList(lang, clientId);
    }

    @Override
    public Observable<MenuItemResponse> getMenuTypeItems(String lang, String menuTypeId, String day) {
        return apiHelper.getMenuTypeItems(lang, menuTypeId, day);
    }

    @Override
    public Observable<ClientPackagesResponse> getClientPackage(String lang, String clientId, String type) {
        // The type argument is passed through untouched, so its meaning is set by the interface
        // documentation and the server, not here.
        return apiHelper.getClientPackage(lang, clientId, type);
    }

    @Override
    public Observable<AboutResponse> getAbout(String lang) {
        return apiHelper.getAbout(lang);
    }

    @Override
    public Observable<ContactUsResponse> getContactUs(String lang) {
        return apiHelper.getContactUs(lang);
    }

    @Override
    public Observable<TermsConditionsResponse> getTermsConditions(String lang) {
        return apiHelper.getTermsConditions(lang);
    }

    @Override
    public Observable<RegionsResponse> getRegions(String lang) {
        return apiHelper.getRegions(lang);
    }

    @Override
    public Observable<SuccessMessageResponse> renewPackage(RenewPackage renewPackage) {
        return apiHelper.renewPackage(renewPackage);
    }

    @Override
    public Observable<SuccessMessageResponse> cancelDay(String lang, String clientId, String cancel_date) {
        return apiHelper.cancelDay(lang, clientId, cancel_date);
    }

    /**
     * The Observable emits the raw response text produced by the scalars converter, not a parsed
     * model.
     */
    @Override
    public Observable<String> getNotifications(String lang, String client_id) {
        return apiHelper.getNotifications(lang, client_id);
    }

    @Override
    public Observable<DeliveryWayResponse> getDeliveryWay(String lang, String clientId, String package_id) {
        return apiHelper.getDeliveryWay(lang, clientId, package_id);
    }

    @Override
    public Observable<SuccessMessageResponse> checkRemainingDays(RemainingDaysRequest remainingDaysRequest) {
        return apiHelper.checkRemainingDays(remainingDaysRequest);
    }

    @Override
    public Observable<PaymentResponse> getPaymentMethod(String lang) {
        return apiHelper.getPaymentMethod(lang);
    }

    @Override
    public Observable<SuccessMessageResponse> addImage(String client_package_id, String lang, MultipartBody.Part file) {
        // The file part is forwarded as given, so its name and media type are whatever the caller
        // set when building it.
        return apiHelper.addImage(client_package_id, lang, file);
    }

    @Override
    public Observable<SuccessMessageResponse> deleteClientAddress(DeleteAddressRequest deleteAddressRequest) {
        // Like the other methods, this only forwards; a failed request reaches subscribers as an
        // onError signal, not as an exception thrown from this call.
        return apiHelper.deleteClientAddress(deleteAddressRequest);
    }
}

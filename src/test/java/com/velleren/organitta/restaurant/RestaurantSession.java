package com.velleren.organitta.restaurant;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velleren.organitta.AppTest;
import com.velleren.organitta.R;
import com.velleren.organitta.restaurant.Beans.User;
import com.velleren.organitta.restaurant.activities.Payment;
import com.velleren.organitta.restaurant.activities.RestaurantMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The restaurant job tests' shared steps: the session, the payment, the popup and the toast they wait for. */
final class RestaurantSession {

    private RestaurantSession() {
    }

    /**
     * The card payment on Payment's page: the gateway's first page (the one Payment loaded) gives
     * the payment id; the card form declines every card and leads to the failure address, which the
     * WebView hands to Payment. paid: the test itself builds the success address instead. Returns
     * the payment id.
     */
    static String pay(Payment payment, boolean paid) {
        WebView web = payment.findViewById(R.id.pdf);
        String first = shadowOf(web).getLastLoadedUrl();
        Matcher id = Pattern.compile("id=\"PaymentID\"[^>]*value=\"(\\d+)\"").matcher(AppTest.get(first));
        id.find();
        String folder = first.substring(0, first.indexOf("init.php"));
        String address = paid ? folder + "result.php?status=success&PaymentId=" + id.group(1)
                : AppTest.get(folder + "pay.php?PaymentID=" + id.group(1));
        shadowOf(web).getWebViewClient().onPageFinished(web, address);
        AppTest.idle();
        return id.group(1);
    }

    /** A client (a new account for a new phone) whose session the app holds, as after logging in. */
    static String logIn(String phone) {
        JsonObject reply = AppTest.restaurantApi("register.php?client_name=Tester&client_password=pw123&lang=en&client_phone=" + phone);
        if (reply.get("success").getAsInt() != 1) {
            reply = AppTest.restaurantApi("login.php?client_password=" + (phone.equals("33000001") ? "rest1234" : "pw123") + "&client_phone=" + phone);
        }
        User user = new Gson().fromJson(reply.getAsJsonArray("product").get(0), User.class);
        SharedPrefManager.getInstance(RuntimeEnvironment.getApplication()).userLogin(user);
        return user.getClient_id();
    }

    static RestaurantMainActivity restaurant() {
        return Robolectric.buildActivity(RestaurantMainActivity.class).setup().get();
    }

    /** The content of the popup window shown last. */
    static View popup() {
        AppTest.waitFor(() -> AppTest.latestPopup() != null);
        return AppTest.latestPopup().getContentView();
    }

    /** Waits until the restaurant API's requests are answered, then runs their callbacks. */
    static void replied() {
        Dispatcher calls = ((OkHttpClient) Config.getClient().callFactory()).dispatcher();
        AppTest.waitFor(() -> calls.runningCallsCount() == 0);
        AppTest.idle();
    }

    static void waitForToast(String text) {
        AppTest.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}

package com.velleren.organitta.restaurant;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velleren.organitta.AppTest;
import com.velleren.organitta.R;
import com.velleren.organitta.restaurant.Beans.User;
import com.velleren.organitta.restaurant.activities.Payment;
import com.velleren.organitta.restaurant.activities.RestaurantMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The restaurant job tests' shared steps: the server's own endpoints, the session, finding and clicking what is shown. */
final class RestaurantSession {

    private RestaurantSession() {
    }

    /** A GET of the restaurant API (parameters in the query), its JSON reply. */
    static JsonObject api(String pathAndQuery) {
        return JsonParser.parseString(get(System.getProperty("organitta.restaurant.url") + pathAndQuery)).getAsJsonObject();
    }

    /** The body of a GET, or where it redirects to. */
    static String get(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(false);
            if (connection.getHeaderField("Location") != null) {
                return new URL(new URL(url), connection.getHeaderField("Location")).toString();
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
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
        Matcher id = Pattern.compile("id=\"PaymentID\"[^>]*value=\"(\\d+)\"").matcher(get(first));
        id.find();
        String folder = first.substring(0, first.indexOf("init.php"));
        String address = paid ? folder + "result.php?status=success&PaymentId=" + id.group(1)
                : get(folder + "pay.php?PaymentID=" + id.group(1));
        shadowOf(web).getWebViewClient().onPageFinished(web, address);
        shadowOf(Looper.getMainLooper()).idle();
        return id.group(1);
    }

    /** A client (a new account for a new phone) whose session the app holds, as after logging in. */
    static String logIn(String phone) {
        JsonObject reply = api("register.php?client_name=Tester&client_password=pw123&lang=en&client_phone=" + phone);
        if (reply.get("success").getAsInt() != 1) {
            reply = api("login.php?client_password=" + (phone.equals("33000001") ? "rest1234" : "pw123") + "&client_phone=" + phone);
        }
        User user = new Gson().fromJson(reply.getAsJsonArray("product").get(0), User.class);
        SharedPrefManager.getInstance(RuntimeEnvironment.getApplication()).userLogin(user);
        return user.getClient_id();
    }

    static RestaurantMainActivity restaurant() {
        return Robolectric.buildActivity(RestaurantMainActivity.class).setup().get();
    }

    static Fragment shown(RestaurantMainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Waits for the screen to show the text, then clicks the nearest view around it that takes clicks. */
    static void click(View root, String text) {
        clickable(root, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The nearest view around the shown text that takes clicks (a list's row, a card). */
    static View clickable(View root, String text) {
        AppTest.waitFor(() -> find(root, text) != null);
        View view = find(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The content of the popup window shown last. */
    static View popup() {
        AppTest.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void waitForToast(String text) {
        AppTest.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}

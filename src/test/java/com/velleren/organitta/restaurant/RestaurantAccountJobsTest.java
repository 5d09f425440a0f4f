/*
 * Exercises the restaurant's account screens against the test server: logging in with its refusals
 * and the cart count it loads, signing up with an SMS code, and replacing a forgotten password.
 * Accounts and cart lines are set up directly through Api_Service, built on Config's client, so
 * the screens meet a server that already holds them. The same service then checks what the screens
 * did. Each flow starts from RestaurantMainActivity's account tab and follows the activity each
 * screen starts next.
 */
package com.velleren.organitta.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.velleren.organitta.AppTest;
import com.velleren.organitta.R;
import com.velleren.organitta.restaurant.Beans.CartResponse;
import com.velleren.organitta.restaurant.Beans.Login_response;
import com.velleren.organitta.restaurant.Beans.User;
import com.velleren.organitta.restaurant.activities.Forget_Pass;
import com.velleren.organitta.restaurant.activities.Login_Activity;
import com.velleren.organitta.restaurant.activities.Phone_verfication;
import com.velleren.organitta.restaurant.activities.RestaurantMainActivity;
import com.velleren.organitta.restaurant.activities.Signup_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

public class RestaurantAccountJobsTest extends AppTest {

    /** J2: empty fields, a wrong password, a server out of reach or in error are refused (the wait ends); then the cart count starts from the server's cart. */
    @Test
    public void logInCountsTheServersCart() throws IOException {
        // The account and its two cart lines exist on the server before the app logs in, so the
        // cart count can only come from the server.
        String id = account("Nour", "33140001", "nour1234");
        addToCart(id, "7", "13");
        addToCart(id, "8", "16");
        Login_Activity login = openLogin();
        click(login, R.id.btn_login);
        assertEquals("Please enter your phone number", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edittxt_phone, "33140001");
        click(login, R.id.btn_login);
        assertEquals("Please enter your password", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edittxt_password, "nour9999");
        click(login, R.id.btn_login);
        waitFor(() -> "Wrong phone number or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SharedPrefManager.getInstance(login).isLoggedIn());
        try {
            // Two failing addresses are tried: nothing answers at port 1 on the local host, and
            // the second points at a different folder on the test server.
            for (String server : new String[] {"http://127.0.0.1:1/", SERVER + "none/"}) {
                System.setProperty("organitta.restaurant.url", server);
                // Clearing the last toast makes the wait see this attempt's message. Otherwise the
                // previous attempt's toast, with the same text, would end the wait at once.
                ShadowToast.reset();
                click(login, R.id.btn_login);
                waitFor(() -> login.getString(R.string.something_wrong).equals(ShadowToast.getTextOfLatestToast()));
                // A failed request must still close the waiting dialog.
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
            }
        } finally {
            // Restoring the address in finally keeps the remaining steps, and later tests, on the
            // working API even when an assertion above fails.
            System.setProperty("organitta.restaurant.url", SERVER + "restaurant/api/");
        }

        type(login, R.id.edittxt_password, "nour1234");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        RestaurantMainActivity main = next(login, RestaurantMainActivity.class);
        assertEquals(id, SharedPrefManager.getInstance(main).getUser().getClient_id());
        // Two cart lines were added above, so the stored count and the badge both read 2.
        assertEquals(2, SharedPrefManager.getInstance(main).get_Cart());
        assertEquals("2", text(main, R.id.num));
        assertEquals("Logout", text(main, R.id.bar_account));
    }

    /** J3: every field is needed, a known phone is refused, the SMS code (a wrong one first) makes the account. */
    @Test
    public void signUpMakesAnAccountThatLogsIn() throws IOException {
        Login_Activity login = openLogin();
        click(login, R.id.txtview_register);
        Signup_Activity signup = next(login, Signup_Activity.class);
        type(signup, R.id.edittxt_name, "Layla");
        // This phone already has an account, so once the password is filled in the server refuses
        // it.
        type(signup, R.id.edittxt_phone, "33000001");
        click(signup, R.id.btn_register);
        assertEquals("Please fill in all the fields", ShadowToast.getTextOfLatestToast());
        type(signup, R.id.edittxt_password, "layla123");
        click(signup, R.id.btn_register);
        waitFor(() -> "This phone number already has an account".equals(ShadowToast.getTextOfLatestToast()));
        type(signup, R.id.edittxt_phone, "33140002");
        click(signup, R.id.btn_register);
        waitFor(() -> shadowOf(signup).peekNextStartedActivity() != null);

        Phone_verfication verification = next(signup, Phone_verfication.class);
        // sentCode reads the code sent by SMS to this phone, given in international form.
        String code = sentCode("+97333140002");
        // Whatever the real code is, the typed one differs from it, so this attempt always fails.
        type(verification, R.id.pinview_code, code.equals("000000") ? "111111" : "000000");
        click(verification, R.id.btn_confirm);
        waitFor(() -> "Phone verification failed".equals(ShadowToast.getTextOfLatestToast()));
        type(verification, R.id.pinview_code, code);
        click(verification, R.id.btn_confirm);
        waitFor(verification::isFinishing);
        assertEquals("Registered successfully", ShadowToast.getTextOfLatestToast());
        RestaurantMainActivity main = next(verification, RestaurantMainActivity.class);
        assertEquals("Logout", text(main, R.id.bar_account));

        // Logging in through the API checks that the account exists with this password and is the
        // one the app stored.
        Login_response reply = logIn("33140002", "layla123");
        assertEquals(1, reply.getSuccess());
        assertEquals(SharedPrefManager.getInstance(main).getUser().getClient_id(), reply.getProduct().get(0).getClient_id());
    }

    /** J4: offline and an unknown phone are refused; after the SMS code and a new password twice, only the new one logs in. */
    @Test
    public void forgottenPasswordIsReplaced() throws IOException {
        account("Hassan", "33140003", "old12345");
        Login_Activity login = openLogin();
        click(login, R.id.forget);
        Forget_Pass forget = next(login, Forget_Pass.class);
        // The active network is saved so it can be put back after the offline attempt.
        ConnectivityManager network = forget.getSystemService(ConnectivityManager.class);
        NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        type(forget, R.id.edittxt_phone, "33140003");
        click(forget, R.id.btn_register);
        // With no active network the screen refuses before any request is made, and shows no
        // waiting dialog.
        assertEquals(forget.getString(R.string.networkerror), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(network).setActiveNetworkInfo(connected);
        type(forget, R.id.edittxt_phone, "33009999");
        click(forget, R.id.btn_register);
        waitFor(() -> "This phone number is not registered".equals(ShadowToast.getTextOfLatestToast()));
        type(forget, R.id.edittxt_phone, "33140003");
        click(forget, R.id.btn_register);
        waitFor(() -> shadowOf(forget).peekNextStartedActivity() != null);

        Phone_verfication verification = next(forget, Phone_verfication.class);
        type(verification, R.id.pinview_code, sentCode("+97333140003"));
        click(verification, R.id.btn_confirm);
        // The right code reveals the new-password fields within the same activity.
        waitFor(() -> verification.findViewById(R.id.password_lin).getVisibility() == View.VISIBLE);
        type(verification, R.id.edittxt_password, "new12345");
        type(verification, R.id.edittxt_password2, "new54321");
        click(verification, R.id.btn_save);
        assertEquals("Please enter the same new password twice", ShadowToast.getTextOfLatestToast());
        type(verification, R.id.edittxt_password2, "new12345");
        click(verification, R.id.btn_save);
        waitFor(verification::isFinishing);
        assertEquals("Your password has been changed", ShadowToast.getTextOfLatestToast());

        Login_Activity again = next(verification, Login_Activity.class);
        type(again, R.id.edittxt_phone, "33140003");
        type(again, R.id.edittxt_password, "new12345");
        click(again, R.id.btn_login);
        waitFor(again::isFinishing);
        next(again, RestaurantMainActivity.class);
        // The old password now fails: the server answers with success 0.
        assertEquals(0, logIn("33140003", "old12345").getSuccess());
    }

    /**
     * Opens the login screen as a guest would, first checking that the account tab offers Login.
     */
    private static Login_Activity openLogin() {
        RestaurantMainActivity main = Robolectric.buildActivity(RestaurantMainActivity.class).setup().get();
        assertEquals("Login", text(main, R.id.bar_account));
        click(main, R.id.bar_account);
        return next(main, Login_Activity.class);
    }

    /** A new account on the server, as the sign-up screen makes it; its client id. */
    static String account(String name, String phone, String password) throws IOException {
        User user = new User();
        user.setClient_name(name);
        user.setClient_phone(phone);
        user.setClient_password(password);
        user.setLang("en");
        // Retrofit's execute makes the call synchronously; the client id is read from the first
        // product of the reply.
        return api().register(user).execute().body().getProduct().get(0).getClient_id();
    }

    /**
     * Logs in through login2 without the app and returns the whole reply, so callers can check
     * both success and the client.
     */
    static Login_response logIn(String phone, String password) throws IOException {
        User user = new User();
        user.setClient_phone(phone);
        user.setClient_password(password);
        return api().login2(user).execute().body();
    }

    /**
     * Adds one unit of a dish, in a given size, to the client's cart on the server and asserts
     * that the server accepted it.
     */
    private static void addToCart(String clientId, String dish, String size) throws IOException {
        CartResponse.CartModel line = new CartResponse.CartModel();
        line.setClient_id(clientId);
        line.setSub_category_id(dish);
        line.setSize_id(size);
        line.setQuantity("1");
        assertEquals(1, api().addTOCart(line).execute().body().getSuccess());
    }

    /**
     * Builds a new Api_Service on Config's client, so requests go to whatever address Config uses.
     */
    static Api_Service api() {
        return Config.getClient().create(Api_Service.class);
    }
}

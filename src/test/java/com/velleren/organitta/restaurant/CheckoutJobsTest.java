/*
 * Drives the restaurant checkout through the app's screens against the server replacement: the
 * cart, the service types, delivery addresses, the totals with coupons, and cash and card payment.
 * Each test logs in a fresh client by phone, and the helpers atServiceType and atConfirm seed its
 * server cart through restaurantApi before walking the screens, so every test starts at a known
 * step. The field client holds the id of the client those helpers logged in, for later server
 * checks. Assertions read the screens, the server's replies and the cart count stored in
 * SharedPrefManager.
 */
package com.velleren.organitta.restaurant;

import static com.velleren.organitta.restaurant.RestaurantSession.pay;
import static com.velleren.organitta.restaurant.RestaurantSession.popup;
import static com.velleren.organitta.restaurant.RestaurantSession.logIn;
import static com.velleren.organitta.restaurant.RestaurantSession.restaurant;
import static com.velleren.organitta.restaurant.RestaurantSession.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.gson.JsonObject;

import com.velleren.organitta.AppTest;
import com.velleren.organitta.R;
import com.velleren.organitta.restaurant.activities.Payment;
import com.velleren.organitta.restaurant.activities.RestaurantMainActivity;
import com.velleren.organitta.restaurant.fragments.Add_order;
import com.velleren.organitta.restaurant.fragments.Current_orders;
import com.velleren.organitta.restaurant.fragments.MyCart;

import org.junit.Test;

import java.util.List;

public class CheckoutJobsTest extends AppTest {

    /** J11: a dish chosen on its screen (after a try without a size) and one more line: the cart lists both with their options and prices, and goes on. */
    @Test
    public void cartShowsItsLinesAndGoesOn() {
        // A phone used by this test alone, so its cart starts empty on the server.
        String client = logIn("33100011");
        RestaurantMainActivity main = restaurant();
        View screen = main.findViewById(R.id.container);
        click(screen, "Burgers");
        click(screen, "Double cheeseburger");
        // Adding before a size is picked is refused with the string ll as a toast; the test then
        // picks Large and raises the quantity once, to 2.
        main.findViewById(R.id.addtocart).performClick();
        waitForToast(main.getString(R.string.ll));
        click(screen, "Large");
        main.findViewById(R.id.plus).performClick();
        main.findViewById(R.id.addtocart).performClick();
        // Added dishes land on MyCart; waiting for the dish's name keeps the next server call
        // after the app's own add.
        waitFor(() -> shown(main) instanceof MyCart && texts(screen).contains("Double cheeseburger"));
        // A second line added directly on the server, so the cart must be reloaded before it
        // shows.
        restaurantApi("add_to_cart.php?client_id=" + client + MEAL);
        main.findViewById(R.id.cart).performClick();
        waitFor(() -> texts(screen).contains("Classic beef burger meal"));
        // Traced: 7.400 for the two cheeseburgers plus 3.000 for the meal gives the total of
        // 10.400.
        assertTrue(texts(screen).toString(), texts(screen).containsAll(List.of("2", "Double cheeseburger", "7.400 BD",
                "1", "Classic beef burger meal", "3.000 BD", "Extra cheese", "Total 10.400 BHD")));
        // The stored cart count is the number of lines, 2, not the number of dishes, 3.
        assertEquals(2, SharedPrefManager.getInstance(main).get_Cart());
        main.findViewById(R.id.continu).performClick();
        assertTrue(shown(main) instanceof Add_order);
    }

    /** J12: the server's three service types; takeaway asks for a branch (Continue without one says so), then the totals have no delivery charge. */
    @Test
    public void takeawayNeedsABranch() {
        RestaurantMainActivity main = atServiceType("33100012");
        View screen = main.findViewById(R.id.container);
        // The three choices come from the server.
        waitFor(() -> texts(screen).containsAll(List.of("Delivery", "Takeaway", "In the café")));
        click(screen, "Takeaway");
        View branches = popup();
        // Continue with no branch picked only shows the select_branch_ toast and leaves the screen
        // on Add_order.
        branches.findViewById(R.id.continu).performClick();
        waitForToast(main.getString(R.string.select_branch_));
        assertTrue(shown(main) instanceof Add_order);
        click(branches, "Seef branch");
        // Picking a second branch replaces the first, so the summary names Juffair.
        click(branches, "Juffair branch");
        branches.findViewById(R.id.continu).performClick();
        // 10.868 is the delivery total of 11.868 in J14 without its 1.000 charge, and the charge
        // row is hidden.
        waitFor(() -> texts(screen).contains("10.868 BHD"));
        assertTrue(texts(screen).toString(), texts(screen).contains("Takeaway from: Juffair branch"));
        assertEquals(View.GONE, main.findViewById(R.id.lin_charge).getVisibility());
    }

    /** J13: delivery: Continue without an address and adding one with a field left empty are refused; two added, the first chosen. */
    @Test
    public void deliveryAddressIsChosenOrAdded() {
        RestaurantMainActivity main = atServiceType("33100013");
        View screen = main.findViewById(R.id.container);
        click(screen, "Delivery");
        waitFor(() -> main.findViewById(R.id.message).getVisibility() == View.VISIBLE);
        // With no address saved, Continue is refused with select_address_first.
        main.findViewById(R.id.continu).performClick();
        waitForToast(main.getString(R.string.select_address_first));
        // An empty road is refused with rest_fill_fields; the next call shows that the flat may be
        // left empty.
        address(main, "338", "", "12", "");
        waitForToast(main.getString(R.string.rest_fill_fields));
        address(main, "338", "3803", "12", "");
        waitFor(() -> texts(screen).contains("Block 338, Road 3803, Building 12"));
        address(main, "905", "512", "3", "21");
        waitFor(() -> texts(screen).contains("Block 905, Road 512, Building 3, 21"));
        // The newly added address is the one ticked; the test then ticks the first one by hand.
        assertTrue(((RadioButton) find(screen, "Block 905, Road 512, Building 3, 21")).isChecked());
        click(screen, "Block 338, Road 3803, Building 12");
        main.findViewById(R.id.continu).performClick();
        waitFor(() -> texts(screen).contains("Delivery to: Block 338, Road 3803, Building 12"));
        // Only the two accepted addresses reached the server; the refused one was not saved.
        assertEquals(2, restaurantApi("addresses.php?client_id=" + client).getAsJsonArray("product").size());
    }

    /** J14: the totals with the discount, VAT and delivery charge; an unknown coupon is refused, a valid one lowers the total; cash places the order. */
    @Test
    public void cashOrderWithACoupon() {
        RestaurantMainActivity main = atConfirm("33100014");
        View screen = main.findViewById(R.id.container);
        // Traced: 10.400 less the 5% discount of 0.520 is 9.880; VAT at 10% of that is 0.988; with
        // the 1.000 delivery charge, 9.880 + 0.988 + 1.000 = 11.868.
        waitFor(() -> texts(screen).contains("11.868 BHD"));
        assertTrue(texts(screen).toString(), texts(screen).containsAll(List.of("10.400 BHD", "Discount (5%) :", "- 0.520 BHD",
                "VAT (10%) :", "0.988 BHD", "1.000 BHD")));
        ((EditText) main.findViewById(R.id.code)).setText("NOPE");
        main.findViewById(R.id.apply).performClick();
        waitForToast("This coupon code is not valid");
        ((EditText) main.findViewById(R.id.code)).setText("WELCOME10");
        main.findViewById(R.id.apply).performClick();
        // With WELCOME10 the total falls by 0.572 to 11.296: 0.520 taken off before VAT plus its
        // 0.052 of VAT, so 9.360 + 0.936 + 1.000.
        waitFor(() -> texts(screen).contains("11.296 BHD"));
        main.findViewById(R.id.confirm).performClick();
        // Confirm with no payment method chosen is refused.
        waitForToast(main.getString(R.string.select_payment_method));
        main.findViewById(R.id.cash).performClick();
        main.findViewById(R.id.confirm).performClick();
        waitForToast(main.getString(R.string.success));
        // next returns the activity started from main; after the order it opens on Current_orders.
        RestaurantMainActivity orders = next(main, RestaurantMainActivity.class);
        assertTrue(shown(orders) instanceof Current_orders);
        JsonObject order = restaurantApi("current_orders.php?client_id=" + client).getAsJsonArray("product").get(0).getAsJsonObject();
        // The server keeps the couponed net price and cash as the method.
        assertEquals("11.296", order.get("net_price").getAsString());
        assertEquals("cash", order.get("payment").getAsString());
        assertEquals(1, restaurantApi("get_cart.php?client_id=" + client).getAsJsonArray("product").size());
        // The app's stored cart count is back to zero once the order is placed.
        assertEquals(0, SharedPrefManager.getInstance(main).get_Cart());
    }

    /** J15: a refused coupon after a taken one leaves the totals without a coupon; the gateway declines the card: the failure popup and no order; a payment made to succeed places the order (once, though its page finishes twice) and records it. */
    @Test
    public void debitCardPayment() {
        RestaurantMainActivity main = atServiceType("33100015");
        View screen = main.findViewById(R.id.container);
        click(screen, "In the café");
        // In the café also asks for a branch in a popup.
        click(popup(), "Riffa branch");
        popup().findViewById(R.id.continu).performClick();
        waitFor(() -> texts(screen).contains("10.868 BHD"));
        // a coupon taken, then a mistyped one: the totals are again those without a coupon
        ((EditText) main.findViewById(R.id.code)).setText("WELCOME10");
        main.findViewById(R.id.apply).performClick();
        // The total moving away from 10.868 shows the coupon was taken before the mistyped one is
        // tried.
        waitFor(() -> !texts(screen).contains("10.868 BHD"));
        ((EditText) main.findViewById(R.id.code)).setText("WELCOME1O");
        main.findViewById(R.id.apply).performClick();
        waitForToast("This coupon code is not valid");
        // After the refused code the totals are 10.868 again, so the earlier coupon no longer
        // counts.
        assertTrue(texts(screen).toString(), texts(screen).contains("10.868 BHD"));
        main.findViewById(R.id.debit).performClick();
        main.findViewById(R.id.confirm).performClick();
        Payment payment = next(main, Payment.class);
        // The payment page is the gateway address from the organitta.payment.url system property,
        // with the total as its amount.
        assertEquals(System.getProperty("organitta.payment.url") + "?amount=10.868",
                shadowOf((WebView) payment.findViewById(R.id.pdf)).getLastLoadedUrl());
        // pay with false makes the gateway decline; the failure popup shows and the server holds
        // no order.
        pay(payment, false);
        assertTrue(texts(popup()).contains(payment.getString(R.string.card_payment_failed)));
        assertEquals(0, restaurantApi("current_orders.php?client_id=" + client).getAsJsonArray("product").size());
        String id = pay(payment, true);
        WebView web = payment.findViewById(R.id.pdf);
        String first = shadowOf(web).getLastLoadedUrl();
        // Finishes the page a second time with the gateway's result address, built from the last
        // loaded page by swapping init.php for result.php and adding a success status and the
        // payment id, so the test can check the order is not placed twice.
        shadowOf(web).getWebViewClient().onPageFinished(web, first.replace("init.php", "result.php") + "&status=success&PaymentId=" + id);
        waitFor(() -> shadowOf(payment).peekNextStartedActivity() != null);
        RestaurantMainActivity orders = next(payment, RestaurantMainActivity.class);
        assertTrue(shown(orders) instanceof Current_orders);
        // Waits until the server lists exactly one order and it carries the payment id returned by
        // pay.
        waitFor(() -> restaurantApi("current_orders.php?client_id=" + client).getAsJsonArray("product").size() == 1
                && id.equals(restaurantApi("current_orders.php?client_id=" + client).getAsJsonArray("product").get(0).getAsJsonObject()
                .get("payment_id").getAsString()));
        JsonObject order = restaurantApi("current_orders.php?client_id=" + client).getAsJsonArray("product").get(0).getAsJsonObject();
        RestaurantSession.replied();
        // The newest popup is still the earlier failure one, so the success path showed no popup
        // of its own.
        assertTrue(texts(latestPopup().getContentView()).contains(payment.getString(R.string.card_payment_failed)));
        // deliver_id 3 is what the server stores for the in-café choice, and the paid total
        // matches the amount sent to the gateway.
        assertEquals(List.of("debit", "3", "success", "10.868"), List.of(order.get("payment").getAsString(),
                order.get("deliver_id").getAsString(), order.get("payment_status").getAsString(), order.get("paid_total").getAsString()));
        assertEquals(0, SharedPrefManager.getInstance(main).get_Cart());
    }

    /** A dish put in the cart through the server's add_to_cart: a beef burger meal with extra cheese, 3.000. */
    private static final String MEAL = "&sub_category_id=1&size_id=1&quantity=1&addition_id=1&potato_id=1&drink_id=1";
    /**
     * Set by atServiceType; the tests read it for their server checks once the screens are done.
     */
    private String client;

    /** A new client with two cart lines (10.400), from the cart's Continue on the service types. */
    private RestaurantMainActivity atServiceType(String phone) {
        client = logIn(phone);
        // Two of dish 3 in size 6 make 7.400 of the 10.400 total; MEAL adds the other 3.000.
        restaurantApi("add_to_cart.php?client_id=" + client + "&sub_category_id=3&size_id=6&quantity=2");
        restaurantApi("add_to_cart.php?client_id=" + client + MEAL);
        RestaurantMainActivity main = restaurant();
        main.findViewById(R.id.cart1).performClick();
        // Continue is pressed only once the cart's total shows, so the service types load from a
        // filled cart.
        waitFor(() -> texts(main.findViewById(R.id.container)).contains("Total 10.400 BHD"));
        main.findViewById(R.id.continu).performClick();
        return main;
    }

    /** As atServiceType, then delivery to the client's address, on Confirm_Order. */
    private RestaurantMainActivity atConfirm(String phone) {
        RestaurantMainActivity main = atServiceType(phone);
        // Added on the server before Delivery is chosen, so the address list already shows it.
        restaurantApi("add_address.php?client_id=" + client + "&block=1&road=2&building=3");
        click(main.findViewById(R.id.container), "Delivery");
        click(main.findViewById(R.id.container), "Block 1, Road 2, Building 3");
        main.findViewById(R.id.continu).performClick();
        return main;
    }

    /**
     * Fills the four address fields and presses Add; an empty string leaves that field blank,
     * which is how the tests send incomplete addresses.
     */
    private static void address(RestaurantMainActivity main, String block, String road, String building, String flat) {
        ((EditText) main.findViewById(R.id.block)).setText(block);
        ((EditText) main.findViewById(R.id.road)).setText(road);
        ((EditText) main.findViewById(R.id.building)).setText(building);
        ((EditText) main.findViewById(R.id.flat)).setText(flat);
        main.findViewById(R.id.add).performClick();
    }
}

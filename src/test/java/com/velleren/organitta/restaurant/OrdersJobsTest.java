/*
 * Drives the restaurant's order screens end to end against the test server for a client whose
 * session is stored before RestaurantMainActivity is built. It covers current orders with their
 * price breakdown and expandable items, tracking a takeaway and a delivery order, reordering a
 * past order through checkout and a card payment, and push notifications that open the orders.
 * Each test builds the activity afresh, acts on its R.id.container, and waits with waitFor
 * wherever the screen fills from a server reply. The two helpers read the server's record of a
 * paid order and the intent behind the single notification shown.
 */
package com.velleren.organitta.restaurant;

import static com.velleren.organitta.restaurant.RestaurantSession.logIn;
import static com.velleren.organitta.restaurant.RestaurantSession.pay;
import static com.velleren.organitta.restaurant.RestaurantSession.popup;
import static com.velleren.organitta.restaurant.RestaurantSession.restaurant;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.reflect.TypeToken;
import com.velleren.organitta.AppTest;
import com.velleren.organitta.R;
import com.velleren.organitta.messaging_firebase.NotificationFirebaseMessagingService;
import com.velleren.organitta.restaurant.Beans.Current_order_model;
import com.velleren.organitta.restaurant.Beans.Last_order_pojo;
import com.velleren.organitta.restaurant.activities.Payment;
import com.velleren.organitta.restaurant.activities.RestaurantMainActivity;
import com.velleren.organitta.restaurant.adapters.Current_order_adapter;
import com.velleren.organitta.restaurant.adapters.Last_order_adapter;
import com.velleren.organitta.restaurant.fragments.Add_order;
import com.velleren.organitta.restaurant.fragments.Current_orders;
import com.velleren.organitta.restaurant.fragments.Track_Order_DineIn;
import com.velleren.organitta.restaurant.fragments.Track_order;
import com.velleren.organitta.ui.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Sara's orders (client 1): 1001 and 1002 past, 1003 current (takeaway), 1005 cancelled (delivery). */
public class OrdersJobsTest extends AppTest {

    /** J16: each current order with its price breakdown, its items and their options; the cancelled one shows as cancelled. */
    @Test
    public void currentOrdersWithTheirItems() {
        // The session is stored first, so the activity built next starts logged in as this client.
        logIn("33000001");
        RestaurantMainActivity main = restaurant();
        main.findViewById(R.id.bar_orders).performClick();
        View screen = main.findViewById(R.id.container);
        View order = clickable(screen, "Order No. 1003");
        View cancelled = clickable(screen, "Order No. 1005");
        // The expected figures agree with each other: 4.600 less the 5% discount is 4.370, VAT at
        // 10% of that is 0.437, and 4.370 + 0.437 gives the 4.807 total.
        assertTrue(texts(order).toString(), texts(order).containsAll(List.of("  4.807 BD", "4.600 BHD", "VAT (10%) :",
                "0.437 BHD", "Discount (5%) : ", "4.370 BHD", "Track order")));
        // Order 1003 is a takeaway, so its delivery-charge row is hidden; the cancelled delivery
        // order 1005 shows that row.
        assertEquals(View.GONE, order.findViewById(R.id.lin_charge).getVisibility());
        assertTrue(!texts(order).contains("Cancelled") && texts(cancelled).contains("Cancelled"));
        // Index 1 is the second text inside the delivery-charge row, which is the charge's amount.
        assertEquals("1.000 BHD", texts(cancelled.findViewById(R.id.lin_charge)).get(1));
        // Tapping an order expands it. The items arrive later, so the test waits on a dish name
        // before it checks the options.
        order.performClick();
        waitFor(() -> texts(order).contains("Mixed grill"));
        assertTrue(texts(order).toString(), texts(order).containsAll(List.of("Extra bread", "Parsley", "French fries", "4.600 BD", "1")));
        // The cancelled order stays collapsed, so none of its items' texts show.
        assertTrue(!texts(cancelled).contains("Hummus"));
    }

    /** An item's row reused for the next shows that one's options alone: a meal of two sandwiches, then a dish (current and past orders alike). */
    @Test
    public void reusedItemRowShowsItsOwnOptions() {
        // Two items in the shape both adapters read: a meal (type '1') with two sandwiches, a
        // drink and potatoes, then a plain dish (type '0') with none of these.
        String items = "[{'sub_category_name': 'Summer box', 'type': '1', 'drinks_name': 'Cola', 'potatos_name': 'Fries',"
                + " 'summer_meal': [{'summer_meal_name': 'Halloumi'}, {'summer_meal_name': 'Tuna'}], 'addition': [], 'remove': [], 'side': []},"
                + " {'sub_category_name': 'Hummus', 'type': '0', 'addition': [], 'remove': [], 'side': []}]";
        RestaurantMainActivity main = restaurant();
        View list = main.findViewById(R.id.container);
        // The same JSON is parsed once for each adapter into that adapter's own item type, so the
        // current-order adapter and the past-order adapter face the same case.
        for (RecyclerView.Adapter<RecyclerView.ViewHolder> adapter : List.of(
                new Current_order_adapter(main, new Gson().fromJson(items, new TypeToken<ArrayList<Current_order_model.Order_item>>() { }.getType()), list),
                new Last_order_adapter(main, new Gson().fromJson(items, new TypeToken<ArrayList<Last_order_pojo.last.Last>>() { }.getType())))) {
            // One view holder is created with view type 0 and bound twice, as a RecyclerView does
            // when it recycles a row for a later position.
            RecyclerView.ViewHolder row = adapter.createViewHolder((ViewGroup) list, 0);
            adapter.bindViewHolder(row, 0);
            // The meal's sandwich names are expected in one text, joined by a newline.
            assertTrue(texts(row.itemView).toString(), texts(row.itemView).containsAll(List.of("Halloumi\nTuna", "Cola", "Fries")));
            adapter.bindViewHolder(row, 1);
            // After rebinding to the dish, every meal-only text must be gone; a value left over
            // from the previous bind fails this check.
            assertTrue(texts(row.itemView).toString(), texts(row.itemView).contains("Hummus")
                    && !texts(row.itemView).contains("Cola") && !texts(row.itemView).contains("Fries") && !texts(row.itemView).contains("Halloumi\nTuna"));
        }
    }

    /** J17: tracking a takeaway order and a delivery one (cancelled); the current orders opened with an order id open its tracking. */
    @Test
    public void trackOrders() {
        logIn("33000001");
        RestaurantMainActivity main = restaurant();
        main.findViewById(R.id.bar_orders).performClick();
        View screen = main.findViewById(R.id.container);
        // Order 1003 is a takeaway. Its tracking shows the handed-over stages, with the first
        // stage marked by the selected drawable.
        click(clickable(screen, "Order No. 1003"), "Track order");
        assertTrue(shown(main) instanceof Track_Order_DineIn);
        assertTrue(texts(screen).toString(), texts(screen).containsAll(List.of("Order No. 1003", "Order received", "Ready", "Handed over")));
        assertEquals(R.drawable.selected, shadowOf(((ImageView) main.findViewById(R.id.check1)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, main.findViewById(R.id.cancelled).getVisibility());
        // Going back puts the current orders list in the container again, where order 1005 is
        // looked up next.
        main.onBackPressed();
        click(clickable(screen, "Order No. 1005"), "Track order");
        // Both checks are needed: the delivery order must open Track_order and not the takeaway
        // tracking.
        assertTrue(shown(main) instanceof Track_order && !(shown(main) instanceof Track_Order_DineIn));
        assertTrue(texts(screen).toString(), texts(screen).containsAll(List.of("Order No. 1005", "On its way", "Delivered")));
        assertEquals(View.VISIBLE, main.findViewById(R.id.cancelled).getVisibility());

        // Opening Current_orders with an id argument leads to that order's tracking. The switch is
        // not immediate, so the test waits for the tracking fragment.
        Current_orders orders = new Current_orders();
        Bundle args = new Bundle();
        args.putString("id", "1003");
        orders.setArguments(args);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container, orders).commit();
        waitFor(() -> shown(main) instanceof Track_Order_DineIn);
        assertTrue(texts(screen).contains("Order No. 1003"));
    }

    /** J18: past orders; one with a dish off the menu can't be reordered; another goes through delivery and a paid card to a new order of its dishes. */
    @Test
    public void reorderAPastOrder() {
        String client = logIn("33000001");
        RestaurantMainActivity main = restaurant();
        main.findViewById(R.id.bar_last_orders).performClick();
        View screen = main.findViewById(R.id.container);
        // Order 1001 is looked up first, so the past-orders list is on screen when 1003, a current
        // order, is checked to be absent.
        clickable(screen, "Order No. 1001");
        assertTrue(!texts(screen).contains("Order No. 1003"));
        // Order 1002 holds a dish no longer on the menu. Reordering it ends in the not-available
        // popup, which is dismissed before the next tap.
        click(clickable(screen, "Order No. 1002"), "Reorder");
        waitFor(() -> texts(popup()).contains(main.getString(R.string.notavailable)));
        popup().findViewById(R.id.ok).performClick();
        click(clickable(screen, "Order No. 1001"), "Reorder");
        // Reordering 1001 opens Add_order with its dishes. Choosing delivery to the client's saved
        // address and pressing Continue lead to a total of 9.987 BHD.
        waitFor(() -> shown(main) instanceof Add_order);
        click(screen, "Delivery");
        click(screen, "Block 338, Road 3803, Building 12, 4");
        main.findViewById(R.id.continu).performClick();
        waitFor(() -> texts(screen).contains("9.987 BHD"));
        main.findViewById(R.id.debit).performClick();
        main.findViewById(R.id.confirm).performClick();
        Payment payment = next(main, Payment.class);
        // The payment id returned here is the one the server's order record is matched on below.
        String id = pay(payment, true);
        waitFor(() -> shadowOf(payment).peekNextStartedActivity() != null);
        // After a successful payment the app returns to RestaurantMainActivity, showing the
        // current orders.
        assertTrue(shown(next(payment, RestaurantMainActivity.class)) instanceof Current_orders);
        // The server's record can lag behind the app, so the test polls paid until an order
        // carrying this payment id appears.
        waitFor(() -> paid(client, id) != null);
        JsonObject order = paid(client, id);
        assertEquals("9.987", order.get("net_price").getAsString());
        assertEquals(2, order.getAsJsonArray("items").size());
        // The cart count kept in SharedPrefManager is back to zero once the order is placed.
        assertEquals(0, SharedPrefManager.getInstance(main).get_Cart());
    }

    /** J19: a push of the restaurant's type opens the restaurant on the current orders; another type opens the meal plan. */
    @Test
    public void restaurantPushOpensTheOrders() {
        logIn("33000001");
        // A push of type order posts a notification; pushed then reads the intent that
        // notification opens.
        NotificationFirebaseMessagingService service = Robolectric.setupService(NotificationFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage(Map.of("type", "order", "message", "Your order is being prepared")));
        // Starting the restaurant with that intent lands on Current_orders, with the client's
        // current order listed.
        RestaurantMainActivity main = Robolectric.buildActivity(RestaurantMainActivity.class, pushed()).setup().get();
        assertTrue(shown(main) instanceof Current_orders);
        clickable(main.findViewById(R.id.container), "Order No. 1003");
        // pushed cleared the first notification, so the only one it finds now is this push of type
        // 1.
        service.onMessageReceived(new RemoteMessage(Map.of("type", "1", "message", "Your package ends soon")));
        assertEquals(MainActivity.class.getName(), pushed().getComponent().getClassName());
    }

    /** The client's current order paid by this card payment, or null. */
    private static JsonObject paid(String client, String paymentId) {
        // Scans every current order of the client. Orders without a payment_id are skipped before
        // their id is read.
        for (JsonElement order : restaurantApi("current_orders.php?client_id=" + client).getAsJsonArray("product")) {
            if (order.getAsJsonObject().has("payment_id") && paymentId.equals(order.getAsJsonObject().get("payment_id").getAsString())) {
                return order.getAsJsonObject();
            }
        }
        // Null means the server has not yet recorded the payment; the caller's waitFor retries
        // until it has.
        return null;
    }

    /** What the one notification shown opens; it is then cleared. */
    private static Intent pushed() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Exactly one notification must be showing, so the intent returned cannot belong to
        // another notification.
        assertEquals(1, shown.size());
        // Clearing the notifications makes the next call count only the notification posted after
        // this one.
        manager.cancelAll();
        // The content intent is a PendingIntent; Robolectric's shadow gives back the Intent it
        // wraps.
        return shadowOf(shown.get(0).contentIntent).getSavedIntent();
    }
}

/*
 * Drives the whole ordering flow: from a package on Home through its details, the seven day steps,
 * the delivery way and the address list to a payment method. It then reads the server's records
 * back through its API to check what was stored. The tests are built from static helpers in the
 * lower half: some act as a person would (set a date, pick items, tap a button that replaces the
 * screen), and others register clients and fetch the server's JSON. Order tests register a fresh
 * client by phone number, so onlyPackage can require exactly one package. The tall-screen
 * qualifier lays out every menu row, so item indexes reach child views directly.
 */
package com.velleren.organitta.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velleren.organitta.AppTest;
import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.network.model.MenuType;
import com.velleren.organitta.ui.adapter.BaseRecyclerAdapter;
import com.velleren.organitta.ui.dialog.MenuItemSelectionDialog;
import com.velleren.organitta.ui.activity.onile_payment.CreditPayment;
import com.velleren.organitta.ui.activity.onile_payment.DebitPayment;
import com.velleren.organitta.ui.activity.onile_payment.PaymentTerms;
import com.velleren.organitta.ui.activity.main.MainActivity;
import com.velleren.organitta.ui.fragment.address_list.AddressListFragment;
import com.velleren.organitta.ui.fragment.day_meal.DayMealFragment;
import com.velleren.organitta.ui.fragment.delivery_way.DeliveryWayFragment;
import com.velleren.organitta.ui.fragment.package_details.PackageDetailsFragment;
import com.velleren.organitta.ui.fragment.package_list.PackageListFragment;
import com.velleren.organitta.ui.fragment.payment_method.PaymentMethodFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * J3-J6, J11: from a package on Home through its details, the seven day steps and the delivery
 * way to the payment of the order. A tall screen lays out every row of a day's menu.
 */
@Config(qualifiers = "w400dp-h2400dp")
public class OrderJobsTest extends AppTest {

    /** J3: the details of a package, and its pictures in the slider from the cover or the strip. */
    @Test
    public void detailsShowThePackageAndItsPictures() {
        MainActivity main = home();
        View details = details(main, "Balanced Plan");
        List<String> shown = texts(details);
        assertTrue(shown.toString(), shown.containsAll(List.of("Balanced Plan", "120.000 BHD",
                "Balanced home-style meals for every day of the week, prepared fresh each morning.")));

        // Opening from the cover starts the slider on its first page.
        click(details.findViewById(R.id.imgview_cover));
        ViewPager pager = slider();
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        ShadowDialog.getLatestDialog().dismiss();

        ViewGroup strip = details.findViewById(R.id.recycler_images);
        // The strip holds two pictures. Tapping its second child (index 1) lands on slider page 2,
        // so the strip's positions sit one ahead in the slider.
        assertEquals(2, strip.getChildCount());
        click(strip.getChildAt(1));
        assertEquals(2, slider().getCurrentItem());
    }

    /**
     * J4: a guest is asked to log in; a missing period or a past date is refused, today is not; the
     * server decides the rest; a picked date holds after the app was left and come back to.
     */
    @Test
    public void choosingAPackageNeedsALoginAndTheServersYes() {
        MainActivity main = home();
        View details = details(main, "Light Plan");
        click(details.findViewById(R.id.btn_choose_package));
        assertEquals("Please log in first", ShadowToast.getTextOfLatestToast());

        // Client 1 is the seeded client with a running package.
        logIn("1");
        // A date but no period is refused with the combined message.
        setDate(details, LocalDate.now().plusDays(1));
        click(details.findViewById(R.id.btn_choose_package));
        assertEquals("Please choose the start date, the delivery time and the duration", ShadowToast.getTextOfLatestToast());
        click(details.findViewById(R.id.night));
        // Yesterday fails the app's own date check before anything is sent.
        setDate(details, LocalDate.now().minusDays(1));
        click(details.findViewById(R.id.btn_choose_package));
        assertEquals("Please choose a valid date", ShadowToast.getTextOfLatestToast());
        // the seeded client's package still runs today
        setDate(details, LocalDate.now());
        click(details.findViewById(R.id.btn_choose_package));
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("You already have a package running until "));
        assertTrue(shown(main) instanceof PackageDetailsFragment);

        setDate(details, LocalDate.now().plusDays(1));
        // Capping the lifecycle at STARTED and then lifting it to RESUMED imitates leaving and
        // returning. The date set above must survive it for the order to go on.
        Fragment shown = shown(main);
        main.getSupportFragmentManager().beginTransaction().setMaxLifecycle(shown, Lifecycle.State.STARTED).commitNow();
        main.getSupportFragmentManager().beginTransaction().setMaxLifecycle(shown, Lifecycle.State.RESUMED).commitNow();
        // A fresh client has no running package, so the server accepts.
        logIn(newClient("36100002"));
        click(details.findViewById(R.id.btn_choose_package));
        waitFor(() -> shown(main) instanceof DayMealFragment);
        assertEquals("night", shown(main).getArguments().getString("period"));
        assertEquals("22", shown(main).getArguments().getString("duration"));
        // The minimum date is handed over in LocalDate.toString form, not dd-MM-yyyy.
        assertEquals(LocalDate.now().plusDays(1).toString(), shown(main).getArguments().getString("EXTRA_MIN_DATE"));
    }

    /**
     * J5, J11 cash: each day's picks, with a note (quotes and all), and the skipped day reach the
     * server with the order; a pick over a type's number and an incomplete day are refused; a type's
     * items show in their dialog; a date tapped in the strip is shown with the day's picks, still
     * ticked and counted.
     */
    @Test
    public void theDayStepsReachACashOrder() {
        String client = newClient("36100003");
        logIn(client);
        MainActivity main = home();
        View details = details(main, "Balanced Plan");
        // Start two days ahead, afternoon, with the type2 duration button. The stored duration
        // checked later is "26".
        choose(main, details, LocalDate.now().plusDays(2), R.id.afternoon, R.id.type2);

        // This package's days have three menu types.
        View day1 = dayShown(main, 3);
        View types = day1.findViewById(R.id.recycler_menu_types);
        // Two items of the first type only. Saving is refused until types 1 and 2 also have picks.
        pick(types, 0, 0, 1);
        click(day1.findViewById(R.id.btn_save));
        assertEquals("Please complete your selection for Balanced Plan", ShadowToast.getTextOfLatestToast());
        pick(types, 1, 1);
        pick(types, 2, 0);
        click(item(types, 0, 0).findViewById(R.id.add_notes_rel));
        Dialog note = ShadowDialog.getLatestDialog();
        ((EditText) note.findViewById(R.id.edit_text_notes)).setText("No \"onions\"");
        click(note.findViewById(R.id.btn_save));
        // a type's items in their own dialog
        RecyclerView meals = (RecyclerView) item(types, 0, 0).getParent();
        MenuType mealType = (MenuType) ((BaseRecyclerAdapter) ((RecyclerView) types).getAdapter()).getItemList().get(0);
        // Builds the selection dialog directly from the first menu type and the items its list
        // currently holds.
        Dialog list = new MenuItemSelectionDialog(main, mealType, ((BaseRecyclerAdapter) meals.getAdapter()).getItemList(), 0, null);
        list.show();
        assertTrue(texts(laidOut(list.getWindow().getDecorView(), R.id.recycler_menu_item_selection)).contains("Grilled chicken with rice"));
        list.dismiss();

        LocalDate tapped = LocalDate.now().plusDays(2);
        // Taps the calendar cell whose text is the day of the month of the start date.
        textView(day1.findViewById(R.id.calendar_recycler_view), String.valueOf(tapped.getDayOfMonth())).performClick();
        assertEquals(tapped.format(DateTimeFormatter.ofPattern("dd MMMM yyyy", Locale.ENGLISH)),
                ((TextView) day1.findViewById(R.id.txtview_month_year)).getText().toString());
        // Lets the redrawn lists settle before their texts and ticks are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Grilled chicken with rice", lookup(types, 0));
        assertEquals("Tuna sandwich", lookup(types, 1));
        // the redrawn lists keep their ticks, and the type's number still holds
        assertTrue(((CheckBox) item(types, 0, 1).findViewById(R.id.radio_menu_item)).isChecked());
        CheckBox third = (CheckBox) item(types, 0, 2).findViewById(R.id.radio_menu_item);
        // A third item of the first type exceeds its limit, so the box is unticked again and the
        // toast shown.
        click(third);
        assertFalse(third.isChecked());
        assertEquals("You can only choose 2 Meals", ShadowToast.getTextOfLatestToast());
        next(main, day1.findViewById(R.id.btn_save));

        // Day 2 is skipped, so it is absent from the stored days.
        next(main, dayShown(main, 3).findViewById(R.id.btn_skip));
        for (int day = 3; day <= 7; day++) {
            View step = dayShown(main, 3);
            types = step.findViewById(R.id.recycler_menu_types);
            pick(types, 0, 1, 2);
            pick(types, 1, 0);
            pick(types, 2, 1);
            next(main, step.findViewById(R.id.btn_save));
        }
        // Pickup goes straight to the payment methods.
        toPayment(main, false);
        View pay = shown(main).getView();
        click(pay.findViewById(R.id.btn_confirm));
        // Confirming with no method chosen is refused.
        assertEquals("Please select a payment method", ShadowToast.getTextOfLatestToast());
        click(pay.findViewById(R.id.layout_cash));
        click(pay.findViewById(R.id.btn_confirm));
        waitFor(() -> shown(main) instanceof PackageListFragment);
        assertEquals("Your order was received", ShadowToast.getTextOfLatestToast());

        JsonObject order = onlyPackage(client);
        assertEquals(LocalDate.now().plusDays(2).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), order.get("start_date").getAsString());
        assertEquals("afternoon", order.get("delivery_period").getAsString());
        assertEquals("26", order.get("duration").getAsString());
        assertEquals("cash", order.get("payment_method").getAsString());
        assertEquals("1", order.get("deliver_id").getAsString());
        // Pickup orders carry deliver_id "1" and an empty address id; the delivery order below
        // stores "2".
        assertEquals("", order.get("client_address_id").getAsString());
        // One entry per delivered day, in the format that days builds. Day 2 is missing because it
        // was skipped, and the note follows item 1 after a slash, quotes included.
        assertEquals("[1:2,1/No \"onions\",5,6, 3:16,17,18,21, 4:23,24,25,28, 5:30,31,32,35, 6:37,38,39,42, 7:44,45,46,49]",
                days(order).toString());
    }

    /**
     * J6: nothing chosen is refused; delivery goes on to the addresses, pickup to the payment
     * methods. J11: an order the server refuses (every day skipped) shows its message.
     */
    @Test
    public void theDeliveryWayLeadsToTheAddressesOrToPayment() {
        String client = newClient("36100004");
        logIn(client);
        // Gives the client an address through the API, so the delivery branch has one to list.
        api("add-client-address.php?lang=en&region_id=3&building=7&block=901&road=12&flat_office=2&phone_number=36100004&client_id=" + client);
        MainActivity main = home();
        choose(main, details(main, "Light Plan"), LocalDate.now().plusDays(4), R.id.night, R.id.type1);
        // Skipping all seven days still reaches the delivery way. The skipped days are passed on
        // as a comma list.
        for (int day = 1; day <= 7; day++) {
            next(main, shown(main).getView().findViewById(R.id.btn_skip));
        }
        assertEquals("1,2,3,4,5,6,7", shown(main).getArguments().getString("skip_days"));
        View way = wayShown(main);
        ViewGroup ways = way.findViewById(R.id.recycler_delivery_way_list);
        assertEquals(List.of("Pickup from the kitchen", "Delivery to my address"), texts(ways));
        click(ways, "Pickup from the kitchen");
        click(way.findViewById(R.id.btn_confirm));
        assertEquals("Please make a selection first", ShadowToast.getTextOfLatestToast());

        click(ways, "Delivery to my address");
        next(main, way.findViewById(R.id.btn_confirm));
        assertTrue(shown(main) instanceof AddressListFragment);
        // The delivery charge travels as a string argument to the address list.
        assertEquals("1.500", shown(main).getArguments().getString("delivery_charge"));
        View addresses = shown(main).getView().findViewById(R.id.recycler_address_list);
        // The address line joins the region name with building, block, road and flat: region_id 3
        // with building 7, block 901, road 12 and flat 2 gives "Riffa - 7 - 901 - 12 - 2".
        waitFor(() -> texts(addresses).contains("Riffa - 7 - 901 - 12 - 2"));

        // Back returns to the delivery way. Idling the looper lets the pop finish before the
        // screen is read.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        View again = wayShown(main);
        ViewGroup waysAgain = again.findViewById(R.id.recycler_delivery_way_list);
        // Tapping delivery and then pickup leaves pickup chosen, which is why confirm goes to
        // payment with deliver_id "1".
        click(waysAgain, "Delivery to my address");
        click(waysAgain, "Pickup from the kitchen");
        next(main, again.findViewById(R.id.btn_confirm));
        assertTrue(shown(main) instanceof PaymentMethodFragment);
        assertEquals("1", shown(main).getArguments().getString("deliver_id"));

        // every day skipped: the server refuses the order, and the app shows why
        View pay = shown(main).getView();
        waitFor(() -> texts(pay).contains("Cash"));
        click(pay.findViewById(R.id.layout_cash));
        click(pay.findViewById(R.id.btn_confirm));
        waitFor(() -> shown(main) instanceof PackageListFragment);
        // The app forwards the server's refusal and returns to the list. The API confirms that no
        // package was stored.
        assertEquals("Please choose the days of your package", ShadowToast.getTextOfLatestToast());
        assertTrue(api("get-client-package.php?lang=en&type=1&client_id=" + client).contains("\"packages\":[]"));
    }

    /** J11 benefit: the IBAN is shown and copied; without a receipt nothing is sent; then the order and its receipt. */
    @Test
    public void benefitNeedsAReceiptThenPlacesTheOrderAndUploadsIt() throws Exception {
        String client = newClient("36100005");
        logIn(client);
        api("add-client-address.php?lang=en&region_id=2&building=40&block=210&road=5&flat_office=9&phone_number=36100005&client_id=" + client);
        MainActivity main = home();
        // Light Plan days have two menu types, hence the count of 2 in dayShown.
        choose(main, details(main, "Light Plan"), LocalDate.now().plusDays(5), R.id.afternoon, R.id.type3);
        for (int day = 1; day <= 7; day++) {
            View step = dayShown(main, 2);
            // Only days 2 and 5 are picked; the rest are skipped, giving the two entries checked
            // at the end.
            if (day == 2 || day == 5) {
                View types = step.findViewById(R.id.recycler_menu_types);
                pick(types, 0, 2);
                pick(types, 1, 1);
                next(main, step.findViewById(R.id.btn_save));
            } else {
                next(main, step.findViewById(R.id.btn_skip));
            }
        }
        toPayment(main, true);
        View pay = shown(main).getView();
        assertTrue(texts(pay).contains("Benefit transfer (BH67BMAG00001299123456)"));
        click(pay.findViewById(R.id.copy));
        // Tapping copy puts exactly the number shown in the label on the clipboard.
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("BH67BMAG00001299123456", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(pay.findViewById(R.id.layout_benefit));
        // Without an attached receipt the Benefit order is refused before anything reaches the
        // server, which the API check confirms.
        click(pay.findViewById(R.id.btn_confirm));
        assertEquals("Please attach the image of the Benefit transfer receipt", ShadowToast.getTextOfLatestToast());
        assertTrue(api("get-client-package.php?lang=en&type=1&client_id=" + client).contains("\"packages\":[]"));

        // The permission is granted up front, so tapping the image opens the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(pay.findViewById(R.id.epay_image));
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        // The started chooser wraps a pick intent aimed at the shared images collection.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData());
        // A bundled test image is copied into the cache, and its file URI is handed back as the
        // picker's result.
        File receipt = new File(main.getCacheDir(), "receipt.png");
        try (InputStream in = getClass().getResourceAsStream("/images/package2.png")) {
            Files.copy(in, receipt.toPath());
        }
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(receipt)));
        // Three seconds of looper time let the app take in the chosen image before confirming.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        click(pay.findViewById(R.id.btn_confirm));
        waitFor(() -> shown(main) instanceof PackageListFragment);
        assertEquals("The receipt was uploaded", ShadowToast.getTextOfLatestToast());

        JsonObject order = onlyPackage(client);
        assertEquals("benefit", order.get("payment_method").getAsString());
        // Delivery orders store deliver_id "2".
        assertEquals("2", order.get("deliver_id").getAsString());
        assertEquals("30", order.get("duration").getAsString());
        assertEquals("[2:10,12, 5:31,33]", days(order).toString());
        assertTrue(api("get-notify.php?lang=en&client_id=" + client).contains("Your payment receipt for Light Plan was received."));
    }

    /**
     * J11 credit and debit, J12: the terms popup with the total and the terms of each card; the
     * gateway declines the card, so the screen says so and no order is placed.
     */
    @Test
    public void cardPaymentShowsItsTermsAndPlacesNoOrderUnpaid() throws Exception {
        String client = newClient("36100006");
        logIn(client);
        api("add-client-address.php?lang=en&region_id=6&building=3&block=428&road=2801&flat_office=11&phone_number=36100006&client_id=" + client);
        MainActivity main = home();
        // One picked day and six skipped, with delivery, so the card total is for a delivered
        // order.
        choose(main, details(main, "Balanced Plan"), LocalDate.now().plusDays(3), R.id.afternoon, R.id.type1);
        View types = dayShown(main, 3).findViewById(R.id.recycler_menu_types);
        pick(types, 0, 0, 2);
        pick(types, 1, 0);
        pick(types, 2, 1);
        next(main, shown(main).getView().findViewById(R.id.btn_save));
        for (int day = 2; day <= 7; day++) {
            next(main, shown(main).getView().findViewById(R.id.btn_skip));
        }
        toPayment(main, true);
        View pay = shown(main).getView();

        click(pay.findViewById(R.id.layout_credit_card));
        View popup = popup(pay);
        // 121.500 is 1.500 above the 120.000 price that J3 shows for Balanced Plan.
        assertEquals("121.500", ((TextView) popup.findViewById(R.id.total_price)).getText().toString());
        // txt1 opens the terms screen, while the popup itself stays up for the confirm below.
        click(popup.findViewById(R.id.txt1));
        PaymentTerms terms = next(main, PaymentTerms.class);
        assertTrue(texts(terms.findViewById(R.id.txtview_terms)).get(0).startsWith("Paying by credit card:"));
        click(popup.findViewById(R.id.confirm));
        CreditPayment credit = next(main, CreditPayment.class);
        WebView web = credit.findViewById(R.id.webview_payment);
        // Both card kinds load the same init page and are told apart by the card parameter.
        assertEquals(SERVER + "payments/debit/init.php?amount=121.500&card=credit", shadowOf(web).getLastLoadedUrl());
        // The gateway declines the card, so the status text says so and the API shows no package.
        payByCard(web);
        assertEquals("The payment was not completed, so no order was placed.",
                ((TextView) credit.findViewById(R.id.txtview_payment_status)).getText().toString());
        assertTrue(api("get-client-package.php?lang=en&type=1&client_id=" + client).contains("\"packages\":[]"));

        // Lets the credit screen's pending work finish before the debit popup is opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        click(pay.findViewById(R.id.layout_debit));
        popup = popup(pay);
        click(popup.findViewById(R.id.txt1));
        terms = next(main, PaymentTerms.class);
        assertTrue(texts(terms.findViewById(R.id.txtview_terms)).get(0).startsWith("Paying by debit card:"));
        click(popup.findViewById(R.id.confirm));
        DebitPayment debit = next(main, DebitPayment.class);
        assertEquals(SERVER + "payments/debit/init.php?amount=121.500&card=debit",
                shadowOf((WebView) debit.findViewById(R.id.webview_payment)).getLastLoadedUrl());
    }

    /** J11 card: a payment made (its success address loaded by this test) places the order with its payment id. */
    @Test
    public void aPaidCardPaymentPlacesTheOrderWithItsPaymentId() throws Exception {
        String client = newClient("36100007");
        logIn(client);
        MainActivity main = home();
        choose(main, details(main, "Light Plan"), LocalDate.now().plusDays(6), R.id.night, R.id.type2);
        for (int day = 1; day <= 6; day++) {
            next(main, shown(main).getView().findViewById(R.id.btn_skip));
        }
        View types = dayShown(main, 2).findViewById(R.id.recycler_menu_types);
        pick(types, 0, 1);
        pick(types, 1, 0);
        next(main, shown(main).getView().findViewById(R.id.btn_save));
        toPayment(main, false);
        View pay = shown(main).getView();
        click(pay.findViewById(R.id.layout_debit));
        View popup = popup(pay);
        assertEquals("85.000", ((TextView) popup.findViewById(R.id.total_price)).getText().toString());
        click(popup.findViewById(R.id.confirm));
        DebitPayment debit = next(main, DebitPayment.class);
        WebView web = debit.findViewById(R.id.webview_payment);
        // Fetches the init page's HTML and pulls the digits from the PaymentID field's value
        // attribute. The (?s) flag lets the wildcards span line breaks.
        String paymentId = get(shadowOf(web).getLastLoadedUrl()).replaceAll("(?s).*id=\"PaymentID\"[^>]*value=\"(\\d+)\".*", "$1");

        // Loads the gateway's success address for that payment id directly, so the app places the
        // order as it would after a real payment.
        load(web, SERVER + "payments/debit/result.php?status=success&PaymentId=" + paymentId);
        waitFor(debit::isFinishing);
        assertEquals("Your order was received", ShadowToast.getTextOfLatestToast());
        next(debit, MainActivity.class);
        JsonObject order = onlyPackage(client);
        assertEquals("debit", order.get("payment_method").getAsString());
        // The gateway's payment id is stored as the order's session_id.
        assertEquals(paymentId, order.get("session_id").getAsString());
        assertEquals("[7:44,46]", days(order).toString());
    }

    // ---------------------------------------------------------------- the steps, as a person takes them

    static MainActivity home() {
        // The first launch shows Home. The list is ready once "Light Plan" appears.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View list = main.findViewById(R.id.recycler_packages);
        waitFor(() -> texts(list).contains("Light Plan"));
        return main;
    }

    /** Taps the package on Home and returns its details screen. */
    static View details(MainActivity main, String name) {
        click(main.findViewById(R.id.recycler_packages), name);
        return shown(main).getView();
    }

    /** Chooses the start date, period and duration on the details screen and goes on to day 1. */
    static void choose(MainActivity main, View details, LocalDate start, int period, int duration) {
        setDate(details, start);
        click(details.findViewById(period));
        click(details.findViewById(duration));
        click(details.findViewById(R.id.btn_choose_package));
        waitFor(() -> shown(main) instanceof DayMealFragment);
    }

    /**
     * DatePicker months count from zero, so the LocalDate month is lowered by one.
     */
    static void setDate(View details, LocalDate date) {
        ((DatePicker) details.findViewById(R.id.datepicker)).updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
    }

    /** The day step shown, once its menu types and all their items have arrived. */
    static View dayShown(MainActivity main, int typeCount) {
        // The types list belongs to the screen shown now. The final return reads the view again
        // after waiting.
        ViewGroup types = shown(main).getView().findViewById(R.id.recycler_menu_types);
        waitFor(() -> {
            // The day is ready only when the list holds typeCount rows (3 for Balanced Plan, 2 for
            // Light Plan) and each row's item list has at least one child.
            if (types.getChildCount() != typeCount) {
                return false;
            }
            for (int i = 0; i < typeCount; i++) {
                if (((ViewGroup) types.getChildAt(i).findViewById(R.id.recycler_menu_item_selection)).getChildCount() == 0) {
                    return false;
                }
            }
            return true;
        });
        return shown(main).getView();
    }

    static View wayShown(MainActivity main) {
        assertTrue(shown(main) instanceof DeliveryWayFragment);
        View way = shown(main).getView();
        // Ready once both ways, pickup and delivery, are listed.
        waitFor(() -> ((ViewGroup) way.findViewById(R.id.recycler_delivery_way_list)).getChildCount() == 2);
        return way;
    }

    /** From the delivery way to the payment methods: pickup, or delivery to the first address. */
    static void toPayment(MainActivity main, boolean delivery) {
        View way = wayShown(main);
        if (delivery) {
            click(way.findViewById(R.id.recycler_delivery_way_list), "Delivery to my address");
            next(main, way.findViewById(R.id.btn_confirm));
            ViewGroup addresses = shown(main).getView().findViewById(R.id.recycler_address_list);
            // The address list must show at least one row before confirm can go on with the first
            // address.
            waitFor(() -> addresses.getChildCount() > 0);
            next(main, shown(main).getView().findViewById(R.id.btn_confirm));
        } else {
            next(main, way.findViewById(R.id.btn_confirm));
        }
        View pay = shown(main).getView();
        // The payment methods have loaded once "Cash" is shown.
        waitFor(() -> texts(pay).contains("Cash"));
    }

    /** The terms popup that confirming a card payment opens. */
    static View popup(View pay) {
        // For a card method, confirming opens the terms popup instead of placing the order.
        click(pay.findViewById(R.id.btn_confirm));
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /** Goes through the gateway's pages as the WebView would: on to the card form, and pays there. */
    static void payByCard(WebView web) throws Exception {
        String init = shadowOf(web).getLastLoadedUrl();
        // Loads the init page in the WebView, and fetches it again over HTTP to read the PaymentID
        // from its HTML.
        load(web, init);
        String id = get(init).replaceAll("(?s).*id=\"PaymentID\"[^>]*value=\"(\\d+)\".*", "$1");
        // The card form is resolved against the init address, so it lives on the same gateway
        // path.
        URL form = new URL(new URL(init), "card.php?PaymentID=" + id);
        load(web, form.toString());
        assertTrue(get(form.toString()).contains("Card number"));
        // Redirects are turned off so the Location header, the gateway's result page, can be read
        // and then loaded into the WebView for the app's client to react to.
        HttpURLConnection post = (HttpURLConnection) new URL(form, "pay.php").openConnection();
        post.setInstanceFollowRedirects(false);
        post.setDoOutput(true);
        post.getOutputStream().write(("PaymentID=" + id + "&card_number=4111111111111111&expiry=12/30&cvv=123").getBytes(StandardCharsets.UTF_8));
        load(web, new URL(form, post.getHeaderField("Location")).toString());
    }

    /** The WebView loads the address, and its client hears of it as of a page loaded. */
    static void load(WebView web, String url) {
        // The callbacks flag is set before loadUrl, so the shadow reports this load to the
        // WebView's client as a successful page load. Idling afterwards runs those callbacks.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        web.loadUrl(url);
        idle();
    }

    /** Checks these items of the type in this row of a day's menu. */
    static void pick(View types, int type, int... items) {
        // Each index is one tap on that item's box. Tapping an already ticked item taps it again
        // rather than skipping it.
        for (int i : items) {
            click(item(types, type, i).findViewById(R.id.radio_menu_item));
        }
    }

    static View item(View types, int type, int item) {
        // The type index picks a row of the types list, and the item index picks a child of that
        // row's item list. Both rely on every row being laid out.
        ViewGroup items = ((ViewGroup) types).getChildAt(type).findViewById(R.id.recycler_menu_item_selection);
        return items.getChildAt(item);
    }

    static String lookup(View types, int type) {
        // Returns the text of the lookup field in that type's row.
        return ((TextView) ((ViewGroup) types).getChildAt(type).findViewById(R.id.spinner_lookup)).getText().toString();
    }

    /** Taps a button that replaces the screen, and waits until it is replaced. */
    static void next(MainActivity main, View button) {
        // Compares fragment identity, so a screen replaced by another instance of the same class
        // also counts as replaced.
        Fragment before = shown(main);
        click(button);
        waitFor(() -> shown(main) != before);
    }

    static ViewPager slider() {
        // Finds the first ViewPager in the latest dialog's view tree, which must be showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<View> found = new ArrayList<>();
        find(dialog.getWindow().getDecorView(), ViewPager.class, found);
        return (ViewPager) found.get(0);
    }

    /**
     * Depth-first and pre-order, so the view itself comes before its children and the earliest
     * match is found first.
     */
    static void find(View view, Class<?> type, List<View> out) {
        if (type.isInstance(view)) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    // ---------------------------------------------------------------- the client and the server's records

    /** A new client on the server; returns its id. */
    static String newClient(String phone) {
        // The reply's client object holds the new id. The name and password are fixed, and the
        // phone number makes each client distinct.
        String reply = api("registerations.php?lang=en&name=Test&password=pw123456&phone=" + phone);
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("client").get("id").getAsString();
    }

    /** Logged in on the device, as the app's login leaves it. */
    static void logIn(String clientId) {
        // Sets both the user id and the logged-in flag directly, with no login request, as the
        // app's login leaves them.
        SharedPrefsHelper prefs = SharedPrefsHelper.getInstance();
        prefs.setLoginUserId(RuntimeEnvironment.getApplication(), clientId);
        prefs.setIsLoggedIn(RuntimeEnvironment.getApplication(), true);
    }

    /**
     * Every server query goes under system/api/ on SERVER.
     */
    static String api(String query) {
        return get(SERVER + "system/api/" + query);
    }

    /** The client's one running package, as the server holds it. */
    static JsonObject onlyPackage(String client) {
        // type=1 is the same query the tests use to see whether any package was stored.
        JsonArray packages = JsonParser.parseString(api("get-client-package.php?lang=en&type=1&client_id=" + client))
                .getAsJsonObject().getAsJsonArray("packages");
        // Exactly one package is required, which is why each order test registers a new client.
        assertEquals(1, packages.size());
        return packages.get(0).getAsJsonObject();
    }

    /** Each delivered weekday with its items' ids, e.g. "1:1/note,2,5", in order. */
    static List<String> days(JsonObject myPackage) {
        List<String> out = new ArrayList<>();
        // The key is spelled as the server sends it.
        for (JsonElement day : myPackage.getAsJsonObject("package_detials").getAsJsonArray("day")) {
            StringBuilder items = new StringBuilder();
            // Items are gathered type by type in this fixed order, so a day's ids read meals
            // first, then sandwish, then snake.
            for (String type : new String[]{"meal", "sandwish", "snake"}) {
                for (JsonElement item : day.getAsJsonObject().getAsJsonArray(type)) {
                    String note = item.getAsJsonObject().get("note").getAsString();
                    // A comma goes before every item but the first, and a non-empty note is added
                    // after a slash. Item 1 with note x followed by item 5 gives "1/x,5".
                    items.append(items.length() == 0 ? "" : ",").append(item.getAsJsonObject().get("item_id").getAsString())
                            .append(note.isEmpty() ? "" : "/" + note);
                }
            }
            // Each entry is the day's value, a colon, then the joined items.
            out.add(day.getAsJsonObject().get("day").getAsString() + ":" + items);
        }
        return out;
    }
}

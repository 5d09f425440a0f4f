/*
 * Drives the side-menu info screens, the notification list and push messaging under Robolectric,
 * then asserts on the texts the screens show once the server's data has arrived. Every info screen
 * is opened through open, which stores the language before MainActivity is built, so menu titles
 * and server text come in that language. The notification tests start a refresh by calling
 * SwipeRefreshLayout's stored listener directly. They then wait for the spinner to stop, which
 * marks the reply as handled. The push tests feed RemoteMessage objects and new tokens straight
 * into the messaging service, then read back the posted notifications and the token the server
 * holds.
 */
package com.velleren.organitta.ui.activity;

import static com.velleren.organitta.ui.activity.AccountJobsTest.api;
import static com.velleren.organitta.ui.activity.AccountJobsTest.loggedIn;
import static com.velleren.organitta.ui.activity.AccountJobsTest.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.velleren.organitta.AppTest;
import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.messaging_firebase.NotificationFirebaseMessagingService;
import com.velleren.organitta.network.model.TermsConditionsResponse;
import com.velleren.organitta.network.service.ApiHelper;
import com.velleren.organitta.ui.activity.about.AboutActivity;
import com.velleren.organitta.ui.activity.contact_us.ContactUsActivity;
import com.velleren.organitta.ui.activity.main.MainActivity;
import com.velleren.organitta.ui.activity.notification.NotificationActivity;
import com.velleren.organitta.ui.activity.terms.TermsActivity;
import com.velleren.organitta.ui.fragment.mypackages.MyPackagesFragment;
import com.velleren.organitta.ui.fragment.package_list.PackageListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import io.reactivex.Observable;

import java.lang.reflect.Proxy;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Borrows api, loggedIn and menu from AccountJobsTest by static import, so server calls, logins
 * and menu taps here go through those shared helpers.
 */
public class InfoJobsTest extends AppTest {

    /** Opens a side menu item in this language; the screen, once its text from the server shows. */
    private static <T extends Activity> T open(String lang, String item, Class<T> type, int textId, String expected) {
        // The language is stored before MainActivity is built, so the item label passed in must be
        // in that language; for "ar" it is the Arabic menu title.
        SharedPrefsHelper.getInstance().putLanguage(RuntimeEnvironment.getApplication(), lang);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu(main, item);
        T screen = next(main, type);
        // The wait ends only once the server's text has reached the view, so callers can assert on
        // the full content right away.
        waitFor(() -> text(screen, textId).contains(expected));
        return screen;
    }

    /** J25: About, in English and in Arabic. */
    @Test
    public void readAbout() {
        AboutActivity en = open("en", "About Us", AboutActivity.class, R.id.txtview_title, "About us");
        // Only the opening words of the content are compared.
        assertTrue(text(en, R.id.txtview_content).startsWith("We cook fresh, balanced meals"));
        AboutActivity ar = open("ar", "من نحن", AboutActivity.class, R.id.txtview_title, "من نحن");
        assertTrue(text(ar, R.id.txtview_content).startsWith("نطبخ كل يوم وجبات طازجة"));
    }

    /** J26: the Terms and Conditions, in English and in Arabic; a reply with no terms leaves the text. */
    @Test
    public void readTerms() {
        TermsActivity en = open("en", "Terms & Conditions", TermsActivity.class, R.id.txtview_terms, "A cancelled day is added at the end");
        // The success handler is called directly with a reply whose terms array is empty; the
        // terms already loaded from the server must stay in the view.
        en.onGetTermsSuccess(new Gson().fromJson("{\"success\":1,\"terms\":[]}", TermsConditionsResponse.class));
        assertTrue(text(en, R.id.txtview_terms).contains("A cancelled day is added at the end"));
        // The Arabic screen is checked only through open's wait for a phrase of the Arabic terms.
        open("ar", "الشروط والأحكام", TermsActivity.class, R.id.txtview_terms, "يُضاف اليوم الملغى");
    }

    /** J27: Contact us, each entry's name over its content, in English and in Arabic. */
    @Test
    public void readContactUs() {
        ContactUsActivity en = open("en", "Contact Us", ContactUsActivity.class, R.id.txtview_contact, "Phone\n+973 1700 0000");
        // Entries are joined as name, newline, content, with a blank line between one entry and
        // the next.
        assertTrue(text(en, R.id.txtview_contact).contains("Email\ncare@meal-plans.example\n\nAddress\n"));
        open("ar", "اتصل بنا", ContactUsActivity.class, R.id.txtview_contact, "البريد الإلكتروني\ncare@meal-plans.example");
    }

    /** J18: none at first; after two events on the server, pulling down lists them newest first with their times. */
    @Test
    public void notificationsRefreshedByPullingDown() {
        // Registers a fresh client and keeps the id the server returns, so the notification list
        // starts empty, as checked below.
        String id = api("registerations.php?name=Rana&phone=36000111&password=rana1234&lang=en")
                .getAsJsonObject("client").get("id").getAsString();
        MainActivity main = loggedIn("36000111", "rana1234").get();
        menu(main, "Notifications");
        NotificationActivity screen = next(main, NotificationActivity.class);
        SwipeRefreshLayout swipe = screen.findViewById(R.id.layout_swiperefresh);
        // Building the screen starts a load, and the empty text is checked only after that spinner
        // has stopped.
        waitFor(() -> !swipe.isRefreshing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txtview_empty_notification).getVisibility());

        // LocalDate prints as year-month-day, which is the form start_date takes in the URL.
        LocalDate start = LocalDate.now().plusDays(3);
        // days=%5B%5D is the URL-encoded empty array []; a success of 1 means the subscription was
        // added, giving the first event.
        assertEquals(1, api("add-package-android.php?lang=en&client_id=" + id + "&package_id=2&period=afternoon"
                + "&start_date=" + start + "&payment_method=cash&days=%5B%5D&duration=22&skip_days=&deliver_id=1")
                .get("success").getAsInt());
        // Cancelling the starting day gives the second, newer event.
        assertEquals(1, api("cancel-day-from-client-package.php?lang=en&client_id=" + id + "&cancel_date=" + start)
                .get("success").getAsInt());
        swipe.setRefreshing(true);
        // setRefreshing(true) does not call the listener, so the listener kept in
        // SwipeRefreshLayout's private mListener field is read by reflection and called, as a
        // pull-down would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        waitFor(() -> !swipe.isRefreshing());
        List<String> rows = texts(screen.findViewById(R.id.recycler_notifications));
        // Texts are flattened row by row, message then time, so two notifications give four
        // strings: 0 is the newer cancellation, 1 its relative time, 2 the older subscription
        // message and 3 its time.
        assertEquals(rows.toString(), 4, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("The delivery of"));
        assertTrue(rows.get(2), rows.get(2).startsWith("Your subscription to Light Plan"));
        assertTrue(rows.get(1), rows.get(1).endsWith("minutes ago"));
        assertEquals(View.GONE, screen.findViewById(R.id.txtview_empty_notification).getVisibility());
    }

    /**
     * J18's replies: text before the JSON is cut off; a row with no date, shown in the cell of a dated one,
     * shows none; a reply that does not parse stops the spinner and shows the empty text.
     */
    @Test
    public void notificationRepliesParsedOrFailed() {
        // Built on its own rather than through the menu; its fragment's presenter is reached by
        // reflection so the API can be swapped below.
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        SwipeRefreshLayout swipe = screen.findViewById(R.id.layout_swiperefresh);
        Object presenter = ReflectionHelpers.getField(
                screen.getSupportFragmentManager().findFragmentById(R.id.notification_container), "presenter");
        List<List<String>> rows = new ArrayList<>();
        // Three replies: JSON after a leading "ok", a row with no notification_date, and JSON cut
        // off mid-array that cannot parse.
        for (String reply : new String[]{
                "ok{\"success\":1,\"product\":[{\"notification_status\":\"Delivered\",\"notification_date\":\"2026-01-01 10:00:00\"}]}",
                "{\"success\":1,\"product\":[{\"notification_status\":\"Cancelled\"}]}", "{\"success\":1,\"product\":["}) {
            // Waits out the load started by setup or by the previous pass before the API is
            // swapped, so that load cannot land after the new reply.
            waitFor(() -> !swipe.isRefreshing());
            // A dynamic proxy answers every ApiHelper method with Observable.just of this pass's
            // reply; the field is replaced on each pass.
            ReflectionHelpers.setField(presenter, "apiHelper", Proxy.newProxyInstance(ApiHelper.class.getClassLoader(),
                    new Class<?>[]{ApiHelper.class}, (proxy, method, args) -> Observable.just(reply)));
            swipe.setRefreshing(true);
            ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
            waitFor(() -> !swipe.isRefreshing());
            // Each pass records the list's texts only after its spinner has stopped.
            rows.add(texts(laidOut(screen.getWindow().getDecorView(), R.id.recycler_notifications)));
        }
        // The first reply gives one row of two texts, status and date, so the leading "ok" was
        // skipped.
        assertEquals(rows.toString(), 2, rows.get(0).size());
        assertEquals("Delivered", rows.get(0).get(0));
        // The second reply reuses the dated row's cell, yet only the status text is left.
        assertEquals(List.of("Cancelled"), rows.get(1));
        // After the reply that fails to parse, the empty text is shown.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txtview_empty_notification).getVisibility());
    }

    /** J19: each push posts a notification; its tap opens My Packages for type 1, Home otherwise. */
    @Test
    public void pushMessagesOpenTheirScreens() throws Exception {
        loggedIn("36000001", "pass1234");
        NotificationFirebaseMessagingService service = Robolectric.setupService(NotificationFirebaseMessagingService.class);
        // RemoteMessage is built from its data map; "type" 1 and 2 choose where the tap leads.
        service.onMessageReceived(new RemoteMessage(Map.of("message", "Your package starts tomorrow", "type", "1")));
        service.onMessageReceived(new RemoteMessage(Map.of("message", "A new plan is on the menu", "type", "2")));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Copied into a list, and notifications are matched by their text below rather than by the
        // order they were posted.
        List<Notification> posted = new ArrayList<>(shadowOf(manager).getAllNotifications());
        assertEquals(2, posted.size());
        List<Object> shownScreens = new ArrayList<>();
        for (String message : new String[]{"Your package starts tomorrow", "A new plan is on the menu"}) {
            Notification notification = posted.stream()
                    .filter(n -> message.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT))))
                    .findFirst().orElseThrow(AssertionError::new);
            // Each notification carries the app's name as its title.
            assertEquals("Organitta", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
            PendingIntent tap = notification.contentIntent;
            // Under Robolectric, sending the PendingIntent records the activity start rather than
            // running it.
            tap.send();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The recorded intent is used to build MainActivity, so its extras decide the first
            // screen shown.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
            shownScreens.add(shown(main).getClass());
        }
        // Type 1 lands on the packages screen and type 2 on the package list.
        assertEquals(List.of(MyPackagesFragment.class, PackageListFragment.class), shownScreens);
    }

    /** J20: a new token logs in again with the stored phone and password; MainActivity sends the token. */
    @Test
    public void deviceTokenReachesServer() {
        // Registers with an old token, so the later check proves it was replaced.
        api("registerations.php?name=Adel&phone=36000112&password=adel1234&lang=en&device_token=old-token");
        Context app = RuntimeEnvironment.getApplication();
        // The expected server token is the one FirebaseInstanceId reports, not the string handed
        // to onNewToken.
        String token = FirebaseInstanceId.getInstance().getToken();
        // what an earlier login left stored
        SharedPrefsHelper.getInstance().setLoginUserPhone(app, "36000112");
        SharedPrefsHelper.getInstance().setPassword(app, "adel1234");
        // onNewToken logs in with the stored phone and password; the wait ends once that login has
        // stored a user id.
        Robolectric.setupService(NotificationFirebaseMessagingService.class).onNewToken("new-token");
        waitFor(() -> !SharedPrefsHelper.getInstance().getLoginUserId(app).isEmpty());
        assertEquals("Adel", SharedPrefsHelper.getInstance().getLoginUserName(app));
        // Reads the server's token back through a login that sends no device_token.
        assertEquals(token, api("login.php?phone=36000112&password=adel1234").getAsJsonObject("client")
                .get("device_token").getAsString());

        // the server is told of another token; opening the main screen sends this device's again
        api("login.php?phone=36000112&password=adel1234&device_token=other-token");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The condition asks the server again on each check.
        waitFor(() -> token.equals(api("login.php?phone=36000112&password=adel1234").getAsJsonObject("client")
                .get("device_token").getAsString()));
    }
}

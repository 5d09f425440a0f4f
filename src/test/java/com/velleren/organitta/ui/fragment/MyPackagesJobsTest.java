/*
 * Drives the My Packages screens with Robolectric against seeded server data. The tests log a
 * client in, open the current or previous tab, expand a package card into its week of days, change
 * one day's meals, renew an ended package, cancel a day from the side menu and check the
 * remaining-days reminder. The private helpers share the `main` field: openPackages or a test's
 * own login assigns it, and page, cards, day, menu, item and cancelDayMenu read it afterwards.
 * Each check reads the screen back as lists of texts. Expected dates are computed from today,
 * matching how the seed data is placed around the current day.
 */
package com.velleren.organitta.ui.fragment;

import static com.velleren.organitta.ui.fragment.AddressJobsTest.login;
import static com.velleren.organitta.ui.fragment.AddressJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import com.velleren.organitta.AppTest;
import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.network.model.MyPackage;
import com.velleren.organitta.ui.activity.cancel_day.CancelDayActivity;
import com.velleren.organitta.ui.activity.main.MainActivity;
import com.velleren.organitta.ui.adapter.BaseRecyclerAdapter;
import com.velleren.organitta.ui.fragment.mypackages.CurrentPackagesFragment;
import com.velleren.organitta.ui.fragment.mypackages.PreviousPackagesFragment;
import com.velleren.organitta.ui.fragment.package_list.PackageListFragment;
import com.velleren.organitta.ui.fragment.update_package.UpdatePackageFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * J13-J17, J21: client 22 holds a running "Balanced Plan" (2 days left, night, pickup) and an
 * ended "Light Plan" (seeded); client 21 holds none.
 */
public class MyPackagesJobsTest extends AppTest {

    /**
     * Day, month, then four-digit year, joined by dashes. Expected start dates are formatted with
     * this pattern and compared as text with what the cards print, so the two formats must agree
     * exactly.
     */
    private static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    /**
     * The activity that the helpers below search. They dereference it, so a login must have
     * assigned it before any of them is called.
     */
    private MainActivity main;

    /**
     * The My Packages tab on the page of this type, once it lists the named package. Client 22's
     * remaining-days reminder is let come first, so that it is not taken for a later dialog.
     */
    private View openPackages(String client, Class<? extends Fragment> type, String name) {
        // The second argument is built from the client id, so client 22 gets 36000022, the same
        // literal that cancelADay and remainingDaysReminder pass.
        main = login(client, "360000" + client);
        // Holds off until some dialog has appeared. Every caller passes client 22, whose reminder
        // supplies that dialog, so later dialog lookups do not pick up the reminder.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        click(main.findViewById(R.id.navigation_my_packages));
        // The current tab is the one shown after tapping the navigation item. The previous tab
        // needs this extra tap.
        if (type == PreviousPackagesFragment.class) {
            click(main.findViewById(R.id.txtview_prev_packages));
        }
        // page may return null until the child fragment has a view, so that check runs first;
        // cards would otherwise dereference null.
        waitFor(() -> page(type) != null && texts(cards(type)).contains(name));
        return row(cards(type), name);
    }

    /**
     * Scans the child fragments of the fragment shown in main and returns the first one of the
     * requested type that already has a view. A null result means not ready yet, and callers keep
     * waiting on it.
     */
    private Fragment page(Class<? extends Fragment> type) {
        Fragment tab = shown(main);
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    private RecyclerView cards(Class<? extends Fragment> type) {
        // Both tab fragments lay their cards out in the same recycler id, so one lookup serves
        // either type.
        return laidOut(page(type).getView(), R.id.recycler_current_packages);
    }

    /** From the package's card, its details, then its days, with the given day opened. */
    private List<String> day(Class<? extends Fragment> type, String name, String day) {
        // The card is fetched again before each click instead of being held across them.
        click(row(cards(type), name).findViewById(R.id.layout_expand));
        click(row(cards(type), name).findViewById(R.id.layout_package_details));
        // Once the details are opened the card list is hidden, which shows that the page has
        // switched to the days list.
        assertEquals(View.GONE, cards(type).getVisibility());
        click(row(laidOut(page(type).getView(), R.id.recycler_days), day).findViewById(R.id.layout_top));
        // Read after the day was opened, so the returned texts include that day's meals as well as
        // its name.
        return texts(row(laidOut(page(type).getView(), R.id.recycler_days), day));
    }

    /** J13: a guest is sent to log in; the current package's card, then its days, each with the day's meals. */
    @Test
    public void currentPackageAndItsDays() {
        // A fresh activity with nothing logged in plays the guest.
        MainActivity guest = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(guest.findViewById(R.id.navigation_my_packages));
        assertEquals("Please log in first", ShadowToast.getTextOfLatestToast());
        // The guest is refused and stays on the package list.
        assertTrue(guest.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof PackageListFragment);
        View card = openPackages("22", CurrentPackagesFragment.class, "Balanced Plan");
        List<String> shown = texts(card);
        // Start ten days ago and "2 Days" remaining are consistent with the 12-day duration
        // checked below: 12 − 10 = 2.
        assertTrue(shown.toString(), shown.containsAll(List.of("Start date: " + LocalDate.now().minusDays(10).format(APP_DATE),
                "2 Days")));
        click(card.findViewById(R.id.layout_expand));
        shown = texts(row(cards(CurrentPackagesFragment.class), "Balanced Plan"));
        assertTrue(shown.toString(), shown.containsAll(List.of("12 Days", "108.000 BHD", "Pickup", "Night", "* Delivered between 7 pm and 10 pm")));
        click(row(cards(CurrentPackagesFragment.class), "Balanced Plan").findViewById(R.id.layout_package_details));
        RecyclerView days = laidOut(page(CurrentPackagesFragment.class).getView(), R.id.recycler_days);
        // The days are listed in week order, starting on Sunday.
        assertEquals(List.of("Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"), texts(days));
        click(row(days, "Monday").findViewById(R.id.layout_top));
        assertTrue(texts(laidOut(page(CurrentPackagesFragment.class).getView(), R.id.recycler_days)).containsAll(List.of(
                "Lentil soup and salad", "Turkey meatballs with pasta", "Turkey club", "Protein bar")));
    }

    /** J14: one day's meals are changed within each type's number, with a note, and kept over a pause; the day shows them. */
    @Test
    public void changeOneDayOfTheCurrentPackage() {
        openPackages("22", CurrentPackagesFragment.class, "Balanced Plan");
        List<String> before = day(CurrentPackagesFragment.class, "Balanced Plan", "Wednesday");
        assertTrue(before.toString(), before.containsAll(List.of("Grilled hammour with quinoa", "Oat cookie")));
        click(row(laidOut(page(CurrentPackagesFragment.class).getView(), R.id.recycler_days), "Wednesday").findViewById(R.id.imgview_update));
        waitFor(() -> texts(menu()).containsAll(List.of("Chicken shawarma plate", "Falafel wrap", "Chia pudding")));
        // Two meals fill that type's limit, so the third meal pick is refused with the toast
        // checked below.
        pick("Chicken shawarma plate");
        pick("Beef burger with sweet potato");
        pick("Grilled hammour with quinoa");
        assertEquals("You can only choose 2 Meals", ShadowToast.getTextOfLatestToast());
        pick("Falafel wrap");
        // Saving is refused while another type still lacks its picks. The Chia pudding pick then
        // completes the day.
        click(main.findViewById(R.id.btn_save));
        assertEquals("Please complete your selection for Balanced Plan", ShadowToast.getTextOfLatestToast());
        pick("Chia pudding");
        click(item("Chia pudding").findViewById(R.id.add_notes_rel));
        Dialog note = ShadowDialog.getLatestDialog();
        ((EditText) note.findViewById(R.id.edit_text_notes)).setText("No sugar");
        click(note.findViewById(R.id.btn_save));
        // the app sent to the background and brought back: the picks stay
        Fragment edit = shown(main);
        main.getSupportFragmentManager().beginTransaction().setMaxLifecycle(edit, Lifecycle.State.STARTED).commitNow();
        main.getSupportFragmentManager().beginTransaction().setMaxLifecycle(edit, Lifecycle.State.RESUMED).commitNow();
        click(main.findViewById(R.id.btn_save));
        // After a successful save, the app goes back to the packages page.
        waitFor(() -> page(CurrentPackagesFragment.class) != null && texts(cards(CurrentPackagesFragment.class)).contains("Balanced Plan"));
        assertEquals("Your meals were updated", ShadowToast.getTextOfLatestToast());
        List<String> after = day(CurrentPackagesFragment.class, "Balanced Plan", "Wednesday");
        // The note is shown after the item name, in parentheses, following two spaces.
        assertTrue(after.toString(), after.containsAll(List.of("Chicken shawarma plate", "Beef burger with sweet potato",
                "Falafel wrap", "Chia pudding  (No sugar)")));
        assertFalse(after.contains("Grilled hammour with quinoa"));
    }

    private RecyclerView menu() {
        return laidOut(shown(main).getView(), R.id.recycler_menu_types);
    }

    /** The row of a menu item, in the list of its menu type. */
    private View item(String item) {
        return row((RecyclerView) row(menu(), item).findViewById(R.id.recycler_menu_item_selection), item);
    }

    private void pick(String item) {
        click(item(item).findViewById(R.id.radio_menu_item));
    }

    /** J15: the ended package, with its renew button and days, no remaining days; one sent without its package data is listed too. */
    @Test
    public void previousPackages() {
        View card = openPackages("22", PreviousPackagesFragment.class, "Light Plan");
        assertEquals(View.VISIBLE, card.findViewById(R.id.btn_renew).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.txtview_remaining).getVisibility());
        assertTrue(texts(card).contains("Start date: " + LocalDate.now().minusDays(70).format(APP_DATE)));
        // Appends to a new list of the adapter's items a package parsed from JSON with only an id
        // and a start date. This checks that a card without package data still binds and shows its
        // date.
        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) cards(PreviousPackagesFragment.class).getAdapter();
        List<Object> packages = new ArrayList<>(adapter.getItemList());
        packages.add(new Gson().fromJson("{\"id\":\"99\",\"start_date\":\"01-01-2020\"}", MyPackage.class));
        adapter.setItemList(packages);
        assertTrue(texts(cards(PreviousPackagesFragment.class)).contains("Start date: 01-01-2020"));
        List<String> sunday = day(PreviousPackagesFragment.class, "Light Plan", "Sunday");
        assertTrue(sunday.toString(), sunday.containsAll(List.of("Grilled chicken with rice", "Chicken wrap")));
        // Ended packages hide the update icon on their days.
        assertEquals(View.GONE, row(laidOut(page(PreviousPackagesFragment.class).getView(), R.id.recycler_days), "Sunday")
                .findViewById(R.id.imgview_update).getVisibility());
    }

    /** J16: renewing over the running package is refused; from a later date it starts anew. */
    @Test
    public void renewPreviousPackage() {
        View card = openPackages("22", PreviousPackagesFragment.class, "Light Plan");
        click(card.findViewById(R.id.btn_renew));
        // Saving with the dialog's initial date is refused, because client 22's package is still
        // running.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_save));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("You already have a package running until"));
        // Twenty days ahead lies past the two days left in the running package, so the server
        // accepts the renewal.
        LocalDate start = LocalDate.now().plusDays(20);
        click(row(cards(PreviousPackagesFragment.class), "Light Plan").findViewById(R.id.btn_renew));
        Dialog renew = ShadowDialog.getLatestDialog();
        ((DatePicker) renew.findViewById(R.id.datepicker)).updateDate(start.getYear(), start.getMonthValue() - 1, start.getDayOfMonth());
        click(renew.findViewById(R.id.btn_save));
        waitFor(() -> "Your package was renewed".equals(ShadowToast.getTextOfLatestToast()));
        // A successful renewal lands back on the package list.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof PackageListFragment);
        click(main.findViewById(R.id.navigation_my_packages));
        waitFor(() -> page(CurrentPackagesFragment.class) != null && texts(cards(CurrentPackagesFragment.class)).contains("Light Plan"));
        assertTrue(texts(row(cards(CurrentPackagesFragment.class), "Light Plan")).contains("Start date: " + start.format(APP_DATE)));
    }

    /** J17: without a current package the side menu says so; with one, the chosen day is cancelled once. */
    @Test
    public void cancelADay() {
        // Client 21 holds no packages, so the side menu answers with a toast and opens no screen.
        main = login("21", "36000021");
        cancelDayMenu();
        waitFor(() -> "You have no current packages".equals(ShadowToast.getTextOfLatestToast()));
        main = login("22", "36000022");
        cancelDayMenu();
        // The cancel screen is opened as a new activity, so the test waits for one to be started.
        waitFor(() -> org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null);
        CancelDayActivity cancel = next(main, CancelDayActivity.class);
        click(cancel.findViewById(R.id.btn_cancel_day));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The title carries today in LocalDate.toString form (year-month-day), not the app's
        // dd-MM-yyyy.
        assertEquals("Cancel the meals of " + LocalDate.now(), org.robolectric.Shadows.shadowOf(confirm).getTitle().toString());
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        // A successful cancel finishes the activity.
        waitFor(cancel::isFinishing);
        assertEquals("The day was cancelled", ShadowToast.getTextOfLatestToast());
        // Cancelling the same day again is refused by the server, and the screen stays open.
        cancelDayMenu();
        waitFor(() -> org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null);
        cancel = next(main, CancelDayActivity.class);
        click(cancel.findViewById(R.id.btn_cancel_day));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> "You have no delivery on that day".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cancel.isFinishing());
    }

    private void cancelDayMenu() {
        click(row(laidOut(main.findViewById(R.id.nav_view), R.id.recycler_sidemenu), "Cancel a Day").findViewById(R.id.layout_root));
    }

    /** J21: few days left: the reminder pops up on opening and its button closes it; none otherwise, nor once the screen is gone. */
    @Test
    public void remainingDaysReminder() {
        main = login("22", "36000022");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Only 2 days are left in your Balanced Plan. Renew it to keep your meals coming.",
                ((android.widget.TextView) popup.findViewById(R.id.text)).getText().toString());
        // The back press leaves the dialog showing; only its own button closes it.
        popup.onBackPressed();
        assertTrue(popup.isShowing());
        click(popup.findViewById(R.id.no));
        assertFalse(popup.isShowing());
        // Clears the latest dialog, so the null checks below can only see a dialog raised
        // afterwards.
        ShadowDialog.reset();
        main = login("21", "36000021");
        RecyclerView home = main.findViewById(R.id.recycler_packages);
        // Home has loaded its two packages, which is when a reminder would otherwise appear.
        waitFor(() -> home.getAdapter().getItemCount() == 2);
        // A half-second wall-clock wait gives a late reminder time to show up before the null
        // check.
        long settled = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(null, ShadowDialog.getLatestDialog());

        // client 22's check is let run only once the screen is gone
        SharedPrefsHelper.getInstance().setLoginUserId(main, "22");
        TestScheduler io = new TestScheduler();
        // Every io scheduler is replaced by a TestScheduler. Work queued on io then runs only at
        // triggerActions, which comes after the activity is paused, stopped and destroyed.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        try {
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
            io.triggerActions();
        } finally {
            // Restores the default schedulers even if the lifecycle throws, so later tests are not
            // left on the test scheduler.
            RxJavaPlugins.reset();
        }
        long later = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > later);
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}

/*
 * Runs the meal-plan app's account flows against the test server's system API: registering with a
 * phone code, a profile and a photo, logging in, restoring a password, editing the profile,
 * switching language and logging out. Most steps drive the real screens and follow the activity
 * each one starts. The side menu's titles show whether the app treats the user as a guest or a
 * member. Server-side setup and checks go through api, which calls the server as a separate client
 * would, and pickPhoto feeds a real image file through the image picker.
 */
package com.velleren.organitta.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity;
import com.velleren.organitta.AppTest;
import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.ui.activity.forgetpassword.ForgetPasswordActivity;
import com.velleren.organitta.ui.activity.login.LoginActivity;
import com.velleren.organitta.ui.activity.main.MainActivity;
import com.velleren.organitta.ui.activity.profile.ProfileActivity;
import com.velleren.organitta.ui.activity.restorepassword.RestorePasswordActivity;
import com.velleren.organitta.ui.activity.signup.SignupActivity;
import com.velleren.organitta.ui.activity.terms.TermsActivity;
import com.velleren.organitta.ui.activity.updateprofile.UpdateProfileActivity;
import com.velleren.organitta.ui.activity.verification.VerificationActivity;
import com.velleren.organitta.ui.fragment.mypackages.MyPackagesFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AccountJobsTest extends AppTest {

    /**
     * The side menu's titles for a guest, in order. The assertions compare whole lists, so the
     * order matters.
     */
    private static final List<String> GUEST_MENU = Arrays.asList("Home", "Login", "Create Account", "About Us",
            "Terms & Conditions", "Contact Us", "Language");
    /**
     * The member's titles, in order: Login and Create Account give way to the account entries and
     * Logout.
     */
    private static final List<String> MEMBER_MENU = Arrays.asList("Home", "Edit Profile", "My Packages",
            "Notifications", "Cancel a Day", "About Us", "Terms & Conditions", "Contact Us", "Language", "Logout");

    /** J22: phone, the code sent to it (none and a wrong one first), the profile with a photo, the terms. */
    @Test
    public void registerWithPhoneCodeAndPhoto() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu(main, "Create Account");
        SignupActivity signup = next(main, SignupActivity.class);
        // An empty phone is refused before any code is sent.
        click(signup, R.id.btn_register);
        assertEquals("Please enter your phone number", ShadowToast.getTextOfLatestToast());
        type(signup, R.id.edittxt_phone, "36000101");
        click(signup, R.id.btn_register);

        VerificationActivity verification = next(signup, VerificationActivity.class);
        String code = sentCode("+97336000101");
        // Confirming with no code typed is refused on the spot.
        click(verification, R.id.btn_confirm);
        assertEquals("Please enter the full verification code", ShadowToast.getTextOfLatestToast());
        // The wrong code differs from the sent one whatever that is: a code starting with 0 can't
        // equal 111111, and any other code can't equal 000000.
        type(verification, R.id.pinview_code, code.startsWith("0") ? "111111" : "000000");
        click(verification, R.id.btn_confirm);
        waitFor(() -> "Phone verification failed".equals(ShadowToast.getTextOfLatestToast()));
        type(verification, R.id.pinview_code, code);
        click(verification, R.id.btn_confirm);

        ProfileActivity profile = next(verification, ProfileActivity.class);
        type(profile, R.id.edittxt_name, "Huda Ali");
        type(profile, R.id.edittxt_password, "secret77");
        type(profile, R.id.edittxt_email, "huda@example.com");
        click(profile, R.id.btn_save);
        // The terms must be accepted. The terms link then opens TermsActivity, which the test does
        // not follow further.
        assertEquals("Please agree to the terms and conditions", ShadowToast.getTextOfLatestToast());
        click(profile, R.id.txtview_terms);
        next(profile, TermsActivity.class);

        // The photo is picked before saving so that it is uploaded with the profile.
        pickPhoto(profile);
        click(profile, R.id.checkbox_terms);
        click(profile, R.id.btn_save);
        waitFor(profile::isFinishing);
        assertEquals("Registered successfully", ShadowToast.getTextOfLatestToast());
        MainActivity home = next(profile, MainActivity.class);
        assertEquals(MEMBER_MENU, menuTitles(home));
        assertEquals("Huda Ali", text(home, R.id.txtview_username));
        assertEquals("36000101", text(home, R.id.txtview_phone));

        // The server's record is read back as another client would read it, to check the id, email
        // and photo the app stored.
        JsonObject client = api("login.php?phone=36000101&password=secret77").getAsJsonObject("client");
        assertEquals(client.get("id").getAsString(), SharedPrefsHelper.getInstance().getLoginUserId(home));
        assertEquals("huda@example.com", client.get("email").getAsString());
        String image = SharedPrefsHelper.getInstance().getLoginUserImage(home);
        assertEquals(client.get("image").getAsString(), image);
        // The stored image address must serve a non-empty file, which shows the upload reached the
        // server.
        try (InputStream in = new URL(image).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }

    /** J22's photo: a picked file that cannot be read is neither shown nor sent; the profile is saved without it. */
    @Test
    public void registerWithAPickedFileThatCannotBeRead() {
        // ProfileActivity is started directly with the phone the verification screen passes on,
        // skipping the code steps.
        Intent phone = new Intent().putExtra(VerificationActivity.EXTRA_PHONE_NUM, "36000105");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, phone).setup().get();
        // This file is never created, so the picked image cannot be read.
        File gone = new File(profile.getCacheDir(), "gone.png");
        // The picker's result is delivered directly and names the missing file.
        profile.onActivityResult(100, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("ImagePickerImages",
                new ArrayList<>(List.of(new Image(gone.getPath())))));
        type(profile, R.id.edittxt_name, "Nour");
        type(profile, R.id.edittxt_password, "nour1234");
        type(profile, R.id.edittxt_email, "nour@example.com");
        click(profile, R.id.checkbox_terms);
        click(profile, R.id.btn_save);
        waitFor(profile::isFinishing);
        // The save still completes, and the server holds an empty image.
        assertEquals("", api("login.php?phone=36000105&password=nour1234").getAsJsonObject("client").get("image").getAsString());
    }

    /** J23, J31: a wrong password shows the server's message; then the member's menu, and My Packages with its tab checked. */
    @Test
    public void logInThenMemberMenuAndMyPackages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Before login the menu must be the guest's.
        assertEquals(GUEST_MENU, menuTitles(main));
        menu(main, "Login");
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.edittxt_phone, "36000001");
        click(login, R.id.btn_login);
        assertEquals("Please enter your password", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edittxt_password, "pass9999");
        click(login, R.id.btn_login);
        waitFor(() -> "Wrong phone number or password".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login keeps the screen open for another try.
        assertFalse(login.isFinishing());
        type(login, R.id.edittxt_password, "pass1234");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        assertEquals("Logged in successfully", ShadowToast.getTextOfLatestToast());

        MainActivity home = next(login, MainActivity.class);
        assertEquals(MEMBER_MENU, menuTitles(home));
        assertEquals("Sara Ahmed", text(home, R.id.txtview_username));
        // The bottom navigation's own menu shows which tab is checked.
        Menu tabs = ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).getMenu();
        assertTrue(tabs.findItem(R.id.navigation_home).isChecked());
        click(home, R.id.navigation_my_packages);
        assertTrue(shown(home) instanceof MyPackagesFragment);
        assertTrue(tabs.findItem(R.id.navigation_my_packages).isChecked());
    }

    /** J24: phone (an unknown one first) → code → new password (none first) → log in with it. */
    @Test
    public void restorePasswordWithPhoneCode() {
        // The account is created through the server's API, as if by another client, before the
        // screens are used.
        api("registerations.php?name=Omar&phone=36000102&password=first111&email=omar@example.com&lang=en");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.forget);
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        type(forget, R.id.edittxt_phone, "36000199");
        click(forget, R.id.btn_register);
        waitFor(() -> "This phone number is not registered".equals(ShadowToast.getTextOfLatestToast()));
        type(forget, R.id.edittxt_phone, "36000102");
        click(forget, R.id.btn_register);
        // A known phone sends the code and closes this screen.
        waitFor(forget::isFinishing);

        VerificationActivity verification = next(forget, VerificationActivity.class);
        type(verification, R.id.pinview_code, sentCode("+97336000102"));
        click(verification, R.id.btn_confirm);
        RestorePasswordActivity restore = next(verification, RestorePasswordActivity.class);
        click(restore, R.id.btn_register);
        assertEquals("Please fill in this field", ShadowToast.getTextOfLatestToast());
        // On the restore screen, the field with id edittxt_phone takes the new password.
        type(restore, R.id.edittxt_phone, "second22");
        click(restore, R.id.btn_register);
        waitFor(restore::isFinishing);

        LoginActivity again = next(restore, LoginActivity.class);
        type(again, R.id.edittxt_phone, "36000102");
        // The old password must fail before the new one is tried.
        type(again, R.id.edittxt_password, "first111");
        click(again, R.id.btn_login);
        waitFor(() -> "Wrong phone number or password".equals(ShadowToast.getTextOfLatestToast()));
        type(again, R.id.edittxt_password, "second22");
        click(again, R.id.btn_login);
        waitFor(again::isFinishing);
        assertEquals("Omar", SharedPrefsHelper.getInstance().getLoginUserName(again));
    }

    /** J28: the stored fields come pre-filled; the change, with a new photo, reaches the server and the menu's header. */
    @Test
    public void updateProfileReachesServerAndHeader() throws Exception {
        api("registerations.php?name=Lina&phone=36000103&password=lina1234&email=lina@example.com&lang=en");
        // Logs in through the screen and keeps the controller, so the test can pause and resume
        // the main screen later.
        ActivityController<MainActivity> controller = loggedIn("36000103", "lina1234");
        MainActivity main = controller.get();
        menu(main, "Edit Profile");
        UpdateProfileActivity update = next(main, UpdateProfileActivity.class);
        // The edit screen starts filled with the stored name, email, phone and password.
        assertEquals(Arrays.asList("Lina", "lina@example.com", "36000103", "lina1234"), Arrays.asList(
                text(update, R.id.edittxt_name), text(update, R.id.edittxt_email), text(update, R.id.edittxt_phone),
                text(update, R.id.edittxt_password)));
        // A name made only of a space counts as empty.
        type(update, R.id.edittxt_name, " ");
        click(update, R.id.btn_save);
        assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());
        type(update, R.id.edittxt_name, "Lina Saleh");
        type(update, R.id.edittxt_email, "lina.saleh@example.com");
        pickPhoto(update);
        click(update, R.id.btn_save);
        waitFor(update::isFinishing);
        assertEquals("Your profile has been updated.", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming the main screen makes it read the header again, now with the new
        // name.
        controller.pause().resume();
        assertEquals("Lina Saleh", text(main, R.id.txtview_username));
        JsonObject client = api("login.php?phone=36000103&password=lina1234").getAsJsonObject("client");
        assertEquals("Lina Saleh", client.get("name").getAsString());
        assertEquals("lina.saleh@example.com", client.get("email").getAsString());
        // The new photo's address points into the server's uploads folder.
        assertTrue(client.get("image").getAsString().contains("/uploads/"));
    }

    /** J29: Arabic and back: the texts, the server's texts and the layout direction follow. */
    @Test
    public void switchLanguageToArabicAndBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu(main, "Language");
        // In this dialog the negative button picks Arabic, and below the positive one picks
        // English. Either choice finishes the activity and restarts it in the new language.
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
        MainActivity arabic = next(main, MainActivity.class);
        // The restarted activity lays out right to left and shows Arabic titles.
        assertEquals(View.LAYOUT_DIRECTION_RTL, arabic.getWindow().getDecorView().getLayoutDirection());
        assertEquals("الرئيسية", menuTitles(arabic).get(0));
        View list = arabic.findViewById(R.id.recycler_packages);
        // The packages are fetched again, and the server answers in Arabic.
        waitFor(() -> texts(list).contains("الخطة المتوازنة"));

        menu(arabic, "اللغة");
        // Back to English: the layout turns left to right and the menu is the guest's again.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        MainActivity english = next(arabic, MainActivity.class);
        assertEquals(View.LAYOUT_DIRECTION_LTR, english.getWindow().getDecorView().getLayoutDirection());
        assertEquals(GUEST_MENU, menuTitles(english));
        View englishList = english.findViewById(R.id.recycler_packages);
        waitFor(() -> texts(englishList).contains("Balanced Plan"));
    }

    /** J30: "No" keeps the session; "Yes" turns the menu to the guest's, and My Packages asks to log in. */
    @Test
    public void logOutAfterConfirmation() {
        api("registerations.php?name=Sami&phone=36000104&password=sami1234&email=sami@example.com&lang=en");
        ActivityController<MainActivity> controller = loggedIn("36000104", "sami1234");
        MainActivity main = controller.get();
        menu(main, "Logout");
        // Choosing No in the confirmation keeps the member's menu.
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(MEMBER_MENU, menuTitles(main));

        menu(main, "Logout");
        // Choosing Yes signs out at once: the menu becomes the guest's and the login screen is
        // started.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Signed out successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(GUEST_MENU, menuTitles(main));
        next(main, LoginActivity.class);
        controller.pause().resume(); // back from the login screen
        // After the resume, the header shows no user name.
        assertEquals("", text(main, R.id.txtview_username));
        // The My Packages tab now asks the user to log in and leaves the current fragment in
        // place.
        click(main, R.id.navigation_my_packages);
        assertEquals("Please log in first", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(main) instanceof MyPackagesFragment);
    }

    // ---------------------------------------------------------------- helpers

    /** Logs in through the login screen and opens the main screen, as the login does. */
    static ActivityController<MainActivity> loggedIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edittxt_phone, phone);
        type(login, R.id.edittxt_password, password);
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        // getNextStartedActivity takes the main screen the login started off Robolectric's queue.
        // The test then builds its own MainActivity, so it holds that screen's controller.
        shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Taps the photo: the picker stand-in asks the system's picker, which answers with a file. */
    static void pickPhoto(Activity screen) throws Exception {
        // Storage permissions are granted first, so the app finds them held when the photo is
        // tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(screen, R.id.imgview_profile);
        // The tap starts the picker for a result; that intent is replayed to build the picker
        // activity itself.
        Intent pickerIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pickerIntent).setup().get();
        File photo = new File(screen.getCacheDir(), "photo.png");
        // A real image from the test resources is copied into the cache, so the chosen file can be
        // read and uploaded.
        try (InputStream in = AccountJobsTest.class.getResourceAsStream("/images/package1.png")) {
            Files.copy(in, photo.toPath());
        }
        // The picker in turn started the system's chooser. Answering that request with the file's
        // URI lets the picker set its own result.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        // The picker's result code and intent are then passed back to the screen under the
        // original request.
        shadowOf(screen).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** A call to the server replacement, as another client of it would make. */
    static JsonObject api(String query) {
        // Sends a GET to the server's system API folder and parses the reply as a JSON object.
        return JsonParser.parseString(get(SERVER + "system/api/" + query)).getAsJsonObject();
    }

    static void dialogButton(int which) {
        // Presses a button of the most recently shown alert dialog, chosen by its DialogInterface
        // constant.
        click(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(which));
    }

    /** The side menu's rows, laid out as the open drawer shows them. */
    static RecyclerView sideMenu(MainActivity main) {
        return laidOut(main.findViewById(R.id.nav_view), R.id.recycler_sidemenu);
    }

    /**
     * The titles of the side menu's rows, in order.
     */
    static List<String> menuTitles(MainActivity main) {
        return texts(sideMenu(main));
    }

    /** Clicks the side menu's row with this title. */
    static void menu(MainActivity main, String title) {
        RecyclerView list = sideMenu(main);
        // Only the rows laid out as children of the list are searched.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.txtview_item_title);
            if (row.getText().toString().equals(title)) {
                click(list.getChildAt(i));
                return;
            }
        }
        // No row matched; the message lists the titles that are present.
        throw new AssertionError("no menu item " + title + " in " + texts(list));
    }
}

/*
 * Walks the delivery-address steps of the order flow in MainActivity: choosing an address before
 * payment, adding one from the map, editing one, deleting one, and a parcel round trip of an
 * Address and a Package. Each test first calls openAddressList, which logs a seeded client in
 * through stored preferences, builds the bundle of order choices and shows the address list. The
 * main field it sets is what list, rows and select read, so it must run before them. Rows are
 * found by their joined text, region then area, compound, way and flat, as in "Riffa - 45 - 906 -
 * 619 - " for an address with no flat.
 */
package com.velleren.organitta.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.velleren.organitta.AppTest;
import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.network.model.Address;
import com.velleren.organitta.network.model.Package;
import com.velleren.organitta.ui.activity.main.MainActivity;
import com.velleren.organitta.ui.adapter.BaseRecyclerAdapter;
import com.velleren.organitta.ui.fragment.address_details.AddressDetailsFragment;
import com.velleren.organitta.ui.fragment.address_list.AddressListFragment;
import com.velleren.organitta.ui.fragment.payment_method.PaymentMethodFragment;
import com.velleren.organitta.ui.fragment.select_address.MapFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J7-J10: the delivery addresses, each test with its own seeded client (21-24). */
public class AddressJobsTest extends AppTest {

    /**
     * Set by openAddressList; list, rows and select read the shown fragment from it.
     */
    private MainActivity main;

    /**
     * Logged in as LoginActivity stores it; the address list as MainActivity shows it when
     * "delivery" is confirmed on the delivery-way step, with the bundle that step hands on.
     */
    private void openAddressList(String client, int addresses) {
        // The phone is 360000 followed by the client id, so client 22 gets 36000022, which the
        // details screen later pre-fills.
        main = login(client, "360000" + client);
        RecyclerView home = main.findViewById(R.id.recycler_packages);
        // Waits for the home list to hold its two packages before taking the first one as the
        // selected package.
        waitFor(() -> home.getAdapter().getItemCount() == 2);
        Bundle bundle = new Bundle();
        // The adapter item is cast to Parcelable for the bundle; the parcel test later reads it
        // back from the arguments under this key.
        bundle.putParcelable("EXTRA_SELECTED_PACKAGE", (Parcelable) ((BaseRecyclerAdapter) home.getAdapter()).getItemList().get(0));
        bundle.putString("EXTRA_MIN_DATE", "2030-01-05");
        bundle.putString("period", "night");
        bundle.putString("deliver_id", "2");
        bundle.putString("duration", "26");
        bundle.putString("skip_days", "");
        bundle.putString("delivery_charge", "1.500");
        // ARRAY holds one day's JSON with no menu items, wrapped in an ArrayList so it can be
        // stored as Serializable.
        bundle.putSerializable("ARRAY", new java.util.ArrayList<>(List.of("{\"day\":1,\"menu_items\":[]}")));
        AddressListFragment fragment = AddressListFragment.newInstance();
        fragment.setArguments(bundle);
        main.replaceFragment(fragment, main.getString(R.string.choose_address));
        // The expected count depends on the seeded client: 0, 1 or 2 addresses in these tests.
        waitFor(() -> shown(main) instanceof AddressListFragment && rows().size() == addresses);
    }

    /**
     * Marks the client as logged in through preferences only, with no server call and no stored
     * password, then builds MainActivity.
     */
    static MainActivity login(String id, String phone) {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        SharedPrefsHelper prefs = SharedPrefsHelper.getInstance();
        prefs.setLoginUserId(context, id);
        prefs.setLoginUserPhone(context, phone);
        prefs.setIsLoggedIn(context, true);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** J7: the client's addresses are listed; none chosen is refused; the chosen one goes on to payment. */
    @Test
    public void chooseAddressGoesOnToPayment() {
        openAddressList("21", 2);
        // The Riffa address has no flat, so its row text ends in a dash and a space.
        assertTrue(rows().toString(), rows().contains("Muharraq - 7 - 338 - 3803 - 11"));
        assertTrue(rows().toString(), rows().contains("Riffa - 45 - 906 - 619 - "));
        click(row(list(R.id.recycler_address_list), "Muharraq - 7 - 338 - 3803 - 11").findViewById(R.id.layout_checkbox_container));
        click(main.findViewById(R.id.btn_confirm));
        // Confirm is refused after this tap, so the tap leaves no address chosen.
        assertEquals("Please make a selection first", ShadowToast.getTextOfLatestToast());
        click(row(list(R.id.recycler_address_list), "Riffa - 45 - 906 - 619 - ").findViewById(R.id.layout_checkbox_container));
        click(main.findViewById(R.id.btn_confirm));
        waitFor(() -> shown(main) instanceof PaymentMethodFragment);
        Address chosen = shown(main).getArguments().getParcelable("EXTRA_SELECTED_ADDRESS");
        // The chosen Riffa address has id 22 on the server.
        assertEquals("22", chosen.getId());
        // The delivery way, charge and period from the bundle reach the payment step unchanged.
        assertEquals("2 1.500 night", shown(main).getArguments().getString("deliver_id") + " "
                + shown(main).getArguments().getString("delivery_charge") + " " + shown(main).getArguments().getString("period"));
    }

    /** J8: a long press moves the marker; the details need a region; the new address is listed. */
    @Test
    public void addAddressFromTheMap() {
        openAddressList("22", 0);
        // Client 22 has no addresses, so the no-addresses text shows.
        waitFor(() -> main.findViewById(R.id.txtview_no_addresses).getVisibility() == View.VISIBLE);
        click(main.findViewById(R.id.btn_add_new));
        waitFor(() -> shown(main) instanceof MapFragment);
        SupportMapFragment map = (SupportMapFragment) shown(main).getChildFragmentManager().findFragmentById(R.id.map);
        // The long press runs once the map is ready; its point, latitude 26.2 and longitude 50.6,
        // becomes the new address's position.
        map.getMapAsync(googleMap -> googleMap.performLongClick(new LatLng(26.2, 50.6)));
        waitFor(() -> true);
        click(main.findViewById(R.id.btn_next));
        // The region spinner holds seven entries once the regions have loaded.
        waitFor(() -> shown(main) instanceof AddressDetailsFragment && ((Spinner) main.findViewById(R.id.spinner_region)).getCount() == 7);
        // The phone field starts with the logged-in phone.
        assertEquals("36000022", text(main, R.id.edittext_phone_num));
        type(main, R.id.edittext_phone_num, "39111222");
        type(main, R.id.edittext_area, "300");
        type(main, R.id.edittext_compound, "1201");
        type(main, R.id.edittext_way, "14");
        type(main, R.id.edittext_flat_office, "2");
        type(main, R.id.edittext_notes, "Side door");
        click(main.findViewById(R.id.btn_confirm_address));
        // With every field filled but no region, the region is what gets refused.
        assertEquals("Please choose a region", ShadowToast.getTextOfLatestToast());
        type(main, R.id.edittext_area, "");
        click(main.findViewById(R.id.btn_confirm_address));
        // With both building and region missing, the building message shows, so the building is
        // checked before the region.
        assertEquals("Please enter the building", ShadowToast.getTextOfLatestToast());
        type(main, R.id.edittext_area, "300");
        // Picks by position, not by label; position 6 is Seef, as the new row shows.
        select(R.id.spinner_region, 6);
        click(main.findViewById(R.id.btn_confirm_address));
        waitFor(() -> shown(main) instanceof AddressListFragment && rows().size() == 1);
        assertEquals("The address was added", ShadowToast.getTextOfLatestToast());
        assertTrue(rows().toString(), rows().contains("Seef - 300 - 1201 - 14 - 2"));
        Address added = (Address) ((BaseRecyclerAdapter) list(R.id.recycler_address_list).getAdapter()).getItemList().get(0);
        // The map point, typed phone and notes are kept even though the row text leaves them out.
        assertEquals("26.2 50.6 39111222 Side door", added.getAddressLat() + " " + added.getAddressLongitude()
                + " " + added.getPhoneNumber() + " " + added.getNotes());
    }

    /** J9: the map starts at the address; the details come pre-filled, region too; the change is listed. */
    @Test
    public void editAddressKeepsItsFieldsAndRegion() {
        openAddressList("23", 1);
        // The row's edit icon opens the map at that address.
        click(row(list(R.id.recycler_address_list), "Riffa - 45 - 906 - 619 - ").findViewById(R.id.imgview_update));
        waitFor(() -> shown(main) instanceof MapFragment);
        click(main.findViewById(R.id.btn_next));
        // A selection above 0 means the address's region has been applied to the spinner.
        waitFor(() -> shown(main) instanceof AddressDetailsFragment
                && ((Spinner) main.findViewById(R.id.spinner_region)).getSelectedItemPosition() > 0);
        // Riffa sits at position 3, matching its region id of 3 in the parcel test.
        assertEquals(3, ((Spinner) main.findViewById(R.id.spinner_region)).getSelectedItemPosition());
        assertEquals("39000023 45 906 619", text(main, R.id.edittext_phone_num) + " " + text(main, R.id.edittext_area) + " "
                + text(main, R.id.edittext_compound) + " " + text(main, R.id.edittext_way));
        // Only the flat changes; the map was not moved, so position and notes stay as seeded.
        type(main, R.id.edittext_flat_office, "5");
        click(main.findViewById(R.id.btn_confirm_address));
        waitFor(() -> shown(main) instanceof AddressListFragment && rows().contains("Riffa - 45 - 906 - 619 - 5"));
        assertEquals("The address was updated", ShadowToast.getTextOfLatestToast());
        // An update replaces the row rather than adding one.
        assertEquals(1, rows().size());
        Address edited = (Address) ((BaseRecyclerAdapter) list(R.id.recycler_address_list).getAdapter()).getItemList().get(0);
        assertEquals("26.1301 50.555 Near the mosque", edited.getAddressLat() + " " + edited.getAddressLongitude() + " " + edited.getNotes());
    }

    /** J10: "no" keeps the address; "yes" deletes it and the list no longer shows it; the chosen one stays chosen. */
    @Test
    public void deleteAddressAfterConfirming() {
        openAddressList("24", 2);
        click(row(list(R.id.recycler_address_list), "Muharraq - 7 - 338 - 3803 - 11").findViewById(R.id.imgview_delete));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete this address?", org.robolectric.Shadows.shadowOf(dialog).getTitle().toString());
        // After "no", both rows are still listed.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> true);
        assertEquals(2, rows().size());
        // Manama is checked before the other row is deleted, so the test can show that deleting
        // one row leaves another's choice in place.
        click(row(list(R.id.recycler_address_list), "Manama - 9 - 1001 - 11 - ").findViewById(R.id.layout_checkbox_container));
        click(row(list(R.id.recycler_address_list), "Muharraq - 7 - 338 - 3803 - 11").findViewById(R.id.imgview_delete));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows().size() == 1);
        assertEquals("The address was deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(rows().contains("Muharraq - 7 - 338 - 3803 - 11"));
        assertTrue(((CheckBox) row(list(R.id.recycler_address_list), "Manama - 9 - 1001 - 11 - ").findViewById(R.id.checkbox_address)).isChecked());
    }

    /** An address and a package from the server keep every field through a parcel, as a screen's saved state holds them. */
    @Test
    public void addressAndPackageKeepTheirFieldsThroughAParcel() {
        openAddressList("23", 1);
        // The seeded address is written to a parcel and read back through Address.CREATOR; region
        // id and name survive the trip.
        Address address = parceled((Address) ((BaseRecyclerAdapter) list(R.id.recycler_address_list).getAdapter()).getItemList().get(0), Address.CREATOR);
        assertEquals("3 Riffa", address.getRegion_id() + " " + address.getRegion_name());
        // This is the package openAddressList took from the home list and put in the arguments.
        Package balanced = parceled(shown(main).getArguments().getParcelable("EXTRA_SELECTED_PACKAGE"), Package.CREATOR);
        // Worked values: name "Balanced Plan", discount 10, price after discount 108.000, period
        // 26, then the night and afternoon texts, joined by spaces.
        assertEquals("Balanced Plan 10 108.000 26 Delivered between 7 pm and 10 pm Delivered between 12 pm and 3 pm",
                balanced.getName() + " " + balanced.getClient_discount() + " " + balanced.getPrice_after_discount() + " "
                        + balanced.getPeriod() + " " + balanced.getNight_text() + " " + balanced.getAfternoon_text());
    }

    private static <T extends Parcelable> T parceled(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // The write leaves the position at the end; rewinding to 0 lets createFromParcel read from
        // the first field.
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    private RecyclerView list(int id) {
        // Looks inside the view of whichever fragment is shown now, so it follows fragment
        // changes.
        return laidOut(shown(main).getView(), id);
    }

    private List<String> rows() {
        return texts(list(R.id.recycler_address_list));
    }

    /** The row of a list that shows this text; a tap on its label (un)checks it. */
    static View row(RecyclerView list, String text) {
        // Only child views now attached are searched; getChildCount counts laid-out views, not
        // adapter items.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The failure message lists every row text found.
        throw new AssertionError(text + " not in " + texts(list));
    }

    private void select(int id, int position) {
        ((Spinner) main.findViewById(id)).setSelection(position);
        // Called after the selection is set, before the next tap reads it.
        waitFor(() -> true);
    }
}

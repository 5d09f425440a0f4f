/*
 * Checks the restaurant's entry from the launcher: EntryActivity's quick-order button starts
 * RestaurantMainActivity, whose home fills from the server's categories.
 */
package com.velleren.organitta.restaurant;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.velleren.organitta.AppTest;
import com.velleren.organitta.R;
import com.velleren.organitta.restaurant.activities.RestaurantMainActivity;
import com.velleren.organitta.ui.activity.entry.EntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RestaurantEntryTest extends AppTest {

    /** J1, J5: the launcher's quick order opens the restaurant, whose home lists the server's categories. */
    @Test
    public void quickOrderOpensTheRestaurantHome() {
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        entry.findViewById(R.id.coming_soon).performClick();
        RestaurantMainActivity main = next(entry, RestaurantMainActivity.class);
        View home = main.findViewById(R.id.container);
        // The categories arrive from the server after setup, so the test waits for one before
        // checking the rest.
        waitFor(() -> texts(home).contains("Burgers"));
        assertTrue(texts(home).toString(), texts(home).contains("Grills"));
        assertTrue(texts(home).toString(), texts(home).contains("Salads and starters"));
    }
}

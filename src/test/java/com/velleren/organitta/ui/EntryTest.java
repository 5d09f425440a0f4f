/*
 * Tests the launcher's monthly-plans entry into MainActivity and its package list loaded from the
 * server, including a recycled row. It also checks that Util.hideSoftKeyboard leaves no keyboard
 * shown.
 */
package com.velleren.organitta.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

import com.velleren.organitta.AppTest;
import com.velleren.organitta.R;
import com.velleren.organitta.ui.activity.entry.EntryActivity;
import com.velleren.organitta.ui.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class EntryTest extends AppTest {

    /**
     * J1, J2: the launcher's monthly plans open Home, which lists the server's packages; a row that
     * showed the discounted plan, reused for the other, crosses out no old price.
     */
    @Test
    public void monthlyOpensHomeWithThePackages() {
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        entry.findViewById(R.id.monthly).performClick();
        MainActivity main = next(entry, MainActivity.class);
        View list = main.findViewById(R.id.recycler_packages);
        // The packages come from the server, so the test waits for the first name before checking
        // the others.
        waitFor(() -> texts(list).contains("Light Plan"));
        assertTrue(texts(list).toString(), texts(list).contains("Balanced Plan"));
        assertTrue(texts(list).toString(), texts(list).contains("108.000 BHD"));
        assertTrue(texts(list).toString(), texts(list).contains("85.000 BHD"));
        RecyclerView packages = (RecyclerView) list;
        // The holder showing one plan is rebound to the other plan's position, as recycling does.
        // Only that plan's three texts may remain, with no struck-out price left over.
        RecyclerView.ViewHolder row = packages.getChildViewHolder(clickable(list, "Balanced Plan"));
        packages.getAdapter().onBindViewHolder(row, packages.getChildAdapterPosition(clickable(list, "Light Plan")));
        assertEquals(List.of("Light Plan", "22 Days", "85.000 BHD"), texts(row.itemView));
    }

    /** Hiding the soft keyboard leaves a hidden one hidden. */
    @Test
    public void hideSoftKeyboardHides() {
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        // Nothing has opened the keyboard, so this checks the call on a keyboard that is already
        // hidden.
        Util.hideSoftKeyboard(entry);
        assertFalse(shadowOf(entry.getSystemService(InputMethodManager.class)).isSoftInputVisible());
    }
}

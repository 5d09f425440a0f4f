package com.velleren.organitta;

import android.app.Activity;

import com.velleren.organitta.ui.activity.entry.EntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app under Robolectric, its host here, against the server replacement, and prints the
 * texts of the launcher screen. Not part of the test run (its name matches no test pattern); the
 * README's start command runs it.
 */
public class StartApp extends AppTest {

    @Test
    public void start() {
        System.out.println("Server replacement: " + SERVER);
        Activity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        waitFor(() -> true);
        System.out.println("EntryActivity shows: " + texts(entry.getWindow().getDecorView()));
    }
}

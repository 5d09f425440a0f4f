/*
 * Sets the toolbar and Up button, then puts a NotificationFragment into
 * R.id.notification_container. Up acts like Back.
 */
package com.velleren.organitta.ui.activity.notification;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.velleren.organitta.R;
import com.velleren.organitta.ui.activity.base.BaseActivity;
import com.velleren.organitta.ui.fragment.notification.NotificationFragment;

/**
 * Hosts NotificationFragment, the logged-in client's notification list.
 */
public class NotificationActivity extends BaseActivity {

    @BindView(R.id.layout_toolbar)
    Toolbar toolbar;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_notification;
    }

    @Override
    protected void initUI() {
        setToolbarTitle(getString(R.string.notifications), toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // After a recreation the fragment manager restores the fragment itself.
        if (getSupportFragmentManager().findFragmentById(R.id.notification_container) == null) {
            // Uses replace, so the container ends up with one NotificationFragment. The
            // transaction is not added to the back stack, so Back closes the activity instead of
            // removing the fragment.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.notification_container, NotificationFragment.newInstance())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow goes through onBackPressed, the same path as the system Back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

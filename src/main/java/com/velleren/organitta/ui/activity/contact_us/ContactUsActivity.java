/*
 * Shows the contact entries from the server as one block of text, with a progress dialog from the
 * moment the screen opens until the presenter answers. Entries are joined with a blank line
 * between them; each is its name on one line, then its content. If nothing could be written, a
 * fixed placeholder string is shown instead.
 */
package com.velleren.organitta.ui.activity.contact_us;

import android.app.ProgressDialog;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.velleren.organitta.R;
import com.velleren.organitta.network.model.ContactUsObj;
import com.velleren.organitta.ui.activity.base.BaseActivity;

import es.dmoral.toasty.Toasty;

import java.util.List;

/**
 * Lists the contact entries the server sends, each as its name over its content. Phone numbers,
 * mail and web addresses in the text are links.
 */
public class ContactUsActivity extends BaseActivity implements ContactUsContract.ContactUsView {

    @BindView(R.id.layout_toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtview_contact)
    TextView contactTxtView;

    private ProgressDialog progressDialog;
    private ContactUsContract.ContactUsPresenter presenter;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_contact_us;
    }

    @Override
    protected void initUI() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));

        presenter = new ContactUsPresenter(this, this);

        setToolbarTitle(getString(R.string.contactus), toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // The request starts as soon as the UI is set up; there is no retry button, so it is sent
        // only once each time the activity is created.
        progressDialog.show();
        presenter.getContactUs();
    }

    @Override
    public void onGetContactUsSuccess(List<ContactUsObj> contactList) {
        // A reply that arrives while the activity is closing is dropped.
        if (isFinishing()) return;
        progressDialog.dismiss();

        StringBuilder text = new StringBuilder();
        for (ContactUsObj contact : contactList) {
            // For example, entries ("A", "x") and ("B", "y") give "A\nx\n\nB\ny".
            if (text.length() > 0) text.append("\n\n");
            if (contact.getName() != null) text.append(contact.getName()).append("\n");
            if (contact.getContent() != null) text.append(contact.getContent());
        }
        // An empty list, or entries whose name and content are all null, give the placeholder.
        if (text.length() > 0)
            contactTxtView.setText(text.toString());
        else
            contactTxtView.setText(R.string.contact_us_empty);
    }

    @Override
    public void onGetContactUsFailed(String message) {
        if (isFinishing()) return;
        progressDialog.dismiss();
        Toasty.error(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Fills a profile form from the stored login data, lets the user pick one new image, checks the
 * fields and hands them to UpdateProfilePresenter. The presenter answers through
 * onUpdateUserSuccess or onUpdateUserFailed. filePath stays null until an image is picked, so
 * saving without picking keeps the current image. A progress dialog is shown from the save until
 * either callback, and the screen closes on success.
 */
package com.velleren.organitta.ui.activity.updateprofile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.network.model.Client;
import com.velleren.organitta.ui.activity.base.BaseActivity;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker;
import com.squareup.picasso.Picasso;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;

/**
 * Edits the logged-in client's name, email, password and image. The phone number is shown but
 * not edited: it is the one verified at registration.
 */
public class UpdateProfileActivity extends BaseActivity implements UpdateProfileContract.UpdateProfileView {

    @BindView(R.id.layout_toolbar)
    Toolbar toolbar;
    @BindView(R.id.imgview_profile)
    ImageView profileImgView;
    @BindView(R.id.edittxt_name)
    EditText nameEditText;
    @BindView(R.id.edittxt_email)
    EditText emailEditText;
    @BindView(R.id.edittxt_phone)
    EditText phoneEditText;
    @BindView(R.id.edittxt_password)
    EditText passwordEditText;

    private ProgressDialog progressDialog;
    private UpdateProfileContract.UpdateProfilePresenter presenter;
    private ArrayList<Image> selectedImages = new ArrayList<>();
    /**
     * Local path of the picked image, set only in onActivityResult; null means no new image is
     * sent.
     */
    private String filePath;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_update_profile;
    }

    @Override
    protected void initUI() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));

        presenter = new UpdateProfilePresenter(this, this);

        setToolbarTitle(getString(R.string.edit_profile), toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // The form starts from the values saved for the logged-in user, so saving unchanged fields
        // resends them as they are.
        SharedPrefsHelper prefs = SharedPrefsHelper.getInstance();
        nameEditText.setText(prefs.getLoginUserName(this));
        emailEditText.setText(prefs.getLoginUserEmail(this));
        phoneEditText.setText(prefs.getLoginUserPhone(this));
        passwordEditText.setText(prefs.getUserPassword(this));
        String image = prefs.getLoginUserImage(this);
        // A null or blank image address leaves the layout's own picture in place.
        if (image != null && !image.trim().isEmpty())
            Picasso.get().load(image).into(profileImgView);
    }

    @OnClick(R.id.btn_save)
    public void onSaveClicked(View view) {
        String name = nameEditText.getText().toString();
        String email = emailEditText.getText().toString();
        String password = passwordEditText.getText().toString();

        // Checks run in the order name, password, email, and only the first empty one is reported.
        // A value of only spaces counts as empty, but the text sent is not trimmed, so " x " goes
        // out with its spaces.
        if (name.trim().isEmpty()) {
            Toasty.error(this, getString(R.string.enter_name), Toast.LENGTH_SHORT).show();
            return;
        }
        if (password.trim().isEmpty()) {
            Toasty.error(this, getString(R.string.enter_password), Toast.LENGTH_SHORT).show();
            return;
        }
        if (email.trim().isEmpty()) {
            Toasty.error(this, getString(R.string.enter_email), Toast.LENGTH_SHORT).show();
            return;
        }

        // The dialog stays up until the presenter calls back, and both callbacks dismiss it.
        progressDialog.show();
        // The phone is taken from its field as shown, and filePath may be null.
        presenter.updateUser(email, password, phoneEditText.getText().toString(), name, filePath);
    }

    @OnClick(R.id.imgview_profile)
    public void onProfileImageClicked(View view) {
        // Single mode with a size limit of 1 returns at most one image. Request code 100 must
        // match the check in onActivityResult, or the pick is ignored.
        ImagePicker.with(this)
                .setMultipleMode(false)
                .setMaxSize(1)
                .setSelectedImages(selectedImages)
                .setRequestCode(100)
                .start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, another request code or missing data leaves filePath and the shown
        // image unchanged.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<Image> images = data.getParcelableArrayListExtra("ImagePickerImages");
            if (images != null && !images.isEmpty()) {
                // Only the first image is used. It is previewed from the local file straight away,
                // before any upload.
                filePath = images.get(0).getPath();
                Picasso.get().load(new File(filePath)).into(profileImgView);
            }
        }
        // Passing the result on lets superclass handling, such as delivery to fragments, still
        // run.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onUpdateUserSuccess(Client client) {
        // A result that arrives after the screen has begun to close is dropped, so the dialog and
        // toast are not touched on a finishing activity.
        if (isFinishing()) return;
        progressDialog.dismiss();
        Toasty.success(this, getString(R.string.update_profile_done), Toast.LENGTH_SHORT).show();
        // The returned client is not read here, because the presenter has already stored it.
        finish();
    }

    @Override
    public void onUpdateUserFailed(String message) {
        if (isFinishing()) return;
        progressDialog.dismiss();
        // message is either the server's text or the generic error string.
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

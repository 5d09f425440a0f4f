/*
 * Runs the sign-up profile screen: the user enters name, password and email, may pick a profile
 * photo, and must tick the terms box before saving. onSaveClicked checks the fields and passes
 * them to ProfilePresenter, along with the phone number from the launch intent and the chosen
 * photo path. The presenter answers later through onRegisterUserSuccess or onRegisterUserFailed,
 * which close the progress dialog and either open MainActivity or show the error. Choosing a photo
 * goes through the storage permission check, the image picker and onActivityResult, which records
 * filePath and shows a scaled preview.
 */
package com.velleren.organitta.ui.activity.profile;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velleren.organitta.R;
import com.velleren.organitta.network.model.Client;
import com.velleren.organitta.ui.activity.base.BaseActivity;
import com.velleren.organitta.ui.activity.main.MainActivity;
import com.velleren.organitta.ui.activity.terms.TermsActivity;
import com.velleren.organitta.ui.custom.BoldTextView;
import com.velleren.organitta.ui.custom.CheckBoxWithFont;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Locale;

public class ProfileActivity extends BaseActivity implements ProfileContract.ProfileView {

    @BindView(R.id.edittxt_name)
    EditText nameEditText;

    @BindView(R.id.edittxt_password)
    EditText passwordEditText;

    @BindView(R.id.edittxt_email)
    EditText emailEditText;

    @BindView(R.id.imgview_profile)
    ImageView profileImgView;

    @BindView(R.id.checkbox_terms)
    CheckBoxWithFont checkboxTerms;

    @BindView(R.id.txtview_terms)
    BoldTextView txtviewTerms;

    private ProgressDialog progressDialog;

    /**
     * Phone number passed in by the launching screen; it stays null when the intent has no
     * EXTRA_PHONE_NUM extra and is then sent as null.
     */
    private String phone;

    private ArrayList<Image> selectedImages = new ArrayList<>();

    /**
     * Path of the picked photo, set in onActivityResult; null means no photo, and the presenter
     * then uses the request without an image part.
     */
    private String filePath;

    private ProfileContract.ProfilePresenter presenter;

    /**
     * Mirrors the terms checkbox; it starts false, so saving is blocked until the box is ticked.
     */
    boolean agreed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills the @BindView fields and attaches onSaveClicked and onProfileImageClicked through
        // ProfileActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_profile;
    }

    @Override
    protected void initUI() {

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The presenter and the progress dialog are created here, so onSaveClicked relies on
        // initUI having run before the save button is tapped.
        presenter = new ProfilePresenter(this, this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));

        if (getIntent() != null && getIntent().hasExtra("EXTRA_PHONE_NUM"))
            phone = getIntent().getStringExtra("EXTRA_PHONE_NUM");

        //This is when locale is Arabic
        if (Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage())) {
            // When the default locale is Arabic, the password text is aligned right and centred
            // vertically; other languages keep the layout's gravity.
            passwordEditText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }

        txtviewTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ProfileActivity.this, TermsActivity.class);
                startActivity(intent);
            }
        });

        checkboxTerms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The flag follows only the current check state, so unticking the box after
                // ticking it blocks saving again.
                if (isChecked) {
                    agreed = true;
                } else {
                    agreed = false;
                }
            }
        });
    }

    @OnClick(R.id.btn_save)
    public void onSaveClicked(View view) {

        String name = nameEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        String email = emailEditText.getText().toString();

        // The checks run in the order name, password, email, terms; the first failure shows its
        // message and stops, so only one error appears per tap. Input that is only whitespace
        // counts as empty, though the untrimmed values are what get sent.
        if (name == null || name.trim().isEmpty()) {
            Toasty.error(this, getString(R.string.enter_name), Toast.LENGTH_SHORT).show();
            return;
        }

        if (password == null || password.trim().isEmpty()) {
            Toasty.error(this, getString(R.string.enter_password), Toast.LENGTH_SHORT).show();
            return;
        }

        if (email == null || email.trim().isEmpty()) {
            Toasty.error(this, getString(R.string.enter_email), Toast.LENGTH_SHORT).show();
            return;
        }

        if (!agreed) {
            Toasty.error(this, getString(R.string.agree_to_terms), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.setMessage(this.getString(R.string.please_wait));
        progressDialog.show();

        presenter.registerUser(email, password, phone, name, filePath);
    }

    @Override
    public void onRegisterUserSuccess(Client client) {

        // These callbacks arrive after network work; if the activity is already finishing they do
        // nothing, so the dialog is left alone and no second MainActivity is started.
        if (!isFinishing()) {
            progressDialog.dismiss();

            Toasty.success(this, getString(R.string.register_success), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(ProfileActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onRegisterUserFailed(String message) {

        if (!isFinishing()) {
            progressDialog.dismiss();

            Toasty.error(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    private void uploadImage() {
        // Opens the picker for a single image chosen from folders, with no camera; request code
        // 100 is what onActivityResult matches to read the result.
        ImagePicker.with(this)
                .setToolbarColor("#212121")
                .setStatusBarColor("#000000")
                .setToolbarTextColor("#FFFFFF")
                .setToolbarIconColor("#FFFFFF")
                .setProgressBarColor("#4CAF50")
                .setBackgroundColor("#212121")
                .setCameraOnly(false)
                .setMultipleMode(false)
                .setFolderMode(true)
                .setShowCamera(false)
                .setFolderTitle("Albums")
                .setImageTitle("Galleries")
                .setDoneTitle("Done")
                .setLimitMessage("You have reached selection limit")
                .setMaxSize(1)
                .setSavePath("ImagePicker")
                .setSelectedImages(selectedImages)
                .setAlwaysShowDoneButton(false)
                .setRequestCode(100)
                .setKeepScreenOn(true)
                .start();
    }

    @OnClick(R.id.imgview_profile)
    public void onProfileImageClicked(View view) {

        // From Android M on, storage access needs runtime grants; the picker opens only if both
        // read and write are already granted, otherwise the grants are requested and this tap does
        // not open it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                uploadImage();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 2909);
            }
        } else {
            uploadImage();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only results with code 100, RESULT_OK and data are read; anything else goes straight to
        // the superclass.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<Image> images = data.getParcelableArrayListExtra("ImagePickerImages");

            // Each image overwrites filePath, so the last one wins; an image whose file cannot be
            // decoded clears filePath and gets no preview.
            for (Image image : images) {

                filePath = image.getPath();

                Bitmap bitmap = new BitmapDrawable(getResources(), filePath).getBitmap();
                if (bitmap == null) {
                    filePath = null;
                    continue;
                }

                double y = bitmap.getHeight();
                double x = bitmap.getWidth();

                // The preview is scaled to 512 pixels wide, keeping the aspect ratio: a 1024x768
                // photo gives ratio 0.5 and a 512x384 bitmap, while a 256x512 one is enlarged to
                // 512x1024. Only the preview is scaled; the file at filePath is left as it is.
                int maxImageSize = 512;
                double ratio = maxImageSize / x;
                int height = (int) (y * ratio);
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, maxImageSize, height, true);

                profileImgView.setImageBitmap(scaled);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Screen that loads the about content once, when it opens, and shows its image, title and text.
 * initUI shows a progress dialog and asks AboutPresenter for the data. The presenter answers on
 * the main thread through one of the two view callbacks, and each callback dismisses the dialog.
 * The request is disposed in onDestroy before BaseActivity unbinds the views.
 */
package com.velleren.organitta.ui.activity.about;

import android.app.ProgressDialog;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.velleren.organitta.R;
import com.velleren.organitta.network.model.AboutResponse;
import com.velleren.organitta.ui.activity.base.BaseActivity;
import com.squareup.picasso.Picasso;

import es.dmoral.toasty.Toasty;

public class AboutActivity extends BaseActivity implements AboutContract.AboutView{


    @BindView(R.id.layout_toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtview_title)
    TextView titleTxtView;
    @BindView(R.id.txtview_content)
    TextView contentTxtView;
    @BindView(R.id.imgview_logo)
    ImageView logoImgView;
    private ProgressDialog progressDialog;
    private AboutContract.AboutPresenter presenter;

    @Override
    protected void initUI() {


        // Created before the presenter is created and the request is sent, because both result
        // callbacks dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));


        // The activity serves both as the Context for strings and language and as the view that
        // receives results.
        presenter=new AboutPresenter(this,this);

        setToolbarTitle(getString(R.string.about),toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        progressDialog.show();
        presenter.getAbout();


    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow behaves like the back button.
        if (id== android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);

    }



    @Override
    public void onAboutReturnedSuccessfully(AboutResponse aboutResponse) {

        // The request is stopped only in onDestroy, so a result that comes while the activity
        // finishes must not touch it.
        if (!isFinishing()) {

            progressDialog.dismiss();
            // The presenter only forwards responses whose success equals 1. Any other response, or
            // an empty list, shows the generic error toast. Only the first item of the list is
            // displayed.
            if (aboutResponse != null && aboutResponse.getSuccess() == 1
            && aboutResponse.getAboutObj() != null && !aboutResponse.getAboutObj().isEmpty()
            && aboutResponse.getAboutObj().get(0) != null) {

                // A blank or null image keeps the logo set in the layout. A failed load shows the
                // app logo.
                if (aboutResponse.getAboutObj().get(0).getImage() != null && aboutResponse.getAboutObj().get(0).getImage().length() > 0) {
                    Picasso.get().load(aboutResponse.getAboutObj().get(0).getImage()).
                            placeholder(getResources().getDrawable(R.drawable.app_logo)).error(getResources().getDrawable(R.drawable.app_logo)).into(logoImgView);
                }
                // A null title or content leaves the text from the layout in place.
                if (aboutResponse.getAboutObj().get(0).getTitle() != null){
                    titleTxtView.setText(aboutResponse.getAboutObj().get(0).getTitle());
                }
                if (aboutResponse.getAboutObj().get(0).getContent() != null){
                    contentTxtView.setText(aboutResponse.getAboutObj().get(0).getContent());
                }


            }

            else
                Toasty.error(this,getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    public void onAboutFailed(String message) {

        if (!isFinishing()) {
            progressDialog.dismiss();
            Toasty.error(this,message, Toast.LENGTH_SHORT).show();

        }

    }


    @Override
    protected void onDestroy() {
        // A reply that comes after this would touch views that are unbound.
        presenter.dispose();
        // BaseActivity.onDestroy unbinds the views, so the presenter has to be disposed before
        // this call.
        super.onDestroy();
    }

    @Override
    protected int getLayoutResourceId() {
        // BaseActivity inflates this layout before binding the fields.
        return R.layout.activity_about;
    }
}

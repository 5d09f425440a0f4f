/*
 * Shows the terms and conditions text fetched by TermsPresenter. initUI builds the progress
 * dialog, creates the presenter, sets the toolbar title with an Up button and then requests the
 * terms at once. The answer arrives on onGetTermsSuccess or onGetTermsFailed. Each dismisses the
 * dialog and then either fills the text view or shows a toast.
 */
package com.velleren.organitta.ui.activity.terms;

import android.app.ProgressDialog;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.velleren.organitta.R;
import com.velleren.organitta.network.model.TermsConditionsResponse;
import com.velleren.organitta.ui.activity.base.BaseActivity;

import es.dmoral.toasty.Toasty;

public class TermsActivity extends BaseActivity implements TermsContract.TermsView{
    @BindView(R.id.layout_toolbar)Toolbar toolbar;
    @BindView(R.id.txtview_terms)
    TextView termsTxtView;


    private ProgressDialog mProgressDialog;


    private TermsContract.TermsPresenter presenter;

    @Override
    protected void initUI() {

        mProgressDialog=new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.please_wait));

        // The presenter must be created before getTermsConditions is called at the end of initUI.
        presenter=new TermsPresenter(this,this);

        setToolbarTitle(getString(R.string.terms),toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Called from initUI, so the terms are fetched again each time the screen is created.
        presenter.getTermsConditions();


    }


    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_terms;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up acts like Back: it closes this activity instead of starting a parent screen.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onGetTermsSuccess(TermsConditionsResponse response) {

        if(!isFinishing()){
            mProgressDialog.dismiss();

            // Only the first entry's terms are shown. If the list is empty or any link in the chain
            // is null, the text is left unchanged.
            if(response.getTermsObj()!=null&&!response.getTermsObj().isEmpty()&&response.getTermsObj().get(0)!=null&&response.getTermsObj().get(0).getTerms()!=null){

                termsTxtView.setText(response.getTermsObj().get(0).getTerms());
            }
        }
    }

    @Override
    public void onGetTermsFailed(String message) {
        // The isFinishing guard drops a reply that arrives after the screen started closing.
        if(!isFinishing()){
            mProgressDialog.dismiss();

            Toasty.error(this,message, Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Lets a user who forgot their password enter a phone number, asks the server whether it belongs
 * to an account, and on success opens Phone_verfication with that number. initUI applies the
 * stored language to the resources, builds the screen and wires the send button. The button stores
 * the trimmed number in phone_ and shows the progress dialog before calling checkPhone, which
 * reads phone_ and lang. checkPhone closes the dialog on each outcome: no connection, a server
 * reply, or a failed call.
 */
package com.velleren.organitta.restaurant.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.restaurant.Api_Service;
import com.velleren.organitta.restaurant.Beans.Check;
import com.velleren.organitta.restaurant.Beans.User;
import com.velleren.organitta.restaurant.Config;
import com.velleren.organitta.restaurant.ConnectionDetection;
import com.velleren.organitta.ui.activity.base.BaseActivity;

import es.dmoral.toasty.Toasty;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Forget_Pass extends BaseActivity {
    /**
     * Created in initUI before the button listener is attached, so checkPhone can rely on it being
     * set.
     */
    ConnectionDetection connectionDetection;
    EditText phone;
    /**
     * Trimmed phone entry captured on each click; checkPhone and its response callback read this
     * copy rather than the text field.
     */
    String phone_;
    /**
     * Language code from SharedPrefsHelper; "ar" selects Arabic resources and right alignment, and
     * any other value selects English resources.
     */
    String lang;
    private ProgressDialog progressDialog;

    @Override
    protected void initUI() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        lang= SharedPrefsHelper.getInstance().getLanguage(this);
        // The configuration is changed before setContentView so that the layout inflated below
        // uses strings from the chosen locale.
        if (lang.equals("ar")){
            Locale locale = new Locale("ar");
            Resources resources = getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration conf = resources.getConfiguration();
            conf.locale = locale;
            resources.updateConfiguration(conf, dm);
            conf.setLayoutDirection(new Locale("ar"));
        }
        else {
            Locale locale = new Locale("en");
            Resources resources = getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration conf = resources.getConfiguration();
            conf.locale = locale;
            resources.updateConfiguration(conf, dm);
            conf.setLayoutDirection(new Locale("en"));
        }
        setContentView(R.layout.forget_password_activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        phone = findViewById(R.id.edittxt_phone);
        // Alignment is set only for exactly "en" or "ar"; any other stored value keeps the
        // layout's own gravity, even though English resources were applied.
        if (lang.equals("en")){
            phone.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
        }

        if (lang.equals("ar")){
            phone.setGravity(Gravity.RIGHT| Gravity.CENTER_VERTICAL);
        }
         final Button send_btn = findViewById(R.id.btn_register);
        connectionDetection=new ConnectionDetection(getApplicationContext());
         send_btn.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 phone_=phone.getText().toString().trim();
                 // Only an empty trimmed entry is rejected, so "   " counts as empty; the field
                 // takes focus again and no message is shown.
                 if (phone_.isEmpty()||phone_.length()==0||phone_.equals("")||phone_==null){
                     phone.requestFocus();
                 }
                 else {


                     // Shown here and closed inside checkPhone on each of its outcomes.
                     progressDialog.show();
                     checkPhone();
                 }



             }
         });

    }

    public  void checkPhone(){
        if (connectionDetection.isConnected()){
            // The request body carries only phone and lang; the Check reply reports success and,
            // when the number is found, the matching client id.
            Api_Service apiService = Config.getClient().create(Api_Service.class);
            User user=new User();
            user.setPhone(phone_);
            user.setLang(lang);
            apiService.checkExist(user).enqueue(new Callback<Check>() {
                @Override
                public void onResponse(Call<Check> call, Response<Check> response) {
                    // Dismissed before the body is read, so a null body closes the dialog and
                    // leaves the user on this screen with no message.
                    progressDialog.dismiss();
                    Check check = response.body();
                    if (check!=null) {
                        // A success value of 1 means the number is registered; any other value
                        // shows the server's own message.
                        if (check.getSuccess()==1){
                            Intent intent =new Intent(Forget_Pass.this, Phone_verfication.class);
                            // fl=1, client_id and phone tell the verification screen which account
                            // and number this reset is for.
                            intent.putExtra("fl",1);
                            intent.putExtra("client_id",check.getClient_id());
                            intent.putExtra("phone",phone_);
                            startActivity(intent);
                        }else  {
                            Toasty.error(getApplicationContext(),check.getMessage() , Toast.LENGTH_LONG).show();
                        }

                    }
                }

                @Override
                public void onFailure(Call<Check> call, Throwable t) {
                    Toasty.error(getApplicationContext(),getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            });
        }
        else {
            // Offline case: no request is made, so the dialog shown by the click is closed here.
            progressDialog.dismiss();
            Toasty.error(getApplicationContext(),getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected int getLayoutResourceId() {
        // Same layout that initUI sets with setContentView.
        return R.layout.forget_password_activity;
    }
}

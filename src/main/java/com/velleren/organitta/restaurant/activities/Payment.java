/*
 * Runs a card payment inside a WebView and places the order when the page reports success. initUI
 * applies the stored language, reads the order details from the launching intent and loads the
 * payment page with the total as the amount. MyWebViewClient watches each finished page, saves any
 * payment id found in the URL to the pref1 preferences file, and calls confirm once when a success
 * URL appears. confirm sends the order; if it is accepted, the local cart is cleared, the payment
 * is recorded via add_paymnet in the background and the app returns to RestaurantMainActivity,
 * while refusals appear in a popup.
 */
package com.velleren.organitta.restaurant.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.restaurant.Api_Service;
import com.velleren.organitta.restaurant.Beans.Order_respose;
import com.velleren.organitta.restaurant.Beans.Sub_Cat_Images_Model;
import com.velleren.organitta.restaurant.Config;
import com.velleren.organitta.restaurant.SharedPrefManager;
import com.velleren.organitta.ui.activity.base.BaseActivity;

import es.dmoral.toasty.Toasty;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Payment extends BaseActivity {
    /**
     * Holds the latest popup so its OK button can dismiss it.
     */
    PopupWindow popupWindow;
    /**
     * Amount string from the intent, used both in the page URL and in add_paymnet.
     */
    String total;
    String cart_id;
    String address_id;
    String deliver_id;
    String order_id;
    String branch_id;
    /**
     * Scripts run after each page load: js clicks the element with id submit, and ju reads the
     * value of the element with id PaymentID.
     */
    String js;
    String ju;
    String answer;
     /**
      * Set from the page script's result; the id sent by add_paymnet is read from the preferences
      * instead.
      */
     String payment_id;
    String lang;
    String coupon_code;
    String reorder;
    /**
     * Guards confirm so it runs once per activity instance, even if a success URL finishes loading
     * more than once.
     */
    boolean confirmed;

    /**
     * Preferences file shared by onPageFinished, which writes paymentId, and add_paymnet, which
     * reads it.
     */
    final String FILE = "pref1";

    @Override
    protected void initUI() {
        lang= SharedPrefsHelper.getInstance().getLanguage(this);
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
        // confirm calls equals on deliver_id, so the launching screen must supply it; coupon_code
        // may be absent and is then left out of the order.
        coupon_code=getIntent().getStringExtra("coupon_code");
        cart_id=getIntent().getStringExtra("cart_id");
        address_id=getIntent().getStringExtra("address_id");
        deliver_id=getIntent().getStringExtra("deliver_id");
        total=getIntent().getStringExtra("total");
        order_id=getIntent().getStringExtra("order_id");
        reorder=getIntent().getStringExtra("reorder");


        WebView ww=(WebView)findViewById(R.id.pdf);
        ww.getSettings().setJavaScriptEnabled(true);
        // The base address comes from the system property organitta.payment.url when it is set,
        // otherwise from the built-in default; the total is appended as the amount query
        // parameter.
        ww.loadUrl(System.getProperty("organitta.payment.url", "https://payments.example/debit/init.php") + "?amount="+total );
        WebSettings webSettings= ww.getSettings();
        ww.getSettings().setJavaScriptEnabled(true);
        ww.getSettings().setPluginState(WebSettings.PluginState.ON);
        ww.getSettings().setDomStorageEnabled(true);
        ww.getSettings().setDatabaseEnabled(true);
        ww.getSettings().setMinimumFontSize(1);
        ww.getSettings().setMinimumLogicalFontSize(1);
        webSettings.setSupportZoom(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        js = "document.getElementById('submit').click();";
        ju = "document.getElementById('PaymentID').value;";
        ww.setWebViewClient(new MyWebViewClient());


    }

    private class MyWebViewClient extends WebViewClient
    {
        @Override
        public void onPageFinished(WebView webView, String url) {
            // evaluateJavascript returns a JSON value, so a missing element yields the text
            // "null", which is filtered out; a found string arrives with its quotes.
            webView.evaluateJavascript(ju, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    // result of js evaluation
                    if (s!=null&&!s.equals("null")) {
                        payment_id=s;
                        Log.d("llll",s);
                    }
                }
            });
            // Clicking submit after each load sends any page that has that button onward without
            // user input.
            webView.evaluateJavascript(js, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    // result of js evaluation

                }
            });
            // The id in the URL's PaymentId query parameter is saved with apply, so add_paymnet
            // can later read it from pref1.
            if (url.contains("PaymentId")){
                Uri uri = Uri.parse(url);
                String paymentId = uri.getQueryParameter("PaymentId");
                SharedPreferences settings =getSharedPreferences(FILE, 0);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("paymentId", paymentId);
                editor.apply();
                Log.d("success",paymentId);
            }
            // Matching is a substring test on the whole URL, and success is checked first, so a
            // URL containing both words counts as a success.
            if (url.toLowerCase().contains("success".toLowerCase())) {
                // The success page may finish more than once (a redirect, a reload): one order.
                if (!confirmed) {
                    confirmed = true;
                    confirm();
                }
            } else if (url.toLowerCase().contains("fail")) {
                // The popup shows the failure message and no order is sent.
                popup(getResources().getString(R.string.card_payment_failed));
            }
            super.onPageFinished(webView, url);
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is loaded in this same WebView, and returning true skips the
            // default handling.
            view.loadUrl(url);
            Log.d("kkkk",url);
            Uri uri = Uri.parse(url);
            return true;
        }
    }
    public void confirm(){
        Api_Service apiService = Config.getClient().create(Api_Service.class);
        Log.d("jjjjjjjj",address_id+"/"+cart_id);

        Order_respose.Order_model order_model1=new Order_respose.Order_model();
        order_model1.setCart_id(cart_id);
        order_model1.setClient_id(SharedPrefManager.getInstance(getApplicationContext()).getUser().getClient_id());
        order_model1.setPayment("debit");
        order_model1.setClient_address_id(address_id);
        order_model1.setDeliver_id(deliver_id);
        order_model1.setLang(lang);

        order_model1.setDevice_type("android");
        // A deliver_id of "1" sends an empty branch; any other value takes branch_id from the
        // intent, which is read only at this point.
        if (deliver_id.equals("1")){
            order_model1.setBranch_id("");
        }else {
            branch_id=getIntent().getStringExtra("branch_id");
            order_model1.setBranch_id(branch_id);
        }
        order_model1.setMobile_version(SharedPrefManager.getInstance(this).getMobileVersion());
        // The code field is set only when a coupon was passed in.
        if (coupon_code!=null){
            order_model1.setCode(coupon_code);
        }

        apiService.confirm_order2(order_model1).enqueue(new Callback<Order_respose>() {
            @Override
            public void onResponse(Call<Order_respose> call, Response<Order_respose> response) {
                Order_respose resp = response.body();
                if (resp!=null) {
                    if (resp.getSuccess()==1) {
                        Toasty.success(getApplicationContext(),getResources().getString(R.string.success),Toast.LENGTH_SHORT ).show();
                        // The local cart counter is reset only after the server accepts the order.
                        SharedPrefManager.getInstance(getApplicationContext()).reset_Cart();
                        // add_paymnet runs on AsyncTask's background executor with the order id of
                        // the first returned product; it only enqueues another request, so the
                        // screen change below does not wait for it.
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                add_paymnet(resp.getProduct().get(0).getOrder_id());
                            }
                        });

                        Intent intent = new Intent(getApplicationContext(), RestaurantMainActivity.class);
                        intent.putExtra("type","order");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent);
                    }else {
                        // A server refusal shows its message in the popup; confirmed stays true,
                        // so later success loads do not resend the order.
                        popup(resp.getMessage());
                    }

                }
            }

            @Override
            public void onFailure(Call<Order_respose> call, Throwable t) {
                // On network failure only a toast is shown, and the user stays on the payment
                // page.
                Toasty.error(getApplicationContext(),getResources().getString(R.string.networkerror),Toast.LENGTH_SHORT).show();

            }
        });
    }

    private void popup(String message) {
        LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                .getSystemService( Context.LAYOUT_INFLATER_SERVICE);
        final View customView = inflater.inflate(R.layout.message_popup, null);
        // Full-screen and focusable, so it takes touches until OK is pressed.
        popupWindow = new PopupWindow(
                customView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
                true
        );
        Button ok=customView.findViewById(R.id.ok);
        TextView text=customView.findViewById(R.id.text);
        text.setText(message);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void add_paymnet(String order_id2 ) {
        Api_Service apiService = Config.getClient().create(Api_Service.class);
        Log.d("jjjjjjjj",total+"/"+ order_id2);
        SharedPreferences settings = getSharedPreferences(FILE, 0);
        // Empty when no PaymentId URL was seen. The status is sent as "success" because this runs
        // only after an accepted order.
        answer=settings.getString("paymentId", "");
        Call<Sub_Cat_Images_Model> call3 = apiService.add_payment(SharedPrefManager.getInstance(getApplicationContext()).getUser().getClient_id(),order_id2, total,"success",answer);
        call3.enqueue(new Callback<Sub_Cat_Images_Model>() {
            @Override
            public void onResponse(Call<Sub_Cat_Images_Model> call, Response<Sub_Cat_Images_Model> response) {
                Sub_Cat_Images_Model pp = response.body();
                if (pp!=null) {
                    if (pp.getSuccess()==1){

                    }
                }
            }

            @Override
            public void onFailure(Call<Sub_Cat_Images_Model> call, Throwable t) {
                Toasty.error(getApplicationContext(),getResources().getString(R.string.networkerror),Toast.LENGTH_SHORT).show();
            }
        });
    }



    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_payment;
    }
}

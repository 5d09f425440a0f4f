package com.velleren.organitta.ui.activity.onile_payment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.velleren.organitta.R;
import com.velleren.organitta.network.requests.AddPackageRequest;
import com.velleren.organitta.network.responses.SuccessMessageResponse;
import com.velleren.organitta.ui.activity.base.BaseActivity;
import com.velleren.organitta.ui.activity.main.MainActivity;

import es.dmoral.toasty.Toasty;

import java.util.Locale;

/**
 * Pays a package order by card on the payment gateway's page, shown in a WebView, and places the
 * order once the gateway lands on its success page. Started with the extras "package" (the
 * AddPackageRequest) and "total" (the amount).
 * <p>
 * The gateway page is the setting organitta.payment.url, loaded with the query parameters amount
 * and card ("credit" or "debit"). A page whose address contains "success" means paid, and its
 * query parameter PaymentId is sent as the order's session_id; one containing "fail" means the
 * payment was refused.
 */
public abstract class CardPayment extends BaseActivity implements CardPaymentContract.CardPaymentView {

    @BindView(R.id.layout_toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtview_payment_status)
    TextView statusTxtView;
    @BindView(R.id.webview_payment)
    WebView webView;

    private ProgressDialog progressDialog;
    private CardPaymentContract.CardPaymentPresenter presenter;
    private AddPackageRequest addPackageRequest;
    private boolean orderSubmitted;

    /**
     * "credit" or "debit", as the gateway is told.
     */
    protected abstract String getCardType();

    protected abstract int getTitleResId();

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_card_payment;
    }

    @Override
    protected void initUI() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));

        presenter = new CardPaymentPresenter(this, this);

        setToolbarTitle(getString(getTitleResId()), toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        addPackageRequest = (AddPackageRequest) getIntent().getSerializableExtra("package");
        String total = getIntent().getStringExtra("total");

        String gatewayUrl = System.getProperty("organitta.payment.url", "https://payments.example/debit/init.php");
        String url = Uri.parse(gatewayUrl).buildUpon()
                .appendQueryParameter("amount", total)
                .appendQueryParameter("card", getCardType())
                .build().toString();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                super.onPageFinished(view, pageUrl);
                onGatewayPageFinished(pageUrl);
            }
        });
        webView.loadUrl(url);
    }

    private void onGatewayPageFinished(String url) {
        String lowerUrl = url.toLowerCase(Locale.ENGLISH);
        if (lowerUrl.contains("success")) {
            // The success page may finish loading more than once; the order is placed only once.
            if (orderSubmitted) return;
            orderSubmitted = true;
            String paymentId = Uri.parse(url).getQueryParameter("PaymentId");
            statusTxtView.setVisibility(View.GONE);
            progressDialog.show();
            presenter.submitOrder(addPackageRequest, paymentId != null ? paymentId : "");
        } else if (lowerUrl.contains("fail")) {
            showStatus(getString(R.string.card_payment_failed));
        }
    }

    private void showStatus(String message) {
        statusTxtView.setText(message);
        statusTxtView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSubmitOrderSuccess(SuccessMessageResponse response) {
        if (isFinishing()) return;
        progressDialog.dismiss();
        Toasty.success(this, response.getMessage() != null ? response.getMessage() : getString(R.string.card_payment_done),
                Toast.LENGTH_SHORT).show();
        // Back to a fresh main screen, on its Home tab.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onSubmitOrderFailed(String message) {
        if (isFinishing()) return;
        progressDialog.dismiss();
        showStatus(message);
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

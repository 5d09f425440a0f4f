/*
 * Lets the user choose how to pay for a selected package, then either submits the order or hands
 * it to a card-payment screen. initUI reads the package, address, dates and schedule values from
 * the fragment arguments and asks the presenter for payment methods; the reply names and reveals
 * the four option rows. Each row click checks one radio, clears the other three and records a
 * method key in selectedPaymentMethod. On confirm, cash and benefit build an AddPackageRequest and
 * send it through the presenter, whose outcome returns in onSubmitOrderSuccess or
 * onSubmitOrderFailed. Credit and debit show a terms popup with the total and start CreditPayment
 * or DebitPayment. Benefit orders also need a transfer image, which comes from the gallery through
 * the storage permission flow and onActivityResult.
 */
package com.velleren.organitta.ui.fragment.payment_method;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.network.model.Address;
import com.velleren.organitta.network.model.MenuItem;
import com.velleren.organitta.network.model.MenuType;
import com.velleren.organitta.network.requests.AddPackageRequest;
import com.velleren.organitta.network.responses.SuccessMessageResponse;
import com.velleren.organitta.restaurant.Beans.PaymentResponse;
import com.velleren.organitta.restaurant.Beans.Paymentt;
import com.velleren.organitta.restaurant.RealPathUtil;
import com.velleren.organitta.ui.Util;
import com.velleren.organitta.ui.activity.onile_payment.CreditPayment;
import com.velleren.organitta.ui.activity.onile_payment.DebitPayment;
import com.velleren.organitta.ui.activity.onile_payment.PaymentTerms;
import com.velleren.organitta.ui.custom.RadioButtonWithFont;
import com.velleren.organitta.ui.fragment.base.BaseFragment;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The view side of PaymentMethodContract; the presenter built in initUI calls back into the four
 * on... methods below.
 */
public class PaymentMethodFragment extends BaseFragment implements PaymentMethodContract.PaymentMethodView {
    /**
     * Argument key for the delivery Address; the other argument keys are written as literals in
     * initUI.
     */
    public static final String EXTRA_SELECTED_ADDRESS = "EXTRA_SELECTED_ADDRESS";

    @BindView(R.id.radio_benefit)
    RadioButton benefitRadio;
    @BindView(R.id.radio_cash)
    RadioButton cashRadio;
    @BindView(R.id.radio_credit_card)
    RadioButton creditCardRadio;
    @BindView(R.id.epay_image)
    ImageView epayImage;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.radio_debit)
    RadioButtonWithFont radioDebit;
    @BindView(R.id.copy)
    ImageView copy;
    @BindView(R.id.layout_cash)
    LinearLayout cashView;
    @BindView(R.id.layout_benefit)
    LinearLayout benefitView;
    @BindView(R.id.layout_credit_card)
    LinearLayout layoutCreditCard;
    @BindView(R.id.layout_root)
    CardView layoutRoot;
    @BindView(R.id.layout_debit)
    LinearLayout layoutDebit;

    /**
     * Terms popup for credit or debit, recreated on every card confirm; only the latest one is
     * held here for its buttons to dismiss.
     */
    PopupWindow popupWindow;

    private PaymentMethodContract.PaymentMethodPresenter presenter;

    /**
     * Null when the arguments carry no address; requests are then built with an empty address id,
     * and the card total leaves out delivery cost.
     */
    private Address selectedAddress;
    /**
     * Starts empty and is replaced by the "EXTRA_SELECTED_DATA" map when the arguments carry one.
     */
    private HashMap<String, HashMap<MenuType, MenuItem>> daySelectionHash = new HashMap<>();
    /**
     * Must be supplied as "EXTRA_SELECTED_PACKAGE" before confirm, since every confirm branch
     * reads its id and the card branches also read its price.
     */
    private com.velleren.organitta.network.model.Package selectedPackage;
    private String minDate;
    private String period;
    private String duration;
    private String skip_days;
    private String deliver_id;
    /**
     * Decimal string from "delivery_charge"; it is added to the package price for card totals only
     * when an address is selected.
     */
    String delivery_cost;
    /**
     * Amount shown in the terms popup and passed to the card screen; recomputed on each card
     * confirm.
     */
    String total;
    /**
     * Path of the benefit transfer image set in onActivityResult; it stays null until an image is
     * picked, and benefit orders are refused while it is null or empty.
     */
    String image_link;

    /**
     * Null until a row is clicked; afterwards one of "cash", "benefit", "credit" or "debit", which
     * selects the confirm branch.
     */
    private String selectedPaymentMethod;
    /**
     * Request code for the gallery chooser, matched again in onActivityResult.
     */
    private static int RESULT_LOAD_IMG = 5;
     /**
      * Delivery dates from "ARRAY", sent in toString form, so a list of "a" and "b" becomes "[a,
      * b]".
      */
     ArrayList<String> dates =new ArrayList<String>();

    public PaymentMethodFragment() {
        // Required empty public constructor
    }

    public static PaymentMethodFragment newInstance() {
        return new PaymentMethodFragment();
    }

    @Override
    protected int getResourceId() {
        return R.layout.fragment_payment_method;
    }


    @Override
    protected void initUI() {
        // The presenter reports back to this fragment, and its payment-method reply is what labels
        // and shows the option rows in onGetPaymentMethodsSuccess.
        presenter = new PaymentMethodPresenter(getContext(), this);
        presenter.getPaymentMethods();
        // Each value is read only when its key is present. A missing key leaves the field at its
        // default: null for strings and the package, an empty collection for the map and the
        // dates.
        if (getArguments() != null) {
            if (getArguments().containsKey("EXTRA_SELECTED_PACKAGE"))
                selectedPackage = getArguments().getParcelable("EXTRA_SELECTED_PACKAGE");
            if (getArguments().containsKey(EXTRA_SELECTED_ADDRESS))
                selectedAddress = getArguments().getParcelable(EXTRA_SELECTED_ADDRESS);
            if (getArguments().containsKey("EXTRA_SELECTED_DATA"))
                daySelectionHash = (HashMap<String, HashMap<MenuType, MenuItem>>) getArguments().getSerializable("EXTRA_SELECTED_DATA");
            if (getArguments().containsKey("ARRAY"))
                dates = (ArrayList<String>) getArguments().getSerializable("ARRAY");
            if (getArguments().containsKey("EXTRA_MIN_DATE"))
                minDate = getArguments().getString("EXTRA_MIN_DATE");
            if (getArguments().containsKey("period"))
                period = getArguments().getString("period");
            if (getArguments().containsKey("duration"))
                duration = getArguments().getString("duration");
            if (getArguments().containsKey("skip_days"))
                skip_days = getArguments().getString("skip_days");
            if (getArguments().containsKey("deliver_id"))
                deliver_id = getArguments().getString("deliver_id");
            if (getArguments().containsKey("delivery_charge"))
                delivery_cost = getArguments().getString("delivery_charge");
        }

        // Tapping the image opens the gallery at once when storage read permission is held.
        // Otherwise it asks for the permission with request code 1, and onRequestPermissionsResult
        // opens the gallery once it is granted.
        epayImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                } else {
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(Intent.createChooser(galleryIntent, "Select Picture"), RESULT_LOAD_IMG);

                }
            }
        });

        // The image slot follows the benefit radio, so the row handlers that uncheck benefit also
        // hide it; setChecked fires this listener only when the state actually changes.
        benefitRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    epayImage.setVisibility(View.VISIBLE);
                else
                    epayImage.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The four row handlers keep exactly one radio checked by setting all four explicitly, and
     * store the key that onConfirmClicked switches on.
     */
    @OnClick(R.id.layout_credit_card)
    public void onCreditCardClicked(View v) {
        creditCardRadio.setChecked(true);
        benefitRadio.setChecked(false);
        cashRadio.setChecked(false);
        radioDebit.setChecked(false);
        selectedPaymentMethod = "credit";
    }

    @OnClick(R.id.layout_benefit)
    public void onBenefitClicked(View v) {
        benefitRadio.setChecked(true);
        creditCardRadio.setChecked(false);
        cashRadio.setChecked(false);
        radioDebit.setChecked(false);
        selectedPaymentMethod = "benefit";
    }

    @OnClick(R.id.layout_cash)
    public void onCashClicked(View v) {
        cashRadio.setChecked(true);
        creditCardRadio.setChecked(false);
        benefitRadio.setChecked(false);
        radioDebit.setChecked(false);
        selectedPaymentMethod = "cash";
    }

    @OnClick(R.id.layout_debit)
    public void onDebitClicked(View v) {
        cashRadio.setChecked(false);
        creditCardRadio.setChecked(false);
        benefitRadio.setChecked(false);
        radioDebit.setChecked(true);
        selectedPaymentMethod = "debit";
    }

    /**
     * Routes by selectedPaymentMethod. Cash and benefit go straight to the presenter, credit and
     * debit go through the terms popup to a payment screen, and no choice shows an error toast.
     */
    @OnClick(R.id.btn_confirm)
    public void onConfirmClicked(View v) {
        // A blank key counts as no choice; the null test must come first so trim is never called
        // on null.
        if (selectedPaymentMethod != null && !selectedPaymentMethod.trim().isEmpty()) {
            // Disables the button for three seconds to absorb repeated taps; onSubmitOrderFailed
            // re-enables it sooner when the submit fails.
            btn_confirm.setClickable(false);
            btn_confirm.setEnabled(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    btn_confirm.setClickable(true);
                    btn_confirm.setEnabled(true);
                }
            }, 3000);
            if (selectedPaymentMethod.equals("cash") || selectedPaymentMethod.equals("benefit")) {
                Log.d("bbbbb",selectedPaymentMethod+"  ");
            // Without a selected address the request carries an empty address id; otherwise the
            // two branches do the same thing.
            if (selectedAddress != null) {
                AddPackageRequest addPackageRequest = new AddPackageRequest(Util.getLocale(getContext()), SharedPrefsHelper.getInstance().getLoginUserId(getContext()), selectedPackage.getId(), minDate,
                        period, selectedAddress.getId(), "", selectedPaymentMethod, dates.toString(), duration, skip_days, deliver_id, image_link);
                // Benefit needs a picked transfer image. The check runs after the request is
                // built, and returning here skips the submit while the button stays disabled until
                // the three-second handler fires.
                if (selectedPaymentMethod.equals("benefit") && (image_link == null || image_link.length() == 0)) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.add_benefit_image), Toast.LENGTH_SHORT).show();
                    return;
                }
                presenter.submitOrder(addPackageRequest);
            } else {
                AddPackageRequest addPackageRequest = new AddPackageRequest(Util.getLocale(getContext()), SharedPrefsHelper.getInstance().getLoginUserId(getContext()), selectedPackage.getId(), minDate,
                        period, "", "", selectedPaymentMethod,dates.toString(), duration, skip_days, deliver_id, image_link);
                if (selectedPaymentMethod.equals("benefit") && (image_link == null || image_link.length() == 0)) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.add_benefit_image), Toast.LENGTH_SHORT).show();
                    return;
                }
                presenter.submitOrder(addPackageRequest);
            }
        } else if (selectedPaymentMethod.equals("credit")) {
                Log.d("bbbbb",selectedPaymentMethod+"  ");
                AddPackageRequest addPackageRequest;
                if (selectedAddress != null){
                    // Card requests send an empty image link, since only benefit uses the transfer
                    // image.
                    addPackageRequest = new AddPackageRequest(Util.getLocale(getContext()), SharedPrefsHelper.getInstance().getLoginUserId(getContext()), selectedPackage.getId(), minDate,
                            period, selectedAddress.getId(), "", selectedPaymentMethod,  dates.toString(), duration, skip_days, deliver_id, "");

                    // Worked example: price "12.5" with delivery_cost "1.5" gives 14.0, formatted
                    // to three decimals as "14.000". Without a delivery cost the price alone is
                    // reformatted, so "12.5" becomes "12.500".
                    if (delivery_cost != null){
                        total = String.format("%.3f",  (Float.parseFloat(selectedPackage.getPrice()) + Float.parseFloat(delivery_cost)));
                    }else {
                        total = String.format("%.3f",  (Float.parseFloat(selectedPackage.getPrice())));
                    }

                }else{
                    addPackageRequest = new AddPackageRequest(Util.getLocale(getContext()), SharedPrefsHelper.getInstance().getLoginUserId(getContext()), selectedPackage.getId(), minDate,
                            period, "", "", selectedPaymentMethod,  dates.toString(), duration, skip_days, deliver_id, "");
                    // With no address the raw price string is shown as it is: no delivery cost and
                    // no three-decimal formatting.
                    total = selectedPackage.getPrice();
                }

                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popupView;
                // Uses the Arabic terms layout when the saved language is "ar" and the English one
                // otherwise; both layouts must contain the confirm, cancel, txt, txt1 and
                // total_price views.
                if (SharedPrefsHelper.getInstance().getLanguage(getActivity()).equals("ar")) {
                    popupView = inflater.inflate(R.layout.terms_conditions_layout, null);
                }else {
                    popupView = inflater.inflate(R.layout.terms_conditions_english, null);
                }

                // Full-screen and focusable, so taps go to the popup until confirm or cancel
                // dismisses it.
                popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
                Button confirm = popupView.findViewById(R.id.confirm);
                Button cancel = popupView.findViewById(R.id.cancel);
                TextView txt = popupView.findViewById(R.id.txt);
                TextView txt1 = popupView.findViewById(R.id.txt1);
                TextView payment_total = popupView.findViewById(R.id.total_price);
                payment_total.setText(total);
                // Opens PaymentTerms with type "2" when the method read at tap time is credit, and
                // "1" otherwise.
                txt1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectedPaymentMethod.equals("credit")) {
                            Intent intent = new Intent(getActivity(), PaymentTerms.class);
                            intent.putExtra("type", "2");
                            startActivity(intent);

                        }else {
                            Intent intent = new Intent(getActivity(), PaymentTerms.class);
                            intent.putExtra("type", "1");
                            startActivity(intent);
                        }

                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                // Closes the popup and hands the prepared request and total to CreditPayment; this
                // path sends nothing through the presenter.
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // CreditPayment

                        popupWindow.dismiss();
                        Intent intent = new Intent(getActivity(), CreditPayment.class);
                        intent.putExtra("package", addPackageRequest);
                        intent.putExtra("total", total);
                        startActivity(intent);
                    }
                });

                // show the popup in the center of the screen
                popupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
            }
                else if (selectedPaymentMethod.equals("debit")) {
                // Debit repeats the credit flow step for step: same request fields, same total
                // rule and same popup.
                Log.d("bbbbb",selectedPaymentMethod+"  ");
                AddPackageRequest addPackageRequest;
                if (selectedAddress != null){
                    addPackageRequest = new AddPackageRequest(Util.getLocale(getContext()), SharedPrefsHelper.getInstance().getLoginUserId(getContext()), selectedPackage.getId(), minDate,
                            period, selectedAddress.getId(), "", selectedPaymentMethod,  dates.toString(), duration, skip_days, deliver_id, "");

                    if (delivery_cost != null){
                        total = String.format("%.3f",  (Float.parseFloat(selectedPackage.getPrice()) + Float.parseFloat(delivery_cost)));
                    }else {
                        total = String.format("%.3f",  (Float.parseFloat(selectedPackage.getPrice())));
                    }

                }else{
                    addPackageRequest = new AddPackageRequest(Util.getLocale(getContext()), SharedPrefsHelper.getInstance().getLoginUserId(getContext()), selectedPackage.getId(), minDate,
                            period, "", "", selectedPaymentMethod,  dates.toString(), duration, skip_days, deliver_id, "");
                    total = selectedPackage.getPrice();
                }

                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popupView;
                if (SharedPrefsHelper.getInstance().getLanguage(getActivity()).equals("ar")) {
                    popupView = inflater.inflate(R.layout.terms_conditions_layout, null);
                }else {
                    popupView = inflater.inflate(R.layout.terms_conditions_english, null);
                }

                popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
                Button confirm = popupView.findViewById(R.id.confirm);
                Button cancel = popupView.findViewById(R.id.cancel);
                TextView txt = popupView.findViewById(R.id.txt);
                TextView txt1 = popupView.findViewById(R.id.txt1);
                TextView payment_total = popupView.findViewById(R.id.total_price);
                payment_total.setText(total);
                txt1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectedPaymentMethod.equals("credit")) {
                            Intent intent = new Intent(getActivity(), PaymentTerms.class);
                            intent.putExtra("type", "2");
                            startActivity(intent);

                        }else {
                            Intent intent = new Intent(getActivity(), PaymentTerms.class);
                            intent.putExtra("type", "1");
                            startActivity(intent);
                        }

                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                // Passes the same "package" and "total" extras as the credit path, but to
                // DebitPayment.
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        Intent intent = new Intent(getActivity(), DebitPayment.class);
                        intent.putExtra("package", addPackageRequest);
                        intent.putExtra("total", total);
                        startActivity(intent);
                    }
                });

                // show the popup in the center of the screen
                popupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
            }
        } else {
            // Reached when no method has been chosen; the button is not disabled on this path.
            Toasty.error(getContext(), getString(R.string.select_payment_method_val), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSubmitOrderSuccess(SuccessMessageResponse response) {
        // Returns early once the fragment has no live activity, so a late reply does not touch a
        // screen that is gone.
        if (getActivity() == null || getActivity().isFinishing()) return;
        // Both outcomes toast the server message and switch to the home tab; only the toast style
        // depends on success being 1.
        if (response.getSuccess() == 1) {
            Toasty.success(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
            if(mListener!=null){
                mListener.onTabSelected(R.id.navigation_home);
            }
        }else {
            Toasty.error(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
            if(mListener!=null){
                mListener.onTabSelected(R.id.navigation_home);
            }
        }
    }

    @Override
    public void onSubmitOrderFailed(String message) {
        // Same detached-activity guard. On failure the button is re-enabled at once so the user
        // can retry without waiting for the three-second handler.
        if (getActivity() == null || getActivity().isFinishing()) return;
        Toasty.error(getContext(), message, Toast.LENGTH_SHORT).show();
        btn_confirm.setClickable(true);
        btn_confirm.setEnabled(true);
    }

    @Override
    public void onGetPaymentMethodsSuccess(PaymentResponse response) {
        // Expects at least four entries in a fixed order: index 0 cash, 1 benefit, 2 credit card,
        // 3 debit. Each entry's name labels its radio.
        final List<Paymentt> paymentMethods = response.getProduct();
        cashRadio.setText(paymentMethods.get(0).getName());
        benefitRadio.setText(paymentMethods.get(1).getName());
        // When the benefit entry has an account number, it is appended in brackets to the label
        // and the copy icon puts that number on the clipboard. Otherwise the copy icon gets no
        // listener here.
        if (paymentMethods.get(1).getIpan_number() != null && paymentMethods.get(1).getIpan_number().length() > 0) {
            benefitRadio.setText(paymentMethods.get(1).getName() + " (" + paymentMethods.get(1).getIpan_number() + ")");
            copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // TO COPY TEXT
                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label", paymentMethods.get(1).getIpan_number());
                    if (clipboard != null && clip != null) {
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.text_copied), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        creditCardRadio.setText(paymentMethods.get(2).getName());
        radioDebit.setText(paymentMethods.get(3).getName());
        // A row becomes visible only when its display flag is exactly "1"; any other value leaves
        // the visibility set by the layout.
        if (paymentMethods.get(0).getDisplay().equals("1")) {
            cashView.setVisibility(View.VISIBLE);
        }
        if (paymentMethods.get(2).getDisplay().equals("1")) {
            layoutCreditCard.setVisibility(View.VISIBLE);
        }
        if (paymentMethods.get(1).getDisplay().equals("1")) {
            benefitView.setVisibility(View.VISIBLE);
        }
        if (paymentMethods.get(3).getDisplay().equals("1")) {
            layoutDebit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetPaymentMethodFailed() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves image_link and the image slot unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == RESULT_LOAD_IMG) {
            // Only a single pick delivered through getData is handled; a result carrying ClipData
            // sets nothing.
            if (data.getClipData() == null) {               //if single image is selected
                if (data.getData() != null) {
                    // Stores the path RealPathUtil returns for the picked URI; Glide then loads
                    // that path into the image slot, which is made visible.
                    image_link = RealPathUtil.getRealPath(getActivity(), data.getData());
                    epayImage.setVisibility(View.VISIBLE);
                    Glide.with(getActivity()).load(image_link).into(epayImage);
                }
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches the request made from the image tap. The permission is checked
        // again rather than read from grantResults, and the gallery opens only when it is now
        // granted.
        if (requestCode == 1 && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(Intent.createChooser(galleryIntent, "Select Picture"), RESULT_LOAD_IMG);
        }
    }
}

/*
 * Loads the cart to be ordered, asks the server for its totals for the chosen service and shows
 * them, then sends the order either here (cash) or through the Payment activity (debit). Control
 * runs in a fixed order. The cart reply sets cart_id and calls prices(""). prices() fills the
 * totals through show() and enables the confirm button, and only after that can cash() or the
 * debit intent use cart_id, code and total. These fields carry the shared state between the
 * asynchronous callbacks.
 */
package com.velleren.organitta.restaurant.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.restaurant.Api_Service;
import com.velleren.organitta.restaurant.Beans.CartResponse;
import com.velleren.organitta.restaurant.Beans.DiscountResponse;
import com.velleren.organitta.restaurant.Beans.Order_respose;
import com.velleren.organitta.restaurant.Beans.PriceDetials;
import com.velleren.organitta.restaurant.Config;
import com.velleren.organitta.restaurant.ConnectionDetection;
import com.velleren.organitta.restaurant.SharedPrefManager;
import com.velleren.organitta.restaurant.activities.Payment;
import com.velleren.organitta.restaurant.activities.RestaurantMainActivity;
import com.velleren.organitta.ui.Util;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The last step of an order: the cart's totals for the chosen service (VAT, delivery charge, the
 * discount and a coupon), then the payment. Cash confirms the order here; debit goes to Payment,
 * which confirms it once paid. A reorder ("reorder" "1", "order_id") first puts the past order's
 * lines into the cart, so that both go on as a new order of that cart.
 */
public class Confirm_Order extends Fragment {
    Context context;
    View view;
    Api_Service api;
    /**
     * cart_id is null until the cart reply arrives. code holds the last coupon the server
     * accepted, or "" for none. total is the summary from the last price reply and is passed to
     * Payment.
     */
    String client_id, lang, deliver_type, branch_id, address_id, cart_id, code = "", total;
    ProgressBar progressBar;
    Button confirm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_confirm_order, container, false);
        view.setLayoutDirection(Util.isRTL(getContext()) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        context = getContext();
        ((RestaurantMainActivity) getActivity()).set_toolbar(context.getString(R.string.confirm_order));
        // Arguments are required, since args is used without a null check. For delivery, the
        // address and address_id come from Client_address; for other services, branch_id and
        // branch_name are read. branch_id and address_id fall back to "" when missing.
        Bundle args = getArguments();
        deliver_type = args.getString("deliver_type");
        branch_id = args.getString("branch_id", "");
        address_id = args.getString("address_id", "");
        TextView service = view.findViewById(R.id.service);
        // deliver_type "1" uses the delivery_to text with the address; "2" uses takeaway_from and
        // any other value uses incafe_at, each with the branch name.
        service.setText("1".equals(deliver_type)
                ? context.getString(R.string.delivery_to, args.getString("address"))
                : context.getString("2".equals(deliver_type) ? R.string.takeaway_from : R.string.incafe_at, args.getString("branch_name")));
        progressBar = view.findViewById(R.id.progressBar);
        confirm = view.findViewById(R.id.confirm);
        // Stays disabled until a price reply has been shown, so no order can be sent without
        // cart_id and total.
        confirm.setEnabled(false);
        api = Config.getClient().create(Api_Service.class);
        client_id = SharedPrefManager.getInstance(context).getUser().getClient_id();
        lang = SharedPrefsHelper.getInstance().getLanguage(context);

        if (connected()) {
            progressBar.setVisibility(View.VISIBLE);
            // With reorder "1" the reorder call for order_id supplies the cart; otherwise the
            // current cart is read. Both reply as CartResponse and are handled alike.
            Call<CartResponse> cart = "1".equals(args.getString("reorder"))
                    ? api.reorder(client_id, args.getString("order_id"), lang)
                    : api.get_Cart(client_id, lang, "");
            cart.enqueue(new Callback<CartResponse>() {
                @Override
                public void onResponse(Call<CartResponse> call, Response<CartResponse> response) {
                    progressBar.setVisibility(View.INVISIBLE);
                    CartResponse reply = response.body();
                    // The dish lines are followed by one last entry whose cart_id is taken. Fewer
                    // than two entries therefore means no dish at all, and an unsuccessful reply
                    // is treated as empty too.
                    ArrayList<CartResponse.CartModel> lines = reply != null && reply.getSuccess() == 1 ? reply.getProduct() : null;
                    if (lines == null || lines.size() < 2) {
                        Toasty.error(context, reply != null && reply.getMessage() != null ? reply.getMessage()
                                : context.getString(R.string.emptycart), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // For example, four entries give three dish lines and the cart_id of the
                    // fourth entry.
                    cart_id = lines.get(lines.size() - 1).getCart_id();
                    // The stored cart is reset and add_Cart is then called once per dish line,
                    // which makes three calls in the example above.
                    SharedPrefManager.getInstance(context).reset_Cart();
                    for (int i = 0; i < lines.size() - 1; i++) {
                        SharedPrefManager.getInstance(context).add_Cart();
                    }
                    // Runs only while the fragment is attached, as getActivity() returns null
                    // after detaching and the cast call would fail.
                    if (isAdded()) {
                        ((RestaurantMainActivity) getActivity()).set_toolbar(context.getString(R.string.confirm_order));
                    }
                    // Totals are first asked for without a coupon; a good reply also enables
                    // confirm.
                    prices("");
                }

                @Override
                public void onFailure(Call<CartResponse> call, Throwable t) {
                    progressBar.setVisibility(View.INVISIBLE);
                    Toasty.error(context, context.getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                }
            });
        }

        EditText coupon = view.findViewById(R.id.code);
        view.findViewById(R.id.apply).setOnClickListener(v -> {
            // Needs the cart loaded (cart_id set), a non-blank code and a connection; otherwise
            // the tap does nothing beyond the offline toast.
            if (cart_id != null && !coupon.getText().toString().trim().isEmpty() && connected()) {
                prices(coupon.getText().toString().trim());
            }
        });
        RadioGroup payment = view.findViewById(R.id.payment);
        confirm.setOnClickListener(v -> {
            // Debit hands everything to Payment, and this fragment sends no order itself.
            // deliver_type travels under the key "deliver_id", the name cash() also uses on the
            // order.
            if (payment.getCheckedRadioButtonId() == R.id.debit) {
                Intent intent = new Intent(context, Payment.class);
                intent.putExtra("coupon_code", code);
                intent.putExtra("cart_id", cart_id);
                intent.putExtra("address_id", address_id);
                intent.putExtra("deliver_id", deliver_type);
                intent.putExtra("branch_id", branch_id);
                intent.putExtra("total", total);
                // getString returns null for order_id and reorder when they were never set, as for
                // a plain order.
                intent.putExtra("order_id", args.getString("order_id"));
                intent.putExtra("reorder", args.getString("reorder"));
                startActivity(intent);
            } else if (payment.getCheckedRadioButtonId() == R.id.cash) {
                if (connected()) {
                    cash();
                }
            } else {
                Toasty.error(context, context.getString(R.string.select_payment_method), Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }

    /**
     * True when online; otherwise shows the network toast and returns false, so callers skip their
     * request.
     */
    private boolean connected() {
        if (new ConnectionDetection(context).isConnected()) {
            return true;
        }
        Toasty.error(context, context.getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Asks for the totals with the coupon code ("" for none); a code that the server refuses is
     * dropped, with its message, and the totals shown are the reply's, without a coupon.
     */
    private void prices(String new_code) {
        progressBar.setVisibility(View.VISIBLE);
        // The service type goes with the request; show() then displays the charge row only for
        // delivery.
        api.check_code(client_id, new_code, deliver_type, lang).enqueue(new Callback<DiscountResponse>() {
            @Override
            public void onResponse(Call<DiscountResponse> call, Response<DiscountResponse> response) {
                progressBar.setVisibility(View.INVISIBLE);
                DiscountResponse reply = response.body();
                // An incomplete reply leaves the shown totals and code as they were. Confirm keeps
                // its state, which means it stays disabled if no prices were shown yet.
                if (reply == null || reply.getSuccess() == null || reply.getSuccess() != 1 || reply.getPriceDetials() == null) {
                    Toasty.error(context, context.getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                    return;
                }
                // An empty new_code, as on the first load, never changes code. A refused code
                // clears code even when an earlier one was accepted: with "A" accepted, trying "B"
                // and having it refused leaves code "".
                if (!new_code.isEmpty()) {
                    boolean valid = reply.getCodeStatus() != null && reply.getCodeStatus() == 1;
                    code = valid ? new_code : "";
                    if (valid) {
                        Toasty.success(context, reply.getCodeMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toasty.error(context, reply.getCodeMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                show(reply.getPriceDetials());
                // Enabled after every good price reply; the first such reply is the one that makes
                // ordering possible.
                confirm.setEnabled(true);
            }

            @Override
            public void onFailure(Call<DiscountResponse> call, Throwable t) {
                progressBar.setVisibility(View.INVISIBLE);
                Toasty.error(context, context.getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void show(PriceDetials prices) {
        String bhd = " " + context.getString(R.string.bhd);
        // Kept so that the debit path can pass the same summary to Payment that is shown here.
        total = prices.getSummary();
        ((TextView) view.findViewById(R.id.txtview_subtotal)).setText(prices.getTotalAmount() + bhd);
        Long discount = prices.getDiscountPercentage();
        // The discount row is visible only for a percentage above zero, but its texts are set even
        // when it is hidden; a percentage of 10 gives " (10%) :" after the discountt text.
        view.findViewById(R.id.discount_lin).setVisibility(discount != null && discount > 0 ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.txt_discount_percentage)).setText(
                context.getString(R.string.discountt) + " (" + discount + "%) :");
        ((TextView) view.findViewById(R.id.txtview_discount)).setText("- " + prices.getDiscountValue() + bhd);
        ((TextView) view.findViewById(R.id.txtview_vatpercentage)).setText(
                context.getString(R.string.vat) + " (" + prices.getVat() + "%) :");
        ((TextView) view.findViewById(R.id.txtview_vat)).setText(prices.getVatValue() + bhd);
        // The charge row belongs to delivery ("1") only; for other services it is hidden but still
        // filled.
        view.findViewById(R.id.lin_charge).setVisibility("1".equals(deliver_type) ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.txtview_charge)).setText(prices.getCharge() + bhd);
        ((TextView) view.findViewById(R.id.txtview_total)).setText(total + bhd);
    }

    /**
     * Cash: confirms the order at once, then shows the current orders.
     */
    private void cash() {
        Order_respose.Order_model order = new Order_respose.Order_model();
        order.setCart_id(cart_id);
        order.setClient_id(client_id);
        order.setPayment("cash");
        order.setClient_address_id(address_id);
        order.setDeliver_id(deliver_type);
        order.setLang(lang);
        order.setDevice_type("android");
        // Delivery sends an empty branch_id and other services send their branch. For services
        // other than delivery, address_id is "", by the default in onCreateView.
        order.setBranch_id("1".equals(deliver_type) ? "" : branch_id);
        order.setMobile_version(SharedPrefManager.getInstance(context).getMobileVersion());
        order.setCode(code);
        // Disabled while the request runs so that a second tap cannot send the order twice; both
        // callbacks enable it again.
        confirm.setEnabled(false);
        api.confirm_order2(order).enqueue(new Callback<Order_respose>() {
            @Override
            public void onResponse(Call<Order_respose> call, Response<Order_respose> response) {
                confirm.setEnabled(true);
                Order_respose reply = response.body();
                if (reply != null && reply.getSuccess() == 1) {
                    Toasty.success(context, context.getString(R.string.success), Toast.LENGTH_SHORT).show();
                    // The stored cart is reset once the order is placed. RestaurantMainActivity is
                    // then started with type "order" on a cleared task, so Back cannot return to
                    // this confirmation.
                    SharedPrefManager.getInstance(context).reset_Cart();
                    Intent intent = new Intent(context, RestaurantMainActivity.class);
                    intent.putExtra("type", "order");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    // Shows the server's message, or the generic one when there is no body;
                    // confirm is enabled again, so the order can be retried.
                    Toasty.error(context, reply != null ? reply.getMessage() : context.getString(R.string.something_wrong),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Order_respose> call, Throwable t) {
                confirm.setEnabled(true);
                // A network failure keeps all state, so tapping confirm again resends the same
                // order.
                Toasty.error(context, context.getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
            }
        });
    }
}

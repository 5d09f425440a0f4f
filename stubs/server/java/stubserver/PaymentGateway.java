// Stand-in for the card-payment gateway whose pages the app's WebViews load (the restaurant's
// activities.Payment, the meal plan's CreditPayment and DebitPayment), mounted by StubServer under
// /payments/. A billing stand-in: it answers unpaid. Its card form is always declined, and no page
// of it leads to a success address: the app takes a payment as made only on an address holding
// "success", which only a test builds (result.php?status=success&PaymentId=...).
package stubserver;

import com.sun.net.httpserver.HttpHandler;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.Http.Request;

public final class PaymentGateway {

    private static final class Payment {
        String id, amount, card;
        /** started, declined or cancelled: nothing is ever paid here */
        String status;
    }

    private final Map<String, Payment> payments = new HashMap<>();
    private long lastId = 100000;

    /** The handler to mount; requests are served one at a time (StubServer sets no executor). */
    public HttpHandler handler() {
        Map<String, Http.Route> routes = new LinkedHashMap<>();
        routes.put("debit/init.php", this::init);
        routes.put("debit/card.php", this::card);
        routes.put("debit/pay.php", this::pay);
        routes.put("debit/result.php", this::result);
        return Http.router(routes);
    }

    /**
     * init.php?amount=12.500[&card=credit|debit]: starts a payment. The page holds its id in
     * #PaymentID and goes on to the card form with #submit (the restaurant's Payment reads the one
     * and clicks the other).
     */
    private Object init(Request r) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.get("amount"));
        } catch (NumberFormatException e) {
            amount = BigDecimal.ZERO;
        }
        if (amount.signum() <= 0) {
            return page("Card payment", "<p>The amount to pay is not valid.</p>");
        }
        Payment p = new Payment();
        p.id = String.valueOf(++lastId);
        p.amount = amount.setScale(3, RoundingMode.HALF_UP).toPlainString();
        p.card = r.get("card").equals("credit") ? "credit" : "debit";
        p.status = "started";
        payments.put(p.id, p);
        return page("Card payment", "<p>Amount: " + p.amount + " BD (" + p.card + " card)</p>"
                + "<form action=\"card.php\" method=\"get\">"
                + "<input type=\"hidden\" id=\"PaymentID\" name=\"PaymentID\" value=\"" + p.id + "\">"
                + "<button id=\"submit\" type=\"submit\">Continue to card payment</button></form>");
    }

    /** card.php?PaymentID=..: the card form. */
    private Object card(Request r) {
        Payment p = payments.get(r.get("PaymentID"));
        if (p == null) {
            return page("Card payment", "<p>This payment was not found.</p>");
        }
        return page("Card payment", "<p>Payment " + p.id + ": " + p.amount + " BD (" + p.card + " card)</p>"
                + "<form action=\"pay.php\" method=\"post\">"
                + "<input type=\"hidden\" name=\"PaymentID\" value=\"" + p.id + "\">"
                + "<p><label>Card number <input name=\"card_number\" inputmode=\"numeric\"></label></p>"
                + "<p><label>Expiry (MM/YY) <input name=\"expiry\"></label></p>"
                + "<p><label>CVV <input name=\"cvv\" inputmode=\"numeric\"></label></p>"
                + "<button id=\"pay\" type=\"submit\">Pay</button> "
                + "<button name=\"cancel\" value=\"1\" type=\"submit\">Cancel</button></form>");
    }

    /** pay.php: every card is declined (or the payment cancelled); on to the failure page. */
    private Object pay(Request r) {
        Payment p = payments.get(r.get("PaymentID"));
        if (p == null) {
            return page("Card payment", "<p>This payment was not found.</p>");
        }
        p.status = r.get("cancel").equals("1") ? "cancelled" : "declined";
        return Http.redirect("result.php?status=failed&PaymentId=" + p.id);
    }

    /** result.php?PaymentId=..: the payment as the gateway knows it, whatever the address says. */
    private Object result(Request r) {
        Payment p = payments.get(r.get("PaymentId"));
        if (p == null) {
            return page("Payment result", "<p>This payment was not found.</p>");
        }
        String state = p.status.equals("started") ? "not completed" : p.status;
        return page("Payment result", "<p>Payment " + p.id + " of " + p.amount + " BD: " + state
                + ". Your card was not charged.</p>");
    }

    private static Http.Page page(String title, String body) {
        return Http.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>");
    }
}

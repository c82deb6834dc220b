/*
 * Stand-in for the card processor's hosted payment page (test sources only): the form in the app's
 * assets/trust_pay.html posts here (its placeholder host stands for this server). It answers unpaid:
 * every order is declined unless the test itself marked it paid (Store.cardOrders.get(ref).paid).
 * A paid order is charged once: the browser is sent to the form's successfulurlredirect and, for a
 * wallet load, the ordered amount is credited to the wallet; a kyc order records the account level
 * whose upgrade fee it paid.
 */
package stub.rest;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

final class CardProcessor {

    /** The path of the form's action. */
    static final String PATH = "/process/payments/choice";
    /** The merchant site this server's orders name. */
    static final String SITE_REFERENCE = "site-stub";

    private CardProcessor() {
    }

    static void register(HttpServer server, Store st) {
        server.createContext(PATH, ex -> {
            Http.Req r = Http.parse(ex);
            if (!"POST".equals(r.method)) {
                page(ex, 405, "Method not allowed");
                return;
            }
            String redirect;
            synchronized (st) {
                Store.CardOrder order = st.cardOrders.get(r.str("orderreference", ""));
                String refused = check(r, order);
                if (refused != null) {
                    page(ex, 402, "Payment declined: " + refused);
                    return;
                }
                order.charged = true;
                Store.User user = st.users.get(order.userId);
                if (!"kyc".equalsIgnoreCase(order.type)) {
                    user.balances.put(order.currency, st.balance(user, order.currency).add(order.amount));
                    st.record(user, "credit", "Loaded by card", order.amount, order.currency);
                } else {
                    // The upgrade fee is paid: as kyc/pay, the level is recorded and the account takes it once its KYC steps are done.
                    user.paidAccountType = order.level;
                }
                redirect = r.str("successfulurlredirect");
            }
            if (redirect == null || redirect.isEmpty()) {
                page(ex, 200, "Payment accepted");
            } else {
                ex.getResponseHeaders().set("Location", redirect + "?orderreference=" + r.str("orderreference"));
                ex.sendResponseHeaders(303, -1);
                ex.close();
            }
        });
    }

    /** Why the form's payment is refused, or null when it is charged. */
    private static String check(Http.Req r, Store.CardOrder order) {
        if (order == null) return "unknown order";
        if (!SITE_REFERENCE.equals(r.str("sitereference"))) return "unknown site";
        if (order.charged) return "order already paid";
        if (!order.currency.equalsIgnoreCase(r.str("currencyiso3a", ""))) return "currency does not match the order";
        BigDecimal charge = r.amount("mainamount");
        if (charge == null || charge.compareTo(order.amount.add(order.fee)) != 0) return "amount does not match the order";
        if (!order.paid) return "card not authorised";
        return null;
    }

    private static void page(HttpExchange ex, int status, String text) throws IOException {
        byte[] out = ("<!DOCTYPE html><html><body><h1 id=\"result\">" + text + "</h1></body></html>")
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }
}

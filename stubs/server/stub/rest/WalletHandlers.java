/*
 * Stand-in for the app's REST backend (test sources only): wallet balance and history,
 * currencies, moving funds between currencies, paying another user, card top-ups, contributions,
 * account upgrades, send-money transfers and airtime. Every payment moves balances in the store
 * and is refused when the payer's balance is short.
 */
package stub.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;
import java.util.Map;

final class WalletHandlers {

    /** Value of one unit of each currency in USD, for conversions. */
    static final Map<String, BigDecimal> USD_RATE = new LinkedHashMap<>();
    /** Transfer fee: 1% of the amount. */
    static final BigDecimal FEE_RATE = new BigDecimal("0.01");
    /** Send-money and airtime destinations: iso code, alpha-3, name, dialling code, local currency, its units per USD. */
    static final String[][] COUNTRIES = {{"NG", "NGA", "Nigeria", "234", "NGN", "400"}, {"GH", "GHA", "Ghana", "233", "GHS", "12"},
            {"KE", "KEN", "Kenya", "254", "KES", "130"}, {"ET", "ETH", "Ethiopia", "251", "ETB", "55"}};

    static {
        USD_RATE.put("USD", BigDecimal.ONE);
        USD_RATE.put("EUR", new BigDecimal("1.10"));
        USD_RATE.put("GBP", new BigDecimal("1.25"));
        USD_RATE.put("NGN", new BigDecimal("0.0025"));
    }

    private WalletHandlers() {
    }

    static void register(StubServer s) {
        Store st = s.store();

        s.auth("GET", "wallet", r -> {
            Store.Currency c = st.currency(r.user.primaryCurrency);
            String balance = st.balance(r.user, r.user.primaryCurrency).toPlainString();
            return Http.ok("Wallet", Http.obj("account_number", "W" + (100000 + r.user.id), "name", r.user.fullName(),
                    "currency", c.name, "currency_abbreviation", c.abbreviation, "currency_symbol", c.symbol,
                    "current_balance", balance, "available_balance", balance));
        });

        s.auth("GET", "transactions", r -> {
            JsonArray list = new JsonArray();
            for (Store.Transaction t : st.transactions) {
                if (t.userId != r.user.id) continue;
                Store.Currency c = st.currency(t.currency);
                // The names are the other user's of a payment; other transactions name nobody.
                Store.User other = t.counterpartyId == null ? null : st.users.get(t.counterpartyId);
                list.add(Http.obj("transaction_id", t.id, "date", t.date, "amount", t.amount.toPlainString(),
                        "fee", t.fee.toPlainString(), "total_amount", t.amount.add(t.fee).toPlainString(),
                        "currency", t.currency, "currency_symbol", c == null ? "" : c.symbol,
                        "transaction_text", t.text, "transaction_type", t.type, "status", t.status,
                        "completed_at", t.date, "first_name", other == null ? null : other.firstName,
                        "last_name", other == null ? null : other.lastName,
                        "profile_picture", other == null ? null : other.profileImage,
                        "voucher_code", t.voucherCode, "available_at", t.availableAt));
            }
            return Http.ok("Transactions", Http.obj("transactions", list));
        });

        s.auth("GET", "currencies", r -> {
            JsonArray mine = new JsonArray();
            JsonArray all = new JsonArray();
            for (Store.Currency c : st.currencies) {
                JsonObject o = AuthHandlers.currencyJson(c);
                all.add(o);
                if (r.user.balances.containsKey(c.abbreviation)) {
                    JsonObject m = o.deepCopy();
                    m.addProperty("available_balance", st.balance(r.user, c.abbreviation).toPlainString());
                    m.addProperty("is_primary", c.abbreviation.equals(r.user.primaryCurrency) ? 1 : 0);
                    mine.add(m);
                }
            }
            return Http.ok("Currencies", Http.obj("user_currencies", mine, "all_currencies", all));
        });

        s.auth("POST", "currencies", r -> {
            Store.Currency c = st.currency(r.integer("currency_id", -1));
            if (c == null) return Http.fail(404, "Currency not found");
            if (r.user.balances.containsKey(c.abbreviation)) return Http.fail(409, "Currency already added");
            r.user.balances.put(c.abbreviation, BigDecimal.ZERO);
            return Http.ok("Currency added");
        });

        s.auth("DELETE", "currencies/{currency_id}", r -> {
            Store.Currency c = st.currency(FeedHandlers.parse(r.param("currency_id")));
            if (c == null || !r.user.balances.containsKey(c.abbreviation)) return Http.fail(404, "Currency not found");
            if (c.abbreviation.equals(r.user.primaryCurrency)) return Http.fail(422, "The primary currency can't be removed");
            if (st.balance(r.user, c.abbreviation).signum() != 0) return Http.fail(422, "Move the balance out first");
            r.user.balances.remove(c.abbreviation);
            return Http.ok("Currency removed");
        });

        s.auth("POST", "currencies/setPrimary", r -> {
            Store.Currency c = st.currency(r.integer("currency_id", -1));
            if (c == null || !r.user.balances.containsKey(c.abbreviation)) return Http.fail(404, "Currency not found");
            r.user.primaryCurrency = c.abbreviation;
            return Http.ok("Primary currency set");
        });

        s.auth("POST", "moveFund/initiate", r -> {
            Quote q = quote(r);
            if (q.error != null) return Http.fail(422, q.error);
            return Http.ok("Quote", Http.obj("from_amount", q.amount, "from_currency", AuthHandlers.currencyJson(st.currency(q.from)),
                    "to_currency", AuthHandlers.currencyJson(st.currency(q.to)), "converted_amount", q.converted,
                    "rate", q.rate.toPlainString(), "fee", "0"));
        });

        s.auth("POST", "moveFund/confirm", r -> {
            Quote q = quote(r);
            if (q.error != null) return Http.fail(422, q.error);
            if (!r.user.balances.containsKey(q.from) || !r.user.balances.containsKey(q.to)) {
                return Http.fail(422, "Add both currencies first");
            }
            if (st.balance(r.user, q.from).compareTo(q.amount) < 0) return Http.fail(402, "Insufficient balance");
            r.user.balances.put(q.from, st.balance(r.user, q.from).subtract(q.amount));
            r.user.balances.put(q.to, st.balance(r.user, q.to).add(q.converted));
            st.record(r.user, "debit", "Moved to " + q.to, q.amount, q.from);
            st.record(r.user, "credit", "Moved from " + q.from, q.converted, q.to);
            return Http.ok("Funds moved");
        });

        s.auth("POST", "pay", r -> {
            Store.User to = st.userBySlug(r.str("slug", ""));
            if (to == null) to = st.findUser(r.str("slug", "")); // a chat contact is paid by number
            if (to == null || !to.active) return Http.fail(404, "Recipient not found");
            return move(st, r.user, to, r.amount("amount"), r.str("currency", r.user.primaryCurrency), "Payment");
        });

        s.auth("POST", "loadMoney/transfer", r -> {
            BigDecimal amount = r.amount("amount");
            if (amount == null || amount.signum() <= 0) return Http.fail(422, "A positive amount is required");
            // The nonce names a card order (generateOrderReference); as at the card processor, only
            // an order that was marked paid is credited, and only once.
            Store.CardOrder order = st.cardOrders.get(r.str("payment_method_nonce", ""));
            if (order == null || order.userId != r.user.id || !order.paid || order.charged
                    || order.amount.compareTo(amount) != 0) {
                return Http.fail(402, "Payment not authorised");
            }
            order.charged = true;
            r.user.balances.put(order.currency, st.balance(r.user, order.currency).add(amount));
            st.record(r.user, "credit", "Wallet top-up", amount, order.currency);
            return Http.ok("Wallet loaded");
        });

        s.auth("POST", "generateOrderReference", r -> {
            String cur = r.str("currency", r.user.primaryCurrency);
            String type = r.str("type", "load");
            // A kyc order pays the next level's upgrade fee (as kyc/pay), which the card page charges as it is.
            int level = r.user.accountType + 1;
            BigDecimal amount = "kyc".equalsIgnoreCase(type) ? st.upgradePrices.get(level) : r.amount("amount");
            if (amount == null) amount = BigDecimal.ZERO;
            BigDecimal fee = "kyc".equalsIgnoreCase(type) ? BigDecimal.ZERO : amount.multiply(FEE_RATE).setScale(2, RoundingMode.HALF_UP);
            Store.CardOrder order = new Store.CardOrder();
            order.reference = "ORD" + st.newId();
            order.userId = r.user.id;
            order.type = type;
            order.level = level;
            order.amount = amount;
            order.fee = fee;
            order.currency = cur;
            st.cardOrders.put(order.reference, order);
            // fees: the service charge (none here), the card processing fee and their total; the
            // card is charged the amount plus that total.
            JsonObject fees = Http.obj("amount", "0.00", "processingFee", fee.toPlainString(),
                    "total", fee.toPlainString(), "currency", cur);
            return Http.ok("Order reference", Http.obj("siteReference", CardProcessor.SITE_REFERENCE,
                    "orderReference", order.reference, "fees", fees, "final_amount", amount.add(fee).toPlainString()));
        });

        s.auth("POST", "contribute", r -> {
            Store.User to = null;
            Store.Participant participant = null;
            String type = r.str("contributable_type", "");
            int id = r.integer("contributable_id", -1);
            if (type.toLowerCase().contains("post") && st.posts.containsKey(id)) {
                to = st.users.get(st.posts.get(id).userId);
            } else if (st.participants.containsKey(id)) {
                participant = st.participants.get(id);
                to = st.users.get(participant.userId);
            }
            if (to == null && r.str("slug") != null) to = st.userBySlug(r.str("slug"));
            if (to == null) return Http.fail(404, "Nothing to contribute to");
            Http.Res res = move(st, r.user, to, r.amount("amount"), r.user.primaryCurrency, "Contribution");
            if (participant != null && res.status == 200) {
                participant.contribution = participant.contribution.add(r.amount("amount"));
                participant.contributors.add(r.user.id);
            }
            return res;
        });

        s.auth("POST", "kyc/pay", r -> {
            // upgrade_to names the level ("black" 2, "gold" 3) or gives its number.
            String to = r.str("upgrade_to", "");
            int upgradeTo = "black".equalsIgnoreCase(to) ? 2 : "gold".equalsIgnoreCase(to) ? 3 : r.integer("upgrade_to", r.user.accountType + 1);
            if (upgradeTo <= Math.max(r.user.accountType, r.user.paidAccountType)) return Http.fail(422, "Already on this account level");
            BigDecimal price = st.upgradePrices.get(upgradeTo);
            if (price == null) return Http.fail(422, "No such account level");
            BigDecimal amount = r.amount("amount");
            if (amount == null || amount.compareTo(price) < 0) return Http.fail(402, "The upgrade costs " + price.toPlainString() + " USD");
            if (st.balance(r.user, "USD").compareTo(price) < 0) return Http.fail(402, "Insufficient balance");
            r.user.balances.put("USD", st.balance(r.user, "USD").subtract(price));
            st.record(r.user, "debit", "Account upgrade", price, "USD");
            // The fee is kept apart from the account level, which changes once the KYC steps are done (kyc/sendAddress).
            r.user.paidAccountType = upgradeTo;
            return Http.ok("Upgrade fee paid");
        });

        s.auth("POST", "transfer/checkCountry", r -> {
            // The app sends the user's country as its dialling code (NetworkUtils.resolveCountryCode).
            String code = r.str("country_code", r.str("countryCode", ""));
            for (String[] c : COUNTRIES) if (c[3].equals(code)) return Http.ok("Country supported");
            return Http.fail(422, "Transfers are not available in this country");
        });

        s.auth("GET", "sendMoney/countries", r -> {
            JsonArray list = new JsonArray();
            for (int i = 0; i < COUNTRIES.length; i++) {
                list.add(Http.obj("id", i + 1, "iso_code", COUNTRIES[i][0], "iso_code_alpha3", COUNTRIES[i][1],
                        "name", COUNTRIES[i][2], "country_flag", ""));
            }
            return Http.ok("Countries", Http.obj("countries", list));
        });

        s.auth("GET", "sendMoney/payers", r -> {
            String service = r.str("service", "BankAccount");
            String country = r.str("country_code", "");
            JsonArray list = new JsonArray();
            for (int i = 0; i < COUNTRIES.length; i++) {
                if (!COUNTRIES[i][0].equalsIgnoreCase(country) && !COUNTRIES[i][1].equalsIgnoreCase(country)) continue;
                int base = (i + 1) * 10 + ("CashPickup".equalsIgnoreCase(service) ? 5 : 0);
                list.add(Http.obj("id", base, "name", COUNTRIES[i][2] + " " + service + " A", "currency", "USD", "maximumAmount", "5000"));
                list.add(Http.obj("id", base + 1, "name", COUNTRIES[i][2] + " " + service + " B", "currency", "USD", "maximumAmount", "2000"));
            }
            return Http.ok("Payers", Http.obj("payers", list));
        });

        s.auth("GET", "sendMoney/payers/{branch_id}/branches", r -> {
            int payer = FeedHandlers.parse(r.param("branch_id"));
            if (payer <= 0) return Http.fail(404, "Payer not found");
            JsonArray list = new JsonArray();
            for (int b = 1; b <= 3; b++) list.add(Http.obj("id", payer * 100 + b, "name", "Branch " + b));
            return Http.ok("Branches", Http.obj("branches", list));
        });

        s.auth("POST", "sendMoney/validateTransfer", r -> {
            // The app sends only the transaction_id of the transfer created before; amount/currency also accepted.
            Store.Transfer t = st.transfers.get(r.integer("transaction_id", -1));
            if (t != null && t.userId != r.user.id) return Http.fail(404, "Transfer not found");
            BigDecimal amount = t != null ? t.amount : r.amount("amount");
            String cur = t != null ? t.currency : r.str("currency", r.user.primaryCurrency);
            boolean hasBalance = amount != null && st.balance(r.user, cur).compareTo(amount.add(fee(amount))) >= 0;
            return Http.ok("Validation", Http.obj("has_balance", hasBalance, "kyc_verified", r.user.kycStatus >= 3,
                    "kyc_status", r.user.kycStatus));
        });

        s.auth("POST", "sendMoney/createTransfer", r -> {
            BigDecimal amount = r.amount("amount");
            if (amount == null || amount.signum() <= 0) return Http.fail(422, "A positive amount is required");
            Store.Transfer t = new Store.Transfer();
            t.id = st.newId();
            t.userId = r.user.id;
            t.service = r.str("service", "BankAccount");
            // country is the destination; country_code is the sender's own.
            t.country = r.str("country", r.str("country_code", ""));
            t.payerId = r.integer("payer_id", 0);
            t.amount = amount;
            t.fee = fee(amount);
            t.currency = r.str("currency", r.user.primaryCurrency);
            st.transfers.put(t.id, t);
            JsonObject amounts = Http.obj("source_amount", amount.toPlainString(), "source_currency", t.currency,
                    "destination_amount", amount.toPlainString(), "destination_currency", t.currency,
                    "fee", t.fee.toPlainString(), "fee_currency", t.currency, "processing_fee", "0",
                    "total_amount", amount.add(t.fee).toPlainString());
            JsonArray sender = new JsonArray();
            sender.add("firstname");
            sender.add("lastname");
            JsonArray beneficiary = new JsonArray();
            beneficiary.add("firstname");
            beneficiary.add("lastname");
            JsonArray credit = new JsonArray();
            if ("BankAccount".equalsIgnoreCase(t.service)) credit.add("bank_account_number");
            if ("MobileWallet".equalsIgnoreCase(t.service)) credit.add("msisdn");
            JsonObject payer = Http.obj("required_sender_fields", sender, "required_beneficiary_fields", beneficiary,
                    "credit_party_identifier", credit);
            return Http.ok("Transfer created", Http.obj("transaction_id", t.id, "amount", amounts, "payer", payer));
        });

        s.auth("POST", "sendMoney/confirmTransfer", r -> {
            Store.Transfer t = st.transfers.get(r.integer("transaction_id", -1));
            if (t == null || t.userId != r.user.id) return Http.fail(404, "Transfer not found");
            if (t.confirmed) return Http.fail(409, "Transfer already confirmed");
            BigDecimal total = t.amount.add(t.fee);
            if (st.balance(r.user, t.currency).compareTo(total) < 0) return Http.fail(402, "Insufficient balance");
            // The branch the user picked (a bank in Ethiopia) comes as the credit party's entity_tt_id.
            JsonObject party = r.body().has("credit_party_identifier") ? r.body().getAsJsonObject("credit_party_identifier") : new JsonObject();
            if (party.has("entity_tt_id")) t.branchId = party.get("entity_tt_id").getAsInt();
            r.user.balances.put(t.currency, st.balance(r.user, t.currency).subtract(total));
            Store.Transaction tx = st.record(r.user, "debit", t.service + " transfer to " + t.country, t.amount, t.currency);
            tx.fee = t.fee;
            // A cash pickup is collected with a voucher, from the day after it is confirmed.
            if ("CashPickup".equalsIgnoreCase(t.service)) {
                tx.voucherCode = "V" + t.id;
                tx.availableAt = java.time.LocalDate.parse(tx.date.substring(0, 10)).plusDays(1).toString();
            }
            t.confirmed = true;
            return Http.ok("Transfer confirmed");
        });

        // ---- airtime

        s.auth("GET", "airtime/countries", r -> {
            JsonArray list = new JsonArray();
            for (int i = 0; i < COUNTRIES.length; i++) {
                list.add(Http.obj("country_id", i + 1, "country_code", COUNTRIES[i][3], "name", COUNTRIES[i][2], "country_flag", ""));
            }
            return Http.ok("Countries", Http.obj("countries", list));
        });

        s.auth("GET", "airtime/operators/{country_id}", r -> {
            int country = FeedHandlers.parse(r.param("country_id"));
            if (country < 1 || country > COUNTRIES.length) return Http.fail(404, "Country not found");
            JsonArray list = new JsonArray();
            list.add(Http.obj("id", country + "01", "name", COUNTRIES[country - 1][2] + " Mobile"));
            list.add(Http.obj("id", country + "02", "name", COUNTRIES[country - 1][2] + " Tel"));
            return Http.ok("Operators", Http.obj("operators", list));
        });

        s.auth("POST", "airtime/msisdnInfo", r -> {
            // The number's country is the one whose dialling code it starts with; its operators are
            // those airtime/operators lists (the first unless the user picked one) and its plans are
            // 1, 5 and 10 USD in the country's currency.
            String msisdn = r.str("msisdn", "").replaceAll("[^0-9]", "");
            int country = airtimeCountry(msisdn);
            if (country == 0) return Http.fail(422, "No airtime operator serves this number");
            String operator = r.str("operator_id", country + "01");
            if (!operator.equals(country + "01") && !operator.equals(country + "02")) return Http.fail(422, "This operator doesn't serve the number");
            String[] c = COUNTRIES[country - 1];
            JsonArray products = new JsonArray();
            for (String amount : new String[]{"1", "5", "10"}) {
                BigDecimal a = new BigDecimal(amount);
                String local = a.multiply(new BigDecimal(c[5])).toPlainString();
                products.add(Http.obj("amount", amount, "rechargeAmount", local, "defaultAmount", amount, "localAmount", local,
                        "currency", "USD", "fee", fee(a).toPlainString(), "total_amount", a.add(fee(a)).toPlainString()));
            }
            return Http.ok("Number info", Http.obj("msisdn", "+" + msisdn, "operatorid", operator,
                    "operator", c[2] + (operator.endsWith("01") ? " Mobile" : " Tel"), "countryId", String.valueOf(country),
                    "defaultCurrency", "USD", "localCurrency", c[4], "localCurrencySupported", true, "productList", products));
        });

        s.auth("POST", "airtime/topup", r -> {
            // The product is a plan's recharge amount, in the currency of the number's country; the
            // wallet pays its USD value.
            int country = airtimeCountry(r.str("msisdn", "").replaceAll("[^0-9]", ""));
            if (country == 0) return Http.fail(422, "No airtime operator serves this number");
            BigDecimal amount = r.amount("product");
            if (amount == null || amount.signum() <= 0) return Http.fail(422, "Choose a product");
            amount = amount.divide(new BigDecimal(COUNTRIES[country - 1][5]), 2, RoundingMode.HALF_UP);
            BigDecimal total = amount.add(fee(amount));
            String cur = "USD";
            if (st.balance(r.user, cur).compareTo(total) < 0) return Http.fail(402, "Insufficient balance");
            r.user.balances.put(cur, st.balance(r.user, cur).subtract(total));
            Store.Transaction tx = st.record(r.user, "debit", "Airtime for " + r.str("msisdn"), amount, cur);
            tx.fee = fee(amount);
            return Http.ok("Airtime sent", Http.obj("transaction_id", tx.id, "msisdn", r.str("msisdn"),
                    "amount", amount.toPlainString(), "currency", cur));
        });
    }

    /** The airtime country (1-based, as airtime/countries numbers them) whose dialling code starts a number of at least 6 more digits; 0 for none. */
    static int airtimeCountry(String msisdn) {
        for (int i = 0; i < COUNTRIES.length; i++) {
            if (msisdn.startsWith(COUNTRIES[i][3]) && msisdn.length() >= COUNTRIES[i][3].length() + 6) return i + 1;
        }
        return 0;
    }

    static BigDecimal fee(BigDecimal amount) {
        return amount.multiply(FEE_RATE).setScale(2, RoundingMode.HALF_UP);
    }

    /** Moves an amount from one user's balance to another's, in one currency. */
    static Http.Res move(Store st, Store.User from, Store.User to, BigDecimal amount, String currency, String what) {
        if (amount == null || amount.signum() <= 0) return Http.fail(422, "A positive amount is required");
        if (from == to) return Http.fail(422, "You can't pay yourself");
        if (st.currency(currency) == null) return Http.fail(422, "Unknown currency");
        if (st.balance(from, currency).compareTo(amount) < 0) return Http.fail(402, "Insufficient balance");
        from.balances.put(currency, st.balance(from, currency).subtract(amount));
        to.balances.put(currency, st.balance(to, currency).add(amount));
        st.record(from, "debit", what + " to " + to.fullName(), amount, currency).counterpartyId = to.id;
        st.record(to, "credit", what + " from " + from.fullName(), amount, currency).counterpartyId = from.id;
        st.notify(to, from, "payment", from.firstName + " sent you " + amount.toPlainString() + " " + currency, null);
        return Http.ok(what + " sent");
    }

    private static final class Quote {
        String error;
        String from;
        String to;
        BigDecimal amount;
        BigDecimal rate;
        BigDecimal converted;
    }

    private static Quote quote(Http.Req r) {
        Quote q = new Quote();
        q.from = r.str("from_currency", "");
        q.to = r.str("to_currency", "");
        q.amount = r.amount("amount");
        if (q.amount == null || q.amount.signum() <= 0) {
            q.error = "A positive amount is required";
        } else if (!USD_RATE.containsKey(q.from) || !USD_RATE.containsKey(q.to) || q.from.equals(q.to)) {
            q.error = "Choose two different known currencies";
        } else {
            q.rate = USD_RATE.get(q.from).divide(USD_RATE.get(q.to), 6, RoundingMode.HALF_UP);
            q.converted = q.amount.multiply(q.rate).setScale(2, RoundingMode.HALF_UP);
        }
        return q;
    }
}

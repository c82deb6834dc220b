package app.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.airtime.model.AirtimePayResponse;
import app.airtime.model.payment.OperatorResponse;
import app.core.main.network.client.ApiClient;
import app.core.main.ui.home.wallet.contacts.ContactsCallback;
import app.core.main.ui.home.wallet.contacts.ContactsPresenter;
import app.core.main.ui.home.wallet.contacts.ContactsRepository;
import app.core.main.ui.home.wallet.contacts.ContactsView;
import app.currencies.CurrencyResponse;
import app.currencies.UserCurrenciesItem;
import app.data.api.GenericResponse;
import app.kyc.UserProfileResponse;
import app.location.model.Location2;
import app.network.api2.ProfileApi;
import app.network.api2.SearchApi;
import app.transfer.move.InitiateMoveResponse;
import app.trust.TrustReferenceResponse;
import app.ui.chart.UserRepository;
import app.ui.chart.model.SyncedContact;
import app.ui.wallet.currencies.adapters.CurrencyManager;
import app.ui.wallet.currencies.adapters.CurrencyPresenter;
import app.ui.wallet.currencies.adapters.CurrencyViewCallbacks;
import app.ui.wallet.currencies.adapters.ExchangeCallback;
import app.ui.wallet.currencies.adapters.WithdrawCallback;
import app.wallet.airtime.operators.OperatorCallback;
import app.wallet.airtime.operators.OperatorPresenter;
import app.wallet.airtime.operators.OperatorRouter;
import app.wallet.airtime.operators.OperatorView;
import app.wallet.airtime.plans.PlanCallback;
import app.wallet.airtime.plans.PlanPresenter;
import app.wallet.airtime.plans.PlanRouter;
import app.wallet.airtime.plans.PlanView;
import app.wallet.airtime.recharge.RechargeCallback;
import app.wallet.airtime.recharge.RechargePresenter;
import app.wallet.airtime.recharge.RechargeRouter;
import app.wallet.airtime.recharge.RechargeView;
import app.wallet.currency.rate.RateApi;
import app.wallet.currency.rate.RateFallbackCallback;
import app.wallet.currency.rate.RatePresenter;
import app.wallet.currency.rate.RateView;
import app.wallet.currency.transfer.FeeCallback;
import app.wallet.currency.transfer.TransferCallback;
import app.wallet.currency.transfer.TransferHelper;
import app.wallet.currency.transfer.TransferPresenter;
import app.wallet.currency.transfer.TransferView;
import app.wallet.presenter.WalletPresenter;
import app.wallet.presenter.WalletView;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.StubSession;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import msisdn.recharge.MsisdnInfoResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stub.rest.Store;
import stub.rest.StubServer;

/**
 * Wallet jobs through the app's presenters and callbacks against the REST stand-in, whose store
 * really moves balances: balance, send money, airtime, currencies,
 * move funds.
 */
@RunWith(AppTestRunner.class)
public class WalletJobsTest {

    /** The presenters hold their views weakly; the app's screens hold them, here the test does. */
    private final List<Object> views = new ArrayList<>();

    private <T> T keep(T view) {
        views.add(view);
        return view;
    }

    private StubServer server;
    private final List<String> shown = new ArrayList<>();
    private Store.User payer;
    private Store.User payee;
    private String auth;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        SearchApi.instance = null;
        ProfileApi.instance = null;
        ApiClient.instance = null;
        payer = server.store().addUser("254700000011", "KEN", "payer@mail.example", "secret1", "Pay", "Er");
        payee = server.store().addUser("254700000012", "KEN", "payee@mail.example", "secret2", "Pay", "Ee");
        payer.balances.put("USD", new BigDecimal("100.00"));
        payer.mobileVerified = true;

        StubSession session = new StubSession(server);
        session.signIn(session.login("payer@mail.example", "secret1"));
        auth = "Bearer " + new UserRepository(RuntimeEnvironment.getApplication()).getAccessToken();
    }

    @After
    public void tearDown() {
        server.stop();
        SearchApi.instance = null;
        ProfileApi.instance = null;
        ApiClient.instance = null;
        WalletPresenter.instance = null;
    }

    @Test
    public void walletShowsTheBalanceAndAnUnsupportedCountryShowsTheServerMessage() {
        WalletPresenter presenter = new WalletPresenter(RuntimeEnvironment.getApplication());
        WalletRecorder view = new WalletRecorder();
        presenter.attachView(view);

        presenter.fetchWallet();
        waitFor(() -> view.wallet != null);
        assertEquals("100.00", view.wallet.wakandaWallet.availableBalance);
        assertEquals("USD", view.wallet.wakandaWallet.currencyAbbreviation);
        assertEquals("Pay Er", view.wallet.wakandaWallet.name);

        Location2 location = new Location2();
        location.countryCode = "234";
        presenter.fetchBalance(location);
        waitFor(() -> view.balance != null);
        assertTrue(view.balance.success);

        location.countryCode = "33";
        presenter.fetchBalance(location);
        waitFor(() -> shown.contains("error:Transfers are not available in this country"));
    }

    @Test
    public void sendMoneyMovesTheBalanceAndAShortBalanceIsRefused() {
        RatePresenter presenter = new RatePresenter(RuntimeEnvironment.getApplication());
        presenter.attachView(keep(new RateRecorder()));
        JsonObject params = new JsonObject();
        params.addProperty("slug", payee.slug);
        params.addProperty("amount", "40");
        ApiClient.getInstance().api.sendMoney(auth, params).enqueue(new RateFallbackCallback(RateApi.getInstance(), presenter));
        waitFor(() -> shown.contains("success:Payment sent"));
        assertEquals(0, new BigDecimal("60.00").compareTo(payer.balances.get("USD")));
        assertEquals(0, new BigDecimal("40").compareTo(payee.balances.get("USD")));

        params.addProperty("amount", "500");
        ApiClient.getInstance().api.sendMoney(auth, params).enqueue(new RateFallbackCallback(RateApi.getInstance(), presenter));
        waitFor(() -> shown.contains("serverError:Insufficient balance"));
        assertEquals(0, new BigDecimal("60.00").compareTo(payer.balances.get("USD")));
    }

    @Test
    public void airtimeOperatorsPlansAndTopUpDebitTheWallet() {
        OperatorPresenter operators = new OperatorPresenter(RuntimeEnvironment.getApplication());
        operators.attachView(keep(new OperatorRecorder()));
        ApiClient.getInstance().apiService.getAirtimeOperators(auth, "1")
                .enqueue(new OperatorCallback(new OperatorRouter(), operators));
        waitFor(() -> shown.contains("operators:2"));
        assertEquals("hideLoading", shown.get(shown.indexOf("operators:2") - 1));

        PlanPresenter plans = new PlanPresenter(RuntimeEnvironment.getApplication());
        plans.attachView(keep(new PlanRecorder()));
        JsonObject number = new JsonObject();
        number.addProperty("msisdn", "2347012345678");
        number.addProperty("operator_id", "101");
        ApiClient.getInstance().apiService.getMsisdnInfo(auth, number).enqueue(new PlanCallback(new PlanRouter(), plans));
        waitFor(() -> shown.contains("plans:+2347012345678"));

        RechargePresenter recharge = new RechargePresenter(RuntimeEnvironment.getApplication());
        recharge.attachView(keep(new RechargeRecorder()));
        // A plan of 2000 NGN: 5 USD.
        number.addProperty("product", "2000");
        ApiClient.getInstance().apiService.rechargeAirtime(auth, number).enqueue(new RechargeCallback(new RechargeRouter(), recharge));
        waitFor(() -> shown.contains("recharged:Airtime sent"));
        assertEquals(0, new BigDecimal("94.95").compareTo(payer.balances.get("USD")));

        number.addProperty("product", "200000");
        ApiClient.getInstance().apiService.rechargeAirtime(auth, number).enqueue(new RechargeCallback(new RechargeRouter(), recharge));
        waitFor(() -> shown.contains("rechargeError:Insufficient balance"));
    }

    @Test
    public void currenciesAddSetPrimaryAndRemove() {
        CurrencyPresenter presenter = new CurrencyPresenter(RuntimeEnvironment.getApplication());
        CurrencyRecorder view = new CurrencyRecorder();
        presenter.attachView(view);
        presenter.loadBalance();
        waitFor(() -> view.currencies != null);
        assertEquals(1, view.currencies.responseBody.userCurrencies.size());
        assertEquals(4, view.currencies.responseBody.allCurrencies.size());

        JsonObject euro = new JsonObject();
        euro.addProperty("currency_id", 2);
        ProfileApi.getInstance().service.addCurrency(auth, euro)
                .enqueue(new app.ui.wallet.currencies.adapters.TransferCallback(CurrencyManager.getInstance(), presenter));
        waitFor(() -> shown.contains("added:Currency added"));

        ProfileApi.getInstance().service.makePrimaryCurrency(auth, euro)
                .enqueue(new ExchangeCallback(CurrencyManager.getInstance(), presenter));
        waitFor(() -> shown.contains("updated:Primary currency set"));
        assertEquals("EUR", payer.primaryCurrency);

        ProfileApi.getInstance().service.removeCurrency(auth, 2)
                .enqueue(new WithdrawCallback(CurrencyManager.getInstance(), presenter));
        waitFor(() -> shown.contains("info:The primary currency can't be removed"));
        ProfileApi.getInstance().service.removeCurrency(auth, 1)
                .enqueue(new WithdrawCallback(CurrencyManager.getInstance(), presenter));
        waitFor(() -> shown.contains("info:Move the balance out first"));

        view.currencies = null;
        presenter.loadBalance();
        waitFor(() -> view.currencies != null);
        UserCurrenciesItem primary = null;
        for (UserCurrenciesItem c : view.currencies.responseBody.userCurrencies) if (c.isPrimary == 1) primary = c;
        assertEquals("EUR", primary.abbreviation);
    }

    @Test
    public void moveFundsQuotesThenMovesBetweenOwnCurrencies() {
        payer.balances.put("EUR", BigDecimal.ZERO);
        TransferPresenter presenter = new TransferPresenter(RuntimeEnvironment.getApplication());
        MoveRecorder view = new MoveRecorder();
        presenter.attachView(view);
        JsonObject params = new JsonObject();
        params.addProperty("from_currency", "USD");
        params.addProperty("to_currency", "EUR");
        params.addProperty("amount", "55");
        ApiClient.getInstance().apiService.getTransferCost(auth, params).enqueue(new TransferCallback(new TransferHelper(), presenter));
        waitFor(() -> view.quote != null);
        assertEquals(55.0, view.quote.responseBody.fromAmount, 0.001);
        assertEquals(50.0, view.quote.responseBody.convertedAmount, 0.001);

        ApiClient.getInstance().apiService.moveFund(auth, params).enqueue(new FeeCallback(new TransferHelper(), presenter));
        waitFor(() -> shown.contains("moved:Funds moved"));
        assertEquals(0, new BigDecimal("45.00").compareTo(payer.balances.get("USD")));
        assertEquals(0, new BigDecimal("50.00").compareTo(payer.balances.get("EUR")));

        ApiClient.getInstance().apiService.moveFund(auth, params).enqueue(new FeeCallback(new TransferHelper(), presenter));
        waitFor(() -> shown.contains("moveError:Insufficient balance"));
    }

    @Test
    public void payScreenSyncsPhoneContactsToWalletUsersAndLoadsTheKycProfile() {
        ContactsPresenter presenter = new ContactsPresenter(RuntimeEnvironment.getApplication());
        ContactsRecorder view = new ContactsRecorder();
        presenter.attachView(view);
        JsonArray phone = new JsonArray();
        for (String mobile : new String[]{payee.mobile, "254799999999"}) {
            JsonObject contact = new JsonObject();
            contact.addProperty("first_name", "Someone");
            contact.addProperty("mobile", mobile);
            phone.add(contact);
        }
        JsonObject data = new JsonObject();
        data.add("contacts", phone);
        ApiClient.getInstance().api.addContacts(auth, data).enqueue(new ContactsCallback(new ContactsRepository(), presenter));
        waitFor(() -> view.contacts != null);
        // The wallet user, and the number with no account (to be invited).
        assertEquals(2, view.contacts.size());
        assertEquals(payee.mobile, view.contacts.get(0).mobile);
        assertTrue(view.contacts.get(0).wakandaUser);
        assertFalse(view.contacts.get(1).wakandaUser);
        assertEquals("hideLoading", shown.get(shown.size() - 1));

        presenter.loadContacts();
        waitFor(() -> view.profile != null);
        assertEquals("showLoading", shown.get(shown.size() - 2));
        assertEquals("hideLoading", shown.get(shown.size() - 1));
        assertTrue(view.profile.success);
    }

    private void waitFor(BooleanSupplier done) {
        StubSession.waitFor(done, shown);
    }

    private String login(String email, String password) throws Exception {
        return new StubSession(server).login(email, password);
    }

    abstract class Base {
        public void showLoading() { shown.add("showLoading"); }
        public void hideLoading() { shown.add("hideLoading"); }
        public void showError() { shown.add("offline"); }
    }

    class WalletRecorder extends Base implements WalletView {
        TransactionResponse wallet;
        GenericResponse balance;
        @Override public void showProgress() { shown.add("unauthorized"); }
        @Override public void showWallet(TransactionResponse r) { wallet = r; }
        @Override public void showNetworkError() { shown.add("networkError"); }
        @Override public void showApiError(String err) { shown.add("apiError:" + err); }
        @Override public void showBalance(GenericResponse r) { balance = r; }
        @Override public void showWalletError() { shown.add("walletError"); }
        @Override public void showErrorMessage(String message) { shown.add("error:" + message); }
    }

    class RateRecorder extends Base implements RateView {
        @Override public void showSuccessMessage(String msg) { shown.add("success:" + msg); }
        @Override public void showSessionExpired(String msg) { shown.add("expired"); }
        @Override public void showErrorDetail(String msg) { shown.add("detail:" + msg); }
        @Override public void showRateFailure(String msg) { shown.add("failure:" + msg); }
        @Override public void showRatesUnavailable() { shown.add("unavailable"); }
        @Override public void showRateServerError(String msg) { shown.add("serverError:" + msg); }
        @Override public void showNetworkFailure() { shown.add("networkFailure"); }
        @Override public void showRates(String s) { shown.add("rates:" + s); }
        @Override public void showRateData(TrustReferenceResponse model) { shown.add("reference"); }
    }

    class OperatorRecorder extends Base implements OperatorView {
        @Override public void onOperatorsLoaded(OperatorResponse r) { shown.add("operators:" + r.responseBody.operators.size()); }
        @Override public void onUnauthorized() { shown.add("unauthorized"); }
        @Override public void onError(String error) { shown.add("error:" + error); }
        @Override public void onNetworkFailure() { shown.add("networkFailure"); }
    }

    class PlanRecorder extends Base implements PlanView {
        @Override public void onPlansLoaded(MsisdnInfoResponse r) { shown.add("plans:" + r.responseBody.msisdn); }
        @Override public void onUnauthorized() { shown.add("unauthorized"); }
        @Override public void onError(String error) { shown.add("error:" + error); }
        @Override public void onNetworkFailure() { shown.add("networkFailure"); }
    }

    class RechargeRecorder extends Base implements RechargeView {
        @Override public void onRechargeSuccess(AirtimePayResponse r) { shown.add("recharged:" + r.responseMessage); }
        @Override public void onRechargeError(String error) { shown.add("rechargeError:" + error); }
        @Override public void onUnauthorized() { shown.add("unauthorized"); }
        @Override public void onNetworkFailure() { shown.add("networkFailure"); }
    }

    class CurrencyRecorder extends Base implements CurrencyViewCallbacks {
        CurrencyResponse currencies;
        @Override public void dismissProgress() { shown.add("dismiss"); }
        @Override public void onCurrenciesLoaded(CurrencyResponse r) { currencies = r; }
        @Override public void showMessage(String message) { shown.add("message:" + message); }
        @Override public void showNetworkError() { shown.add("networkError"); }
        @Override public void onCurrencyAddedWithMessage(String message) { shown.add("added:" + message); }
        @Override public void showServerError() { shown.add("serverError"); }
        @Override public void showSessionError() { shown.add("sessionError"); }
        @Override public void showInfoMessage(String message) { shown.add("info:" + message); }
        @Override public void showWarning(String message) { shown.add("warning:" + message); }
        @Override public void onCurrencyUpdatedWithMessage(String message) { shown.add("updated:" + message); }
        @Override public void showFailure(String message) { shown.add("failure:" + message); }
        @Override public void onCurrencyRemovedWithMessage(String message) { shown.add("removed:" + message); }
        @Override public void showAuthError() { shown.add("authError"); }
    }

    class ContactsRecorder extends Base implements ContactsView {
        List<SyncedContact> contacts;
        UserProfileResponse profile;
        @Override public void showContacts(List<SyncedContact> list) { contacts = list; }
        @Override public void showErrorMessage(String message) { shown.add("error:" + message); }
        @Override public void showSessionExpired() { shown.add("expired"); }
        @Override public void showNetworkError() { shown.add("networkError"); }
        @Override public void showContactsError() { shown.add("contactsError"); }
        @Override public void showUserProfile(UserProfileResponse r) { profile = r; }
        @Override public void showKycError(app.transfer.validate.KycResponse r) { shown.add("kycError"); }
    }

    class MoveRecorder extends Base implements TransferView {
        InitiateMoveResponse quote;
        @Override public void showFailure() { shown.add("failure"); }
        @Override public void showSuccessMessage(String msg) { shown.add("moved:" + msg); }
        @Override public void showErrorMessage(String err) { shown.add("moveError:" + err); }
        @Override public void showSessionExpired() { shown.add("expired"); }
        @Override public void showConnectionError() { shown.add("connectionError"); }
        @Override public void showTransferResult(InitiateMoveResponse data) { quote = data; }
        @Override public void showFailureMessage(String msg) { shown.add("quoteError:" + msg); }
    }
}

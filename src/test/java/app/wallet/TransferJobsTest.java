package app.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.bank.country.list.CountryPresenterImpl;
import app.bank.select.presenter.BankSelectPresenterImpl;
import app.bank.select.presenter.BankSelectView;
import app.core.main.network.client.ApiClient;
import app.location.model.geo.CountriesResponse;
import app.model.cashpickup.PayerResponse;
import app.network.api2.ReportApi;
import app.session.refresh.RefreshView;
import app.session.refresh.TokenRefreshPresenter;
import app.transfer.validate.KycResponse;
import app.ui.cashpickup.providers.ProviderPresenter;
import app.ui.cashpickup.providers.ProviderViewCallbacks;
import app.ui.chart.UserRepository;
import app.wallet.banktransfer.base.BaseBankCallback;
import app.wallet.banktransfer.base.BaseBankHelper;
import app.wallet.banktransfer.base.BaseBankPresenterImpl;
import app.wallet.banktransfer.base.BaseBankView;
import app.wallet.banktransfer.base.form.BankFormPresenterImpl;
import app.wallet.banktransfer.base.form.BankFormView;
import app.wallet.banktransfer.base.selection.BankSelectionCallback;
import app.wallet.banktransfer.base.selection.BankSelectionHost;
import app.wallet.banktransfer.base.selection.BankSelectionPresenterImpl;
import app.wallet.banktransfer.base.selection.BankSelectionView;
import app.wallet.banktransfer.country.CountryListCallback;
import app.wallet.banktransfer.country.CountryListHelper;
import app.wallet.banktransfer.country.CountryListPresenterImpl;
import app.wallet.banktransfer.country.CountryListView;
import app.wallet.cashpickup.BankActionCallback;
import app.wallet.cashpickup.BankDetailsCallback;
import app.wallet.cashpickup.BankDetailsPresenterImpl;
import app.wallet.cashpickup.BankDetailsResultCallback;
import app.wallet.cashpickup.BankDetailsView;
import app.wallet.cashpickup.BankListCallback;
import app.wallet.cashpickup.CashPickupRepository;
import app.wallet.cashpickup.bank.BankPresenter;
import app.wallet.cashpickup.bank.BankViewCallbacks;
import app.wallet.cashpickup.country.CountryViewCallbacks;
import app.wallet.transfer.BankFlowContract;
import app.wallet.transfer.NoticeCallback;
import app.wallet.transfer.TransferPresenter;
import app.wallet.transfer.TransferResultCallback;
import app.wallet.transfer.TransferView;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.StubSession;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stub.rest.Store;
import stub.rest.StubServer;
import transfer.amount.TransactionResponse;

/**
 * Transfers abroad through the app's presenters and callbacks against the REST stand-in, whose
 * store really debits the wallet: W9 bank transfer, W10 mobile money, W11 cash pickup, W12 the KYC
 * gate before a transfer goes on.
 */
@RunWith(AppTestRunner.class)
public class TransferJobsTest {

    /** The presenters hold their views weakly; the app's screens hold them, here the test does. */
    private final List<Object> views = new ArrayList<>();

    private <T> T keep(T view) {
        views.add(view);
        return view;
    }

    private StubServer server;
    private final List<String> shown = new ArrayList<>();
    private Store.User payer;
    private String auth;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        resetSingletons();
        payer = server.store().addUser("254700000021", "KEN", "sender@mail.example", "secret1", "Send", "Er");
        payer.balances.put("USD", new BigDecimal("100.00"));
        payer.mobileVerified = true;

        StubSession session = new StubSession(server);
        session.signIn(session.login("sender@mail.example", "secret1"));
        auth = "Bearer " + new UserRepository(RuntimeEnvironment.getApplication()).getAccessToken();
    }

    @After
    public void tearDown() {
        server.stop();
        resetSingletons();
    }

    private void resetSingletons() {
        ApiClient.instance = null;
        ReportApi.instance = null;
        TokenRefreshPresenter.instance = null;
        CountryPresenterImpl.instance = null;
    }

    @Test
    public void w9BankTransferListsCountriesAndBanksThenCreatesAndConfirmsOnce() {
        CountryListPresenterImpl countries = new CountryListPresenterImpl(RuntimeEnvironment.getApplication());
        CountryListRecorder countryView = new CountryListRecorder();
        countries.attachView(countryView);
        ApiClient.getInstance().apiService.getCountries(auth, "BankAccount")
                .enqueue(new CountryListCallback(new CountryListHelper(), countries));
        waitFor(() -> countryView.countries != null);
        assertEquals("Nigeria", countryView.countries.responseBody.countries.get(0).name);

        BankSelectionPresenterImpl banks = new BankSelectionPresenterImpl(RuntimeEnvironment.getApplication());
        BankSelectionRecorder bankView = new BankSelectionRecorder();
        banks.attachView(bankView);
        ApiClient.getInstance().apiService.getPayers(auth, "BankAccount", "NGA")
                .enqueue(new BankSelectionCallback(new BankSelectionHost(), banks));
        waitFor(() -> bankView.payers != null);
        assertEquals(2, bankView.payers.responseBody.payers.size());

        BaseBankPresenterImpl create = new BaseBankPresenterImpl(RuntimeEnvironment.getApplication());
        TransferRecorder createView = new TransferRecorder();
        create.attachView(createView);
        ReportApi.getInstance().service.sendBankTransfer(auth, transfer("BankAccount", "30", bankView.payers.responseBody.payers.get(0).id))
                .enqueue(new BaseBankCallback(new BaseBankHelper(), create));
        waitFor(() -> createView.created != null);
        assertEquals("30.30", createView.created.responseBody.amount.totalAmount);
        assertEquals("hideLoading", shown.get(shown.size() - 1));

        BankFormPresenterImpl form = new BankFormPresenterImpl(RuntimeEnvironment.getApplication());
        form.attachView(keep(new BankFormRecorder()));
        JsonObject confirm = new JsonObject();
        confirm.addProperty("transaction_id", createView.created.responseBody.transactionId);
        form.submitTransfer(confirm);
        waitFor(() -> shown.contains("confirmed:Transfer confirmed"));
        assertEquals(0, new BigDecimal("69.70").compareTo(payer.balances.get("USD")));

        form.submitTransfer(confirm);
        waitFor(() -> shown.contains("formError:Transfer already confirmed"));
        assertEquals(0, new BigDecimal("69.70").compareTo(payer.balances.get("USD")));
    }

    @Test
    public void w10MobileMoneyLoadsProvidersThenSendsAndAShortBalanceIsRefused() {
        CountryPresenterImpl providers = CountryPresenterImpl.getInstance(RuntimeEnvironment.getApplication());
        ProviderListRecorder providerView = new ProviderListRecorder();
        providers.attachView(providerView);
        providers.fetchCountries("KEN");
        waitFor(() -> providerView.payers != null);
        assertTrue(shown.indexOf("showLoading") < shown.indexOf("hideLoading"));
        assertEquals("Kenya MobileWallet A", providerView.payers.responseBody.payers.get(0).name);

        TransferPresenter create = new TransferPresenter(RuntimeEnvironment.getApplication());
        MobileTransferRecorder createView = new MobileTransferRecorder();
        create.attachView(createView);
        ApiClient.getInstance().apiService.initiateTransfer(auth, transfer("MobileWallet", "20", providerView.payers.responseBody.payers.get(0).id))
                .enqueue(new TransferResultCallback(BankFlowContract.getInstance(), create));
        waitFor(() -> createView.created != null);
        assertEquals("msisdn", createView.created.responseBody.payer.creditPartyIdentifier.get(0));

        BankSelectPresenterImpl send = BankSelectPresenterImpl.getInstance(RuntimeEnvironment.getApplication());
        send.attachView(keep(new MobileSendRecorder()));
        JsonObject confirm = new JsonObject();
        confirm.addProperty("transaction_id", createView.created.responseBody.transactionId);
        ReportApi.getInstance().service.sendTransfer(auth, confirm).enqueue(new NoticeCallback(BankFlowContract.getInstance(), send));
        waitFor(() -> shown.contains("sent:Transfer confirmed"));
        assertEquals(0, new BigDecimal("79.80").compareTo(payer.balances.get("USD")));

        createView.created = null;
        ApiClient.getInstance().apiService.initiateTransfer(auth, transfer("MobileWallet", "90", providerView.payers.responseBody.payers.get(0).id))
                .enqueue(new TransferResultCallback(BankFlowContract.getInstance(), create));
        waitFor(() -> createView.created != null);
        confirm.addProperty("transaction_id", createView.created.responseBody.transactionId);
        ReportApi.getInstance().service.sendTransfer(auth, confirm).enqueue(new NoticeCallback(BankFlowContract.getInstance(), send));
        waitFor(() -> shown.contains("sendError:Insufficient balance"));
        assertEquals(0, new BigDecimal("79.80").compareTo(payer.balances.get("USD")));
    }

    @Test
    public void w11CashPickupCountriesProvidersQuoteAndConfirmAndAStaleSessionSignsOut() {
        CashPickupRepository repository = CashPickupRepository.getInstance();
        app.wallet.cashpickup.country.CountryPresenter countries =
                new app.wallet.cashpickup.country.CountryPresenter(RuntimeEnvironment.getApplication());
        CashCountryRecorder countryView = new CashCountryRecorder();
        countries.attachView(countryView);
        ApiClient.getInstance().countryApi.getCountries(auth, "CashPickup").enqueue(new BankDetailsCallback(repository, countries));
        waitFor(() -> countryView.countries != null);
        assertEquals(3, countryView.countries.responseBody.countries.size());

        ProviderPresenter providers = new ProviderPresenter(RuntimeEnvironment.getApplication());
        CashProviderRecorder providerView = new CashProviderRecorder();
        providers.attachView(providerView);
        ApiClient.getInstance().apiService.getPayers(auth, "CashPickup", "GHA").enqueue(new BankListCallback(repository, providers));
        waitFor(() -> providerView.payers != null);
        int provider = providerView.payers.responseBody.payers.get(0).id;

        BankDetailsPresenterImpl quote = new BankDetailsPresenterImpl(RuntimeEnvironment.getApplication());
        CashQuoteRecorder quoteView = new CashQuoteRecorder();
        quote.attachView(quoteView);
        ApiClient.getInstance().apiService.createCashPickupTransaction(auth, transfer("CashPickup", "10", provider))
                .enqueue(new BankDetailsResultCallback(repository, quote));
        waitFor(() -> quoteView.quote != null);
        assertEquals("10.10", quoteView.quote.responseBody.amount.totalAmount);

        BankPresenter confirm = new BankPresenter(RuntimeEnvironment.getApplication());
        confirm.attachView(keep(new CashConfirmRecorder()));
        JsonObject body = new JsonObject();
        body.addProperty("transaction_id", quoteView.quote.responseBody.transactionId);
        ApiClient.getInstance().paymentApi.submitCashPickup(auth, body).enqueue(new BankActionCallback(repository, confirm));
        waitFor(() -> shown.contains("cashSent:Transfer confirmed"));
        assertEquals(0, new BigDecimal("89.90").compareTo(payer.balances.get("USD")));

        ApiClient.getInstance().countryApi.getCountries("Bearer stale", "CashPickup").enqueue(new BankDetailsCallback(repository, countries));
        waitFor(() -> shown.contains("signedOut"));
    }

    @Test
    public void w12KycGateLetsAVerifiedUserWithBalanceOnAndHoldsBackTheOthers() {
        int small = createTransfer("40");
        int large = createTransfer("400");
        TokenRefreshPresenter gate = TokenRefreshPresenter.getInstance(RuntimeEnvironment.getApplication());
        GateRecorder view = new GateRecorder();
        gate.attachView(view);

        payer.kycStatus = 5;
        gate.refreshToken(transactionId(small));
        waitFor(() -> view.result != null);
        assertEquals(5, view.result.responseBody.kycStatus);
        assertTrue(view.result.responseBody.hasBalance);

        view.result = null;
        gate.refreshToken(transactionId(large));
        waitFor(() -> view.result != null);
        assertFalse(view.result.responseBody.hasBalance);

        view.result = null;
        payer.kycStatus = 0;
        gate.refreshToken(transactionId(small));
        waitFor(() -> view.result != null);
        assertEquals(0, view.result.responseBody.kycStatus);
    }

    private int createTransfer(String amount) {
        BaseBankPresenterImpl create = new BaseBankPresenterImpl(RuntimeEnvironment.getApplication());
        TransferRecorder view = new TransferRecorder();
        create.attachView(view);
        ReportApi.getInstance().service.sendBankTransfer(auth, transfer("CashPickup", amount, 45))
                .enqueue(new BaseBankCallback(new BaseBankHelper(), create));
        waitFor(() -> view.created != null);
        return view.created.responseBody.transactionId;
    }

    private static JsonObject transactionId(int id) {
        JsonObject params = new JsonObject();
        params.addProperty("transaction_id", id);
        return params;
    }

    private static JsonObject transfer(String service, String amount, int payerId) {
        JsonObject params = new JsonObject();
        params.addProperty("service", service);
        params.addProperty("amount", amount);
        params.addProperty("currency", "USD");
        params.addProperty("payer_id", payerId);
        params.addProperty("country", "NGA");
        return params;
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

    class CountryListRecorder extends Base implements CountryListView {
        CountriesResponse countries;
        @Override public void showErrorMessage(String msg) { shown.add("error:" + msg); }
        @Override public void showNoConnection() { shown.add("noConnection"); }
        @Override public void showUnauthorized() { shown.add("signedOut"); }
        @Override public void showCountries(CountriesResponse data) { countries = data; }
    }

    class BankSelectionRecorder extends Base implements BankSelectionView {
        PayerResponse payers;
        @Override public void showCountries(PayerResponse response) { payers = response; }
        @Override public void showUnauthorized() { shown.add("signedOut"); }
        @Override public void showNetworkError() { shown.add("networkError"); }
        @Override public void showErrorMessage(String str) { shown.add("error:" + str); }
    }

    class TransferRecorder extends Base implements BaseBankView {
        TransactionResponse created;
        @Override public void showUnauthorized() { shown.add("signedOut"); }
        @Override public void showLoginResult(TransactionResponse r) { created = r; }
        @Override public void showError2() { shown.add("networkError"); }
        @Override public void showErrorMessage(String msg) { shown.add("createError:" + msg); }
    }

    class BankFormRecorder extends Base implements BankFormView {
        @Override public void showUnauthorized() { shown.add("signedOut"); }
        @Override public void showNetworkError() { shown.add("networkError"); }
        @Override public void showSuccessMessage(String str) { shown.add("confirmed:" + str); }
        @Override public void showErrorMessage(String str) { shown.add("formError:" + str); }
    }

    class ProviderListRecorder extends Base implements app.bank.country.list.CountryView {
        PayerResponse payers;
        @Override public void showProgress() { shown.add("signedOut"); }
        @Override public void showError(String err) { shown.add("error:" + err); }
        @Override public void showEmptyState() { shown.add("networkError"); }
        @Override public void showCountry(PayerResponse response) { payers = response; }
    }

    class MobileTransferRecorder extends Base implements TransferView {
        TransactionResponse created;
        @Override public void showErrorMessage(String message) { shown.add("createError:" + message); }
        @Override public void onUnauthorized() { shown.add("signedOut"); }
        @Override public void onNetworkFailure() { shown.add("networkError"); }
        @Override public void showTransferResult(TransactionResponse response) { created = response; }
    }

    class MobileSendRecorder extends Base implements BankSelectView {
        @Override public void showProgress() { shown.add("signedOut"); }
        @Override public void hideProgress() { shown.add("networkError"); }
        @Override public void showErrorMessage(String errorMessage) { shown.add("sendError:" + errorMessage); }
        @Override public void showSuccessMessage(String message) { shown.add("sent:" + message); }
    }

    class CashCountryRecorder extends Base implements CountryViewCallbacks {
        CountriesResponse countries;
        @Override public void showEmptyState() { shown.add("networkError"); }
        @Override public void onCountrySelected(CountriesResponse response) { countries = response; }
        @Override public void showError(String message) { shown.add("error:" + message); }
        @Override public void dismissProgress() { shown.add("signedOut"); }
    }

    class CashProviderRecorder extends Base implements ProviderViewCallbacks {
        PayerResponse payers;
        @Override public void dismissProgress() { shown.add("signedOut"); }
        @Override public void onPayersLoaded(PayerResponse response) { payers = response; }
        @Override public void showError(String message) { shown.add("error:" + message); }
        @Override public void showNetworkError() { shown.add("networkError"); }
    }

    class CashQuoteRecorder extends Base implements BankDetailsView {
        TransactionResponse quote;
        @Override public void showDetails(TransactionResponse r) { quote = r; }
        @Override public void showNetworkError() { shown.add("networkError"); }
        @Override public void showUnauthorized() { shown.add("signedOut"); }
        @Override public void showErrorMessage(String responseMessage) { shown.add("error:" + responseMessage); }
    }

    class CashConfirmRecorder extends Base implements BankViewCallbacks {
        @Override public void showEmptyState() { shown.add("networkError"); }
        @Override public void showBankMessage(String message) { shown.add("cashSent:" + message); }
        @Override public void showBankError(String message) { shown.add("cashError:" + message); }
        @Override public void dismissProgress() { shown.add("signedOut"); }
    }

    class GateRecorder extends Base implements RefreshView {
        KycResponse result;
        @Override public void onUnauthorized() { shown.add("signedOut"); }
        @Override public void showError(String error) { shown.add("error:" + error); }
        @Override public void saveToken(KycResponse kycResponse) { result = kycResponse; }
        @Override public void showNetworkError() { shown.add("networkError"); }
    }
}

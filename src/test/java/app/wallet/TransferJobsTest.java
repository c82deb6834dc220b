package app.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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

import app.wallet.ui.SuccessFragment;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.PhoneBook;
import com.dralelix.wakanda.testing.StubSession;
import com.dralelix.wakanda.ui.help_ui.WalletIntroFragment;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.ui.home.wallet.bank_transfer.BankTransferFragment;
import com.dralelix.wakanda.ui.home.wallet.bank_transfer.bank_data_entry.BankFormFragment;
import com.dralelix.wakanda.ui.home.wallet.bank_transfer.confirm_transfer.ConfirmTransferFragment;
import com.dralelix.wakanda.ui.home.wallet.my_wallet.MyWalletFragment;
import com.dralelix.wakanda.ui.home.wallet.pay_money.PayMoneyfragment;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.rest.Store;
import stub.rest.StubServer;
import transfer.amount.TransactionResponse;

/**
 * Transfers abroad through the app's presenters and callbacks against the REST stand-in, whose
 * store really debits the wallet: a bank transfer (to Ethiopia through the screens, with the
 * branch step), mobile money, cash pickup, the KYC gate before a transfer goes on.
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
    public void bankTransferListsCountriesAndBanksThenCreatesAndConfirmsOnce() {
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
    public void bankTransferToEthiopiaGoesToTheBranchPickedFromTheList() {
        payer.kycStatus = 5;
        StubSession.online();
        // The phone is in Nairobi; the wallet shows its balance once it has the place.
        StubSession.locate(-1.2921, 36.8219, "KE");
        // Pay reads the phone's address book.
        PhoneBook.install(new String[] {"Ada", "+254712345678"});
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The wallet tab (its intro paged through), Pay (its intro closed), Bank transfer.
        home.findViewById(R.id.linearWallet).performClick();
        for (int page = 0; page < 3 && shown(home) instanceof WalletIntroFragment; page++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            shown(home).getView().findViewById(R.id.button_next).performClick();
        }
        shown(home);
        MyWalletFragment wallet = null;
        for (Fragment f : home.getSupportFragmentManager().findFragmentById(R.id.frame_home).getChildFragmentManager().getFragments()) {
            if (f instanceof MyWalletFragment) wallet = (MyWalletFragment) f;
        }
        View pay = wallet.imagePay;
        waitFor(pay::isEnabled);
        pay.performClick();
        if (!(shown(home) instanceof PayMoneyfragment)) shown(home).getView().findViewById(R.id.bt_close).performClick();
        shown(home).getView().findViewById(R.id.re_bank_transfer).performClick();
        BankTransferFragment transfer = (BankTransferFragment) shown(home);
        transfer.etAmount.setText("30");
        pick(home, transfer, R.id.card_choose_country, R.id.country_recycler, "Ethiopia");
        pick(home, transfer, R.id.frame_choose_bank, R.id.bank_recycler, "Ethiopia BankAccount A");
        assertEquals(View.VISIBLE, transfer.frameChooseBranch.getVisibility());
        pick(home, transfer, R.id.frame_choose_branch, R.id.branch_recycler, "Branch 2");
        assertEquals("Branch 2", transfer.branchName.getText().toString());
        // The row the user taps reads its label above the branch, as the Bank row does, not over it.
        View row = transfer.frameChooseBranch;
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 480, row.getMeasuredHeight());
        assertEquals("Branch", transfer.textNameSelect.getText().toString());
        assertEquals(View.VISIBLE, transfer.textNameSelect.getVisibility());
        assertTrue(transfer.textNameSelect.getHeight() > 0 && transfer.textNameSelect.getBottom() <= transfer.branchName.getTop());

        transfer.getView().findViewById(R.id.next_btn).performClick();
        waitFor(() -> shown(home) instanceof ConfirmTransferFragment);
        ((ConfirmTransferFragment) shown(home)).proceedButton.performClick();
        waitFor(() -> shown(home) instanceof BankFormFragment);
        List<EditText> fields = new ArrayList<>();
        collect(shown(home).getView(), fields);
        for (EditText field : fields) field.setText("Ada 0712345678");
        // The form's proceed asks the device's lock screen, which confirms the user.
        KeyguardManager keyguard = (KeyguardManager) home.getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setIsKeyguardSecure(true);
        shadowOf(keyguard).setIsDeviceSecure(true);
        shown(home).getView().findViewById(R.id.proceed_btn).performClick();
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, null);
        waitFor(() -> shown(home) instanceof SuccessFragment);

        assertEquals(0, new BigDecimal("69.70").compareTo(payer.balances.get("USD")));
        Store.Transfer sent = server.store().transfers.values().iterator().next();
        assertEquals("ET", sent.country);
        assertEquals(transfer.selectedBranch.id, sent.branchId);
        assertEquals(transfer.selectedBank.id * 100 + 2, sent.branchId);
    }

    private static Fragment shown(HomeActivity home) {
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Opens a picker from the screen, waits for its list, taps the row with this name. */
    private void pick(HomeActivity home, Fragment screen, int opener, int listId, String name) {
        screen.getView().findViewById(opener).performClick();
        RecyclerView list = shown(home).getView().findViewById(listId);
        waitFor(() -> list.getAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.text_country_name)).getText().toString())) {
                list.getChildAt(i).findViewById(R.id.country_recycler_raw).performClick();
                shown(home);
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static void collect(View v, List<EditText> found) {
        if (v instanceof EditText) found.add((EditText) v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), found);
    }

    @Test
    public void mobileMoneyLoadsProvidersThenSendsAndAShortBalanceIsRefused() {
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
    public void cashPickupCountriesProvidersQuoteAndConfirmAndAStaleSessionSignsOut() {
        CashPickupRepository repository = CashPickupRepository.getInstance();
        app.wallet.cashpickup.country.CountryPresenter countries =
                new app.wallet.cashpickup.country.CountryPresenter(RuntimeEnvironment.getApplication());
        CashCountryRecorder countryView = new CashCountryRecorder();
        countries.attachView(countryView);
        ApiClient.getInstance().countryApi.getCountries(auth, "CashPickup").enqueue(new BankDetailsCallback(repository, countries));
        waitFor(() -> countryView.countries != null);
        assertEquals(4, countryView.countries.responseBody.countries.size());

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
    public void kycGateLetsAVerifiedUserWithBalanceOnAndHoldsBackTheOthers() {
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

    @Test
    public void aKycGateAnsweredWithCreatedLetsTheVerifiedUserOn() {
        int small = createTransfer("40");
        TokenRefreshPresenter gate = TokenRefreshPresenter.getInstance(RuntimeEnvironment.getApplication());
        GateRecorder view = new GateRecorder();
        gate.attachView(view);

        // A backend that answers the check with 201 Created and the check's body.
        payer.kycStatus = 5;
        server.answerNextWithPage("sendMoney/validateTransfer", 201, "{\"code\":201,\"success\":true,"
                + "\"responseMessage\":\"Validation\",\"responseBody\":{\"has_balance\":true,"
                + "\"kyc_verified\":true,\"kyc_status\":5}}");
        gate.refreshToken(transactionId(small));
        waitFor(() -> view.result != null);
        assertEquals(5, view.result.responseBody.kycStatus);
        assertTrue(view.result.responseBody.hasBalance);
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
        @Override public void showNetworkError() { shown.add("networkError"); }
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

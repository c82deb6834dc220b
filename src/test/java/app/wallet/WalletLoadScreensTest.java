package app.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.core.main.network.client.ApiClient;
import app.network.api2.ProfileApi;
import app.network.api2.SearchApi;
import app.ui.trustpay.TrustPayFragment;
import app.wallet.presenter.WalletPresenter;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.StubSession;
import com.dralelix.wakanda.ui.help_ui.WalletIntroFragment;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.ui.home.wallet.WalletMainFragment;
import com.dralelix.wakanda.ui.home.wallet.my_wallet.MyWalletFragment;
import com.dralelix.wakanda.ui.home.wallet.my_wallet.load_wallet.LoadBankFragment;
import com.dralelix.wakanda.ui.home.wallet.my_wallet.load_wallet.LoadWalletConfirmFragment;
import com.dralelix.wakanda.ui.home.wallet.my_wallet.load_wallet.LoadWalletFragment;
import com.dralelix.wakanda.ui.home.wallet.transaction_detail.ViewTransactionFragment;
import com.dralelix.wakanda.ui.home.wallet.transaction_history.WalletHistoryFragment;
import com.google.gson.JsonObject;
import com.talvotra.utils.SharedPreferenceManager;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stub.rest.Store;
import stub.rest.StubServer;

/**
 * The balance, a transaction's detail and receipt, load the wallet by card and load it by bank transfer,
 * from the app's start: launcher, home, wallet tab, My wallet, then its history or Load wallet. The
 * card form goes to the card processor stand-in, which declines until the test marks the order paid.
 */
@RunWith(AppTestRunner.class)
public class WalletLoadScreensTest {

    private StubServer server;
    private Store.User user;
    private HomeActivity home;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        SearchApi.instance = null;
        ProfileApi.instance = null;
        ApiClient.instance = null;
        StubSession session = new StubSession(server);
        user = server.store().addUser("254700000021", "KEN", "loader@mail.example", "secret1", "Load", "Er");
        user.mobileVerified = true;
        user.balances.put("USD", new BigDecimal("10.00"));
        token = session.login("loader@mail.example", "secret1");
        session.signIn(token);

        Application app = RuntimeEnvironment.getApplication();
        // The phone is in Nairobi.
        StubSession.locate(-1.2921, 36.8219, "KE");

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(type, launcher).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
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
    public void walletTabShowsTheBalanceAndAccountNumber() {
        MyWalletFragment myWallet = openMyWallet();
        StubSession.waitFor(() -> "$10.00".equals(myWallet.txtAvailableBalance.getText().toString()),
                myWallet.txtAvailableBalance.getText());
        assertEquals("W" + (100000 + user.id), myWallet.txtAccountNumber.getText().toString());
    }

    @Test
    public void cardLoadIsDeclinedUntilPaidThenCreditsTheWalletAndShowsTheStatus() throws Exception {
        // The order's fee is 1%: the card is charged 20 + 0.20.
        TrustPayFragment pay = openCardPage("20", "USD 20.20");
        ShadowWebView web = shadowOf(pay.webView);
        String page = web.getLastLoadDataWithBaseURL().data;
        WebViewClient client = web.getWebViewClient();
        client.onPageFinished(pay.webView, "file:///android_asset/trust_pay.html");
        assertTrue(web.getLastLoadedUrl().contains("bt_submit"));

        Map<String, String> form = formFields(page);
        assertEquals("USD", form.get("currencyiso3a"));
        assertEquals(20.20, Double.parseDouble(form.get("mainamount")), 0.001);

        // Unpaid: the processor declines and the balance stays.
        try (Response declined = submit(page, form)) {
            assertEquals(402, declined.code());
        }
        assertEquals(0, new BigDecimal("10.00").compareTo(user.balances.get("USD")));

        server.store().cardOrders.get(form.get("orderreference")).paid = true;
        String redirect;
        try (Response paid = submit(page, form)) {
            assertEquals(303, paid.code());
            redirect = paid.header("Location");
        }
        client.onPageStarted(pay.webView, redirect, null);
        Intent status = shadowOf(home).getNextStartedActivity();
        assertEquals("com.dralelix.wakanda.ui.Settings.upgrade.upgrade_pay_wallet.WalletStatusActivity",
                status.getComponent().getClassName());
        assertEquals(0, new BigDecimal("30.00").compareTo(user.balances.get("USD")));
    }

    /**
     * A card load with an amount in cents whose sum with the fee a double can't hold (3.30 + 0.03): the card
     * page charges the 3.33 shown, and the processor takes it.
     */
    @Test
    public void aCardLoadInCentsChargesTheTotalShown() throws Exception {
        TrustPayFragment pay = openCardPage("3.3", "USD 3.33");
        String page = shadowOf(pay.webView).getLastLoadDataWithBaseURL().data;
        Map<String, String> form = formFields(page);
        assertEquals("3.33", form.get("mainamount"));
        server.store().cardOrders.get(form.get("orderreference")).paid = true;
        try (Response paid = submit(page, form)) {
            assertEquals(303, paid.code());
        }
        assertEquals(0, new BigDecimal("13.30").compareTo(user.balances.get("USD")));
    }

    @Test
    public void bankTransferShowsTheAccountNumberToQuoteCopiesAndSharesIt() {
        LoadWalletFragment load = openLoadWallet();
        click(load, R.id.relative_banks);
        LoadBankFragment bank = (LoadBankFragment) shown();
        String account = "W" + (100000 + user.id);
        assertEquals(account, bank.textAccountNumber.getText().toString());

        click(bank, R.id.text_account_number);
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(account, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(home.getString(R.string.copied), ShadowToast.getTextOfLatestToast());

        // The account to pay into: each detail shown, and its copy button copies what is shown.
        int[][] details = {{R.id.txt_ben_name, R.id.bt_copy_beneficiary}, {R.id.txt_bank_name, R.id.bt_copy_beneficiary_bank},
                {R.id.txt_IBAN, R.id.bt_copy_beneficiary_IBAN}, {R.id.txt_swift, R.id.bt_copy_beneficiary_SWIFT}};
        for (int[] detail : details) {
            String value = ((TextView) bank.getView().findViewById(detail[0])).getText().toString();
            assertFalse(value.isEmpty());
            click(bank, detail[1]);
            assertEquals(value, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        }

        // Share: a picture of the details, saved in Pictures, goes to the share chooser.
        click(bank, R.id.img_share);
        Intent chooser = started(RuntimeEnvironment.getApplication(), Intent.ACTION_CHOOSER);
        assertNotNull(chooser);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void transactionDetailShowsThePaymentAndOffersTheReceipt() throws Exception {
        Store.User payee = server.store().addUser("254700000022", "KEN", "payee@mail.example", "secret2", "Pay", "Ee");
        JsonObject pay = new JsonObject();
        pay.addProperty("slug", payee.slug);
        pay.addProperty("amount", "2.50");
        new StubSession(server).call("pay", token, pay);

        ViewTransactionFragment detail = openTheOneTransaction();
        assertEquals("$2.50", detail.textAmount.getText().toString());
        assertEquals("Payment to Pay Ee", detail.textTransactionType.getText().toString());
        assertEquals("Pay Ee", detail.textContactName.getText().toString());
        assertEquals(3, detail.transactionList.getAdapter().getCount());
        assertEquals(home.getString(R.string.payment_completed_history), detail.historyItems.get(2).firstValue);

        Toolbar toolbar = detail.getView().findViewById(R.id.toolbarSettings);
        toolbar.getMenu().performIdentifierAction(R.id.transaction_info, 0);
        Dialog receipt = ShadowDialog.getLatestDialog();
        assertTrue(receipt.isShowing());
        assertEquals(home.getString(R.string.share_receipt), ((TextView) receipt.findViewById(R.id.ll_share_receipt)).getText().toString());
        assertEquals(home.getString(R.string.help), ((TextView) receipt.findViewById(R.id.ll_help)).getText().toString());
        assertEquals(home.getString(R.string.cancel), ((TextView) receipt.findViewById(R.id.ll_Cancel)).getText().toString());

        // Share: storage permissions through Dexter, then the receipt is saved as a picture and shared.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        receipt.findViewById(R.id.ll_share_receipt).performClick();
        idle();
        assertTrue(!receipt.isShowing());
        Intent chooser = started(app, Intent.ACTION_CHOOSER);
        assertNotNull(ShadowToast.getTextOfLatestToast(), chooser);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** A cash pickup, sent on the server, shows its voucher code and the day it can be collected. */
    @Test
    public void aCashPickupShowsItsVoucherAndTheDateItIsAvailable() throws Exception {
        StubSession session = new StubSession(server);
        JsonObject transfer = new JsonObject();
        transfer.addProperty("service", "CashPickup");
        transfer.addProperty("amount", "5");
        transfer.addProperty("currency", "USD");
        JsonObject confirm = new JsonObject();
        confirm.add("transaction_id", session.call("sendMoney/createTransfer", token, transfer).getAsJsonObject("responseBody").get("transaction_id"));
        session.call("sendMoney/confirmTransfer", token, confirm);

        ViewTransactionFragment detail = openTheOneTransaction();
        assertEquals("V" + confirm.get("transaction_id").getAsString(), detail.textCode.getText().toString());
        assertEquals("Available on " + java.time.LocalDate.now(java.time.ZoneOffset.UTC).plusDays(1),
                detail.textAvailableDate.getText().toString());
    }

    /** A history answered without a body: My wallet's history says there is none and closes. */
    @Test
    public void aHistoryAnsweredWithoutABodySaysThereIsNone() {
        server.answerNextWithPage("transactions", 200, "{\"code\":200,\"success\":true,\"responseMessage\":\"Transactions\"}");
        click(openMyWallet(), R.id.transaction_text);
        StubSession.waitFor(() -> home.getString(R.string.no_transaction_history).equals(ShadowToast.getTextOfLatestToast()), ShadowToast.getTextOfLatestToast());
        assertFalse(shown() instanceof WalletHistoryFragment);
    }

    /** From home: My wallet, its history, then a tap on the one row there. */
    private ViewTransactionFragment openTheOneTransaction() {
        click(openMyWallet(), R.id.transaction_text);
        WalletHistoryFragment history = (WalletHistoryFragment) shown();
        RecyclerView rows = history.transactionRecycler;
        StubSession.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1, ShadowToast.getTextOfLatestToast());
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        rows.getChildAt(0).findViewById(R.id.history_recycler_row).performClick();
        return (ViewTransactionFragment) shown();
    }

    /** The last activity intent with this action that the screen or the app started. */
    private Intent started(Application app, String action) {
        Intent found = null;
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null
                || (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (action.equals(next.getAction())) found = next;
        }
        return found;
    }

    /**
     * Load wallet by card with this amount, its confirmation showing this total, then Proceed with the
     * device's screen lock to the card page.
     */
    private TrustPayFragment openCardPage(String amount, String total) {
        LoadWalletFragment load = openLoadWallet();
        click(load, R.id.relative_credit_debit);
        Fragment enter = shown();
        ((EditText) enter.getView().findViewById(R.id.txt_amount)).setText(amount);
        click(enter, R.id.startBtn);
        StubSession.waitFor(() -> shown() instanceof LoadWalletConfirmFragment, ShadowToast.getTextOfLatestToast());
        LoadWalletConfirmFragment confirm = (LoadWalletConfirmFragment) shown();
        assertEquals(total, confirm.textTotalAmountBold.getText().toString());
        KeyguardManager keyguard = (KeyguardManager) home.getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setIsKeyguardSecure(true);
        shadowOf(keyguard).setIsDeviceSecure(true);
        click(confirm, R.id.proceed_btn);
        Intent credential = shadowOf(home).getNextStartedActivity();
        shadowOf(home).receiveResult(credential, Activity.RESULT_OK, null);
        idle();
        return (TrustPayFragment) shown();
    }

    /** Wallet tab, then My wallet's load button. */
    private LoadWalletFragment openLoadWallet() {
        click(openMyWallet(), R.id.img_load);
        return (LoadWalletFragment) shown();
    }

    /** The wallet tab's first page (on a first opening, its intro paged through). */
    private MyWalletFragment openMyWallet() {
        home.findViewById(R.id.linearWallet).performClick();
        for (int page = 0; page < 3 && shown() instanceof WalletIntroFragment; page++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            click(shown(), R.id.button_next);
        }
        WalletMainFragment wallet = (WalletMainFragment) home.getSupportFragmentManager().findFragmentById(R.id.frame_home);
        MyWalletFragment myWallet = null;
        for (Fragment f : wallet.getChildFragmentManager().getFragments()) {
            if (f instanceof MyWalletFragment) myWallet = (MyWalletFragment) f;
        }
        assertNotNull(myWallet);
        return myWallet;
    }

    private Fragment shown() {
        idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private void click(Fragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Map<String, String> formFields(String page) {
        Map<String, String> fields = new LinkedHashMap<>();
        Matcher m = Pattern.compile("name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(page);
        while (m.find()) fields.put(m.group(1), m.group(2));
        return fields;
    }

    /** What the web view's browser does with the form: posts it to its action (the stand-in here). */
    private Response submit(String page, Map<String, String> form) throws Exception {
        Matcher action = Pattern.compile("action=\"https?://[^/]+(/[^\"]*)\"").matcher(page);
        assertTrue(action.find());
        FormBody.Builder body = new FormBody.Builder();
        form.forEach(body::add);
        OkHttpClient browser = new OkHttpClient.Builder().followRedirects(false).build();
        return browser.newCall(new Request.Builder()
                .url("http://127.0.0.1:" + server.port() + action.group(1)).post(body.build()).build()).execute();
    }
}

package app.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.core.main.network.client.ApiClient;
import app.network.api2.ProfileApi;
import app.network.api2.SearchApi;
import app.wallet.presenter.WalletPresenter;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.PhoneBook;
import com.dralelix.wakanda.testing.StubSession;
import com.dralelix.wakanda.ui.help_ui.WalletIntroFragment;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.ui.home.wallet.WalletMainFragment;
import com.dralelix.wakanda.ui.home.wallet.currencies.CurrencyFragment;
import com.dralelix.wakanda.ui.home.wallet.my_wallet.MyWalletFragment;
import com.dralelix.wakanda.ui.home.wallet.enter_money.EnterMoneyFragment;
import com.dralelix.wakanda.ui.home.wallet.pay_money.PayMoneyfragment;
import com.dralelix.wakanda.ui.home.wallet.pay_money.search_pay.SearchPayFragment;
import app.wallet.ui.SuccessFragment;
import com.dralelix.wakanda.ui.Settings.SettingsActivity;
import com.dralelix.wakanda.ui.home.wallet.bank_transfer.BankTransferFragment;
import com.dralelix.wakanda.ui.home.wallet.bank_transfer.bank_data_entry.BankFormFragment;
import com.dralelix.wakanda.ui.home.wallet.bank_transfer.confirm_transfer.ConfirmTransferFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dralelix.wakanda.ui.home.wallet.mobile_money_transfer.MobileProceedFragment;
import com.dralelix.wakanda.ui.home.wallet.mobile_money_transfer.mobile_data_entry.MobileFormFragment;
import com.dralelix.wakanda.ui.home.wallet.cash_pickup.CashProceedFragment;
import com.dralelix.wakanda.ui.home.wallet.cash_pickup.cash_data_entry.CashFormFragment;
import com.dralelix.wakanda.ui.home.wallet.airtime.EnterNumberFragment;
import com.dralelix.wakanda.ui.home.wallet.airtime.confirm_recharge.AirtimeConfirmFragment;
import com.dralelix.wakanda.ui.home.wallet.airtime.view_plan.ViewPlanFragment;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.rest.Store;
import stub.rest.StubServer;

/**
 * Wallet jobs from the app's start with a location fix: launcher, home (its first-run tour taken),
 * wallet tab, My wallet with its balance shown and Pay enabled, then each job's screens: the
 * first-run wallet tutorial, pay a contact, airtime, bank transfer, mobile money,
 * cash pickup, the KYC gate, currencies. Balances are checked on screen and in the store.
 */
@RunWith(AppTestRunner.class)
public class WalletPayScreensTest {

    private StubServer server;
    private Store.User user;
    private Store.User payee;
    private HomeActivity home;
    private ActivityController<HomeActivity> homeController;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        SearchApi.instance = null;
        ProfileApi.instance = null;
        ApiClient.instance = null;
        user = server.store().addUser("254700000031", "KEN", "wallet@mail.example", "secret1", "Wal", "Let");
        payee = server.store().addUser("254700000032", "KEN", "payee@mail.example", "secret2", "Pay", "Ee");
        user.balances.put("USD", new BigDecimal("100.00"));
        user.mobileVerified = true;
        StubSession session = new StubSession(server);
        session.signIn(session.login("wallet@mail.example", "secret1"));
        StubSession.online();
        // The phone is in Nairobi.
        StubSession.locate(-1.2921, 36.8219, "KE");
        // The user lets the app read the address book (the home tour ends on the invite screen,
        // which asks; so does Pay).
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        PhoneBook.install(new String[]{"Pay Ee", "+" + payee.mobile}, new String[]{"Not Here", "+254799999999"});
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(type, launcher).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        homeController = Robolectric.buildActivity(HomeActivity.class, next).setup();
        home = homeController.get();
        // A new user's home opens with its tour; the user taps through it.
        takeTour();
        assertEquals(0, tour().size());
    }

    /** The transfer screens' presenters, kept in a static "instance" with the screen they were made for. */
    private static final String[] PRESENTERS = {
            "app.ui.cashpickup.providers.ProviderPresenter", "app.wallet.airtime.operators.OperatorPresenter",
            "app.wallet.airtime.plans.PlanPresenter", "app.wallet.airtime.recharge.RechargePresenter",
            "app.wallet.banktransfer.base.BaseBankPresenterImpl", "app.wallet.banktransfer.base.selection.BankSelectionPresenterImpl",
            "app.wallet.banktransfer.branch.BranchPresenterImpl", "app.wallet.banktransfer.country.CountryListPresenterImpl",
            "app.wallet.cashpickup.BankDetailsPresenterImpl", "app.wallet.cashpickup.bank.BankPresenter",
            "app.wallet.cashpickup.country.CountryPresenter", "app.wallet.transfer.TransferPresenter",
            "app.wallet.transfer.country.CountryPresenter", "app.wallet.ui.airtime.ContactPresenter",
    };

    @After
    public void tearDown() throws Exception {
        server.stop();
        SearchApi.instance = null;
        ProfileApi.instance = null;
        ApiClient.instance = null;
        WalletPresenter.instance = null;
        // The next test starts afresh, as a new process would.
        for (String presenter : PRESENTERS) {
            Field instance = Class.forName(presenter).getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @Test
    public void firstWalletVisitShowsTheIntroThenTheWalletTutorialAlone() {
        home.findViewById(R.id.linearWallet).performClick();
        idle();
        WalletIntroFragment intro = (WalletIntroFragment) shown();
        for (int page = 0; page < 3; page++) {
            settle();
            intro.getView().findViewById(R.id.button_next).performClick();
        }
        idle();
        MyWalletFragment wallet = myWallet();
        StubSession.waitFor(() -> wallet.imagePay.isEnabled(), ShadowToast.getTextOfLatestToast());
        assertEquals("$100.00", wallet.txtAvailableBalance.getText().toString());

        // The tutorial walks through the wallet's seven controls, then history and upgrade, with
        // nothing of the home tour left over it.
        List<String> steps = takeTour();
        assertEquals(9, steps.size());
        assertEquals(home.getString(R.string.available_balance), steps.get(0));
        assertEquals(home.getString(R.string.pay), steps.get(4));
        assertEquals(home.getString(R.string.upgrade_account), steps.get(8));

        // Shown once: the next balance starts no tutorial.
        home.findViewById(R.id.linearWallet).performClick();
        idle();
        MyWalletFragment again = myWallet();
        StubSession.waitFor(() -> again.imagePay.isEnabled(), ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(0, tour().size());
    }

    @Test
    public void currenciesAddOneMakeItPrimaryAndItsOptionsHaveWords() {
        MyWalletFragment wallet = openWallet();
        click(wallet.rootView.findViewById(R.id.manage_text));
        CurrencyFragment currencies = (CurrencyFragment) shown();
        RecyclerView all = currencies.allCurrencyRecycler;
        StubSession.waitFor(() -> all.getAdapter() != null, ShadowToast.getTextOfLatestToast());
        View euro = row(all, "Euro (EUR)");
        euro.findViewById(R.id.currency_recycler_row).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        add.findViewById(R.id.ll_confirm).performClick();
        StubSession.waitFor(() -> user.balances.containsKey("EUR"), ShadowToast.getTextOfLatestToast());
        RecyclerView mine = currencies.userCurrencyRecycler;
        StubSession.waitFor(() -> mine.getAdapter().getItemCount() == 2, ShadowToast.getTextOfLatestToast());

        layout(mine);
        mine.getChildAt(1).findViewById(R.id.currency_option).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        TextView primary = options.findViewById(R.id.ll_make_primary);
        assertEquals(home.getString(R.string.make_primary), primary.getText().toString());
        assertEquals(home.getString(R.string.move_fund), ((TextView) options.findViewById(R.id.ll_move_fund)).getText().toString());
        assertEquals(home.getString(R.string.remove_currency), ((TextView) options.findViewById(R.id.ll_remove_currency)).getText().toString());
        primary.performClick();
        StubSession.waitFor(() -> "Primary currency set".equals(ShadowToast.getTextOfLatestToast()), ShadowToast.getTextOfLatestToast());
        assertEquals("EUR", user.primaryCurrency);
    }

    /** The currency list, then an add the server refuses (a currency the user has): no please-wait stays over the screen. */
    @Test
    public void currenciesLeaveNoPleaseWaitAfterTheListOrARefusedAdd() {
        click(openWallet().rootView.findViewById(R.id.manage_text));
        CurrencyFragment currencies = (CurrencyFragment) shown();
        StubSession.waitFor(() -> currencies.allCurrencyRecycler.getAdapter() != null, ShadowToast.getTextOfLatestToast());
        assertFalse(pleaseWaitShown());
        row(currencies.allCurrencyRecycler, "US Dollar (USD)").findViewById(R.id.currency_recycler_row).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_confirm).performClick();
        StubSession.waitFor(() -> "Currency already added".equals(ShadowToast.getTextOfLatestToast()), ShadowToast.getTextOfLatestToast());
        assertFalse(pleaseWaitShown());
    }

    @Test
    public void payAContactFromTheAddressBookMovesBothBalances() {
        PayMoneyfragment pay = (PayMoneyfragment) openPay(openWallet());
        RecyclerView contacts = pay.contactsRecycler;
        StubSession.waitFor(() -> contacts.getAdapter() != null && contacts.getAdapter().getItemCount() == 1,
                ShadowToast.getTextOfLatestToast());
        layout(contacts);
        View row = contacts.getChildAt(0);
        assertEquals("Pay Ee", ((TextView) row.findViewById(R.id.txt_contact_name)).getText().toString());
        assertEquals("W" + (100000 + payee.id), ((TextView) row.findViewById(R.id.txt_contact_ac_no)).getText().toString());
        // Search lists the address book with no "No contacts found" over it; the user pays from there.
        click(pay.getView().findViewById(R.id.txt_search));
        SearchPayFragment search = (SearchPayFragment) shown();
        assertEquals(View.GONE, search.getView().findViewById(R.id.text_no_contacts).getVisibility());
        click(row(search.contactRecycler, R.id.txt_contact_name, "Pay Ee").findViewById(R.id.contact_recycler_raw));

        EnterMoneyFragment enter = (EnterMoneyFragment) shown();
        enter.etAmount.setText("40");
        confirmWithDeviceCredential(enter.startPay);
        StubSession.waitFor(() -> shown() instanceof SuccessFragment, ShadowToast.getTextOfLatestToast());
        assertEquals(0, new BigDecimal("60.00").compareTo(user.balances.get("USD")));
        assertEquals(0, new BigDecimal("40").compareTo(payee.balances.get("USD")));

        // The success screen closes by itself and the wallet shows the new balance.
        settle();
        MyWalletFragment after = myWallet();
        StubSession.waitFor(() -> "$60.00".equals(after.txtAvailableBalance.getText().toString()),
                after.txtAvailableBalance.getText());
    }

    /**
     * Paying a contact when the user searches while the phone is offline: the search is refused, and once the
     * phone is back online the next search reaches the server and its answer shows.
     */
    @Test
    public void aSearchMadeOfflineLeavesTheNextSearchWorking() {
        PayMoneyfragment pay = (PayMoneyfragment) openPay(openWallet());
        RecyclerView contacts = pay.contactsRecycler;
        StubSession.waitFor(() -> contacts.getAdapter() != null, ShadowToast.getTextOfLatestToast());
        click(pay.getView().findViewById(R.id.txt_search));
        SearchPayFragment search = (SearchPayFragment) shown();
        search.textSearch.setText("Nobody");

        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        search.textSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(home.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(network);
        search.textSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StubSession.waitFor(() -> home.getString(R.string.no_contacts_found).equals(ShadowToast.getTextOfLatestToast()),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void airtimeForAKenyanNumberDialsItsCodeAndDebitsTheWallet() {
        EnterNumberFragment number = openAirtime();
        // The phone is in Kenya: the label holds its dialling code.
        assertEquals("+254", number.textCountryCode.getText().toString());
        number.etMobile.setText("712345678");
        click(number.getView().findViewById(R.id.next_btn));

        // The stand-in places the number by its code: a Kenyan operator, plans in shillings.
        StubSession.waitFor(() -> shown() instanceof ViewPlanFragment, ShadowToast.getTextOfLatestToast());
        ViewPlanFragment plans = (ViewPlanFragment) shown();
        assertEquals("+254712345678", plans.textNumber.getText().toString());
        assertEquals("Kenya Mobile", plans.textOperatorName.getText().toString());
        click(row(plans.amountRecycler, R.id.text_main_amount, "650").findViewById(R.id.relative_main_view));
        AirtimeConfirmFragment confirm = (AirtimeConfirmFragment) shown();
        confirmWithDeviceCredential(confirm.getView().findViewById(R.id.proceed_btn));
        StubSession.waitFor(() -> shown() instanceof SuccessFragment, ShadowToast.getTextOfLatestToast());
        // 650 KES is 5 USD, and its 1% fee.
        assertEquals(0, new BigDecimal("94.95").compareTo(user.balances.get("USD")));
    }

    /** When the backend answers the top-up with 201 Created and the recharge's body: the recharge shows as sent. */
    @Test
    public void aTopUpAnsweredWithCreatedShowsTheRechargeSent() {
        ViewPlanFragment plans = openKenyanPlans();
        click(row(plans.amountRecycler, R.id.text_main_amount, "650").findViewById(R.id.relative_main_view));
        AirtimeConfirmFragment confirm = (AirtimeConfirmFragment) shown();
        server.answerNextWithPage("airtime/topup", 201, "{\"code\":201,\"success\":true,\"responseMessage\":\"Airtime sent\"}");
        confirmWithDeviceCredential(confirm.getView().findViewById(R.id.proceed_btn));
        StubSession.waitFor(() -> shown() instanceof SuccessFragment, ShadowToast.getTextOfLatestToast());
    }

    /** When a proxy answers the plans of another operator with 202 Accepted: the plan screen stays and shows the status. */
    @Test
    public void anotherOperatorsPlansAnsweredWithAcceptedShowTheStatus() {
        ViewPlanFragment plans = openKenyanPlans();
        click(plans.textOperatorName);
        RecyclerView operators = shown().getView().findViewById(R.id.country_recycler);
        StubSession.waitFor(() -> operators.getAdapter() != null && operators.getAdapter().getItemCount() == 2, ShadowToast.getTextOfLatestToast());
        server.answerNextWithPage("airtime/msisdnInfo", 202, "{\"code\":202,\"success\":true,\"responseMessage\":\"Queued\"}");
        click(row(operators, R.id.text_country_name, "Kenya Tel").findViewById(R.id.country_recycler_raw));
        StubSession.waitFor(() -> "Accepted".equals(ShadowToast.getTextOfLatestToast()), ShadowToast.getTextOfLatestToast());
        assertTrue(shown() == plans);
        assertFalse(pleaseWaitShown());
    }

    /** Airtime, a Kenyan number, Next: the plans the operator of that number offers. */
    private ViewPlanFragment openKenyanPlans() {
        EnterNumberFragment number = openAirtime();
        number.etMobile.setText("712345678");
        click(number.getView().findViewById(R.id.next_btn));
        StubSession.waitFor(() -> shown() instanceof ViewPlanFragment, ShadowToast.getTextOfLatestToast());
        return (ViewPlanFragment) shown();
    }

    @Test
    public void aNumberTheOperatorsCannotPlaceIsRefused() {
        EnterNumberFragment number = openAirtime();
        number.etMobile.setText("7123");
        click(number.getView().findViewById(R.id.next_btn));

        StubSession.waitFor(() -> shownText(home.getWindow().getDecorView(), "No airtime operator serves this number"),
                ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof EnterNumberFragment);
        assertEquals(0, new BigDecimal("100.00").compareTo(user.balances.get("USD")));
    }

    @Test
    public void bankTransferToANigerianBankDebitsTheAmountAndFee() {
        user.kycStatus = 5;
        ConfirmTransferFragment confirm = bankTransferQuote("30");
        assertEquals(0, new BigDecimal("100.00").compareTo(user.balances.get("USD")));
        click(confirm.proceedButton);
        StubSession.waitFor(() -> shown() instanceof BankFormFragment, ShadowToast.getTextOfLatestToast());

        fillFormAndConfirm();
        // 30 and its 1% fee.
        assertEquals(0, new BigDecimal("69.70").compareTo(user.balances.get("USD")));
    }

    @Test
    public void aTransferOfAnUnverifiedUserStopsAtTheKycGateAndOpensTheUpgrade() {
        ConfirmTransferFragment confirm = bankTransferQuote("30");
        click(confirm.proceedButton);
        StubSession.waitFor(() -> home.getString(R.string.kyc_pending).equals(ShadowToast.getTextOfLatestToast()),
                ShadowToast.getTextOfLatestToast());
        Intent upgrade = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), upgrade.getComponent().getClassName());
        assertTrue(shown() instanceof ConfirmTransferFragment);
        assertEquals(0, new BigDecimal("100.00").compareTo(user.balances.get("USD")));
    }

    @Test
    public void mobileMoneyToANigerianWalletDebitsTheAmountAndFee() {
        user.kycStatus = 5;
        transferAbroad(R.id.mobile_money, "20", "Nigeria MobileWallet A", MobileProceedFragment.class, MobileFormFragment.class);
        assertEquals(0, new BigDecimal("79.80").compareTo(user.balances.get("USD")));
    }

    @Test
    public void cashPickupInNigeriaDebitsTheAmountAndFee() {
        user.kycStatus = 5;
        transferAbroad(R.id.re_cash_pickup, "10", "Nigeria CashPickup A", CashProceedFragment.class, CashFormFragment.class);
        assertEquals(0, new BigDecimal("89.90").compareTo(user.balances.get("USD")));
    }

    @Test
    public void cashPickupFormKeepsEachNameInItsFieldWhenTheScreenTurns() {
        user.kycStatus = 5;
        openTransferForm(R.id.re_cash_pickup, "10", "Nigeria CashPickup A", CashProceedFragment.class, CashFormFragment.class);
        CashFormFragment form = (CashFormFragment) shown();
        form.beneficiaryEditTexts.get(0).setText("Ada");
        form.beneficiaryEditTexts.get(1).setText("Obi");
        turnScreen();
        CashFormFragment turned = (CashFormFragment) shown();
        assertEquals("Ada", turned.beneficiaryEditTexts.get(0).getText().toString());
        assertEquals("Obi", turned.beneficiaryEditTexts.get(1).getText().toString());
        assertEquals("Wal", turned.senderEditTexts.get(0).getText().toString());
        assertEquals("Let", turned.senderEditTexts.get(1).getText().toString());
    }

    @Test
    public void cashPickupConfirmedOnTheLockScreenAfterTheScreenTurnsIsSent() {
        user.kycStatus = 5;
        confirmAfterTheScreenTurns(R.id.re_cash_pickup, "10", "Nigeria CashPickup A", CashProceedFragment.class, CashFormFragment.class);
        assertEquals(0, new BigDecimal("89.90").compareTo(user.balances.get("USD")));
    }

    @Test
    public void mobileMoneyConfirmedOnTheLockScreenAfterTheScreenTurnsIsSent() {
        user.kycStatus = 5;
        confirmAfterTheScreenTurns(R.id.mobile_money, "20", "Nigeria MobileWallet A", MobileProceedFragment.class, MobileFormFragment.class);
        assertEquals(0, new BigDecimal("79.80").compareTo(user.balances.get("USD")));
    }

    /** The form filled, proceed; the device turns while its lock screen is open; the user then confirms. */
    private void confirmAfterTheScreenTurns(int entry, String amount, String payer, Class<?> quote, Class<?> form) {
        openTransferForm(entry, amount, payer, quote, form);
        fillForm();
        tapWithLockScreenSet(shown().getView().findViewById(R.id.proceed_btn));
        ShadowActivity.IntentForResult credential = shadowOf(home).getNextStartedActivityForResult();
        assertNotNull(ShadowToast.getTextOfLatestToast(), credential);
        turnScreen();
        shadowOf(home).callOnActivityResult(credential.requestCode, Activity.RESULT_OK, null);
        idle();
        StubSession.waitFor(() -> shown() instanceof SuccessFragment, ShadowToast.getTextOfLatestToast());
    }

    // ---- the route

    /** Wallet tab (its intro paged through), the first page with its balance shown and Pay enabled, its tutorial taken. */
    private MyWalletFragment openWallet() {
        home.findViewById(R.id.linearWallet).performClick();
        idle();
        if (shown() instanceof WalletIntroFragment) {
            for (int page = 0; page < 3; page++) {
                settle();
                shown().getView().findViewById(R.id.button_next).performClick();
            }
            idle();
        }
        MyWalletFragment wallet = myWallet();
        StubSession.waitFor(() -> wallet.imagePay.isEnabled(), ShadowToast.getTextOfLatestToast());
        takeTour();
        return wallet;
    }

    /** My wallet, Pay, Airtime: the number screen. */
    private EnterNumberFragment openAirtime() {
        click(openPay(openWallet()).getView().findViewById(R.id.re_airtime));
        return (EnterNumberFragment) shown();
    }

    /** Some text view under v shows this text (a snackbar's message, say). */
    private static boolean shownText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shownText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Taps the control, and the device's lock screen confirms it is the user. */
    private void confirmWithDeviceCredential(View control) {
        tapWithLockScreenSet(control);
        Intent credential = shadowOf(home).getNextStartedActivity();
        assertNotNull(ShadowToast.getTextOfLatestToast(), credential);
        shadowOf(home).receiveResult(credential, Activity.RESULT_OK, null);
        idle();
    }

    /** The device has a lock screen set; the user taps the control. */
    private void tapWithLockScreenSet(View control) {
        KeyguardManager keyguard = (KeyguardManager) home.getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setIsKeyguardSecure(true);
        shadowOf(keyguard).setIsDeviceSecure(true);
        click(control);
    }

    /** My wallet's Pay button, past the pay intro that its first visit shows. */
    private Fragment openPay(MyWalletFragment wallet) {
        click(wallet.imagePay);
        if (!(shown() instanceof PayMoneyfragment)) click(shown().getView().findViewById(R.id.bt_close));
        return shown();
    }

    /** Pay, bank transfer: an amount, Nigeria, its first bank (its notice accepted), next: the quote. */
    private ConfirmTransferFragment bankTransferQuote(String amount) {
        click(openPay(openWallet()).getView().findViewById(R.id.re_bank_transfer));
        BankTransferFragment transfer = (BankTransferFragment) shown();
        transfer.etAmount.setText(amount);
        pick(transfer, R.id.card_choose_country, R.id.country_recycler, "Nigeria");
        assertEquals("Nigeria", transfer.txtBankCountry.getText().toString());
        pick(transfer, R.id.frame_choose_bank, R.id.bank_recycler, "Nigeria BankAccount A");
        assertEquals("Nigeria BankAccount A", transfer.txtBankName.getText().toString());
        // The transfer-time notice comes up; the user accepts it.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, transfer.bottomSheetBehavior.getState());
        click(transfer.getView().findViewById(R.id.bt_accept));
        settle();
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, transfer.bottomSheetBehavior.getState());
        click(transfer.getView().findViewById(R.id.next_btn));
        StubSession.waitFor(() -> shown() instanceof ConfirmTransferFragment, ShadowToast.getTextOfLatestToast());
        return (ConfirmTransferFragment) shown();
    }

    /**
     * Pay, then a transfer abroad (mobile money or cash pickup): an amount, Nigeria, the named
     * payer, next; the quote's proceed (the KYC gate passed), then the form.
     */
    private void transferAbroad(int entry, String amount, String payer, Class<?> quote, Class<?> form) {
        openTransferForm(entry, amount, payer, quote, form);
        fillFormAndConfirm();
    }

    /** Pay, a transfer abroad: an amount, Nigeria, the named payer, next; the quote's proceed: the form. */
    private void openTransferForm(int entry, String amount, String payer, Class<?> quote, Class<?> form) {
        click(openPay(openWallet()).getView().findViewById(entry));
        Fragment transfer = shown();
        ((EditText) transfer.getView().findViewById(R.id.et_amount)).setText(amount);
        pick(transfer, R.id.card_choose_country, R.id.country_recycler, "Nigeria");
        pick(transfer, R.id.frame_choose_provider, R.id.provider_recycler, payer);
        click(transfer.getView().findViewById(R.id.next_btn));
        StubSession.waitFor(() -> quote.isInstance(shown()), ShadowToast.getTextOfLatestToast());
        click(shown().getView().findViewById(R.id.proceed_btn));
        StubSession.waitFor(() -> form.isInstance(shown()), ShadowToast.getTextOfLatestToast());
    }

    /** The device turns: the home screen is made again from its saved state. */
    private void turnScreen() {
        homeController.recreate();
        home = homeController.get();
        idle();
    }

    /** Opens a picker from the screen, waits for its list, taps the row with this name. */
    private void pick(Fragment screen, int opener, int listId, String name) {
        click(screen.getView().findViewById(opener));
        RecyclerView list = shown().getView().findViewById(listId);
        StubSession.waitFor(() -> list.getAdapter() != null, ShadowToast.getTextOfLatestToast());
        click(row(list, R.id.text_country_name, name).findViewById(R.id.country_recycler_raw));
    }

    /** The transfer form the payer asks for: every field filled, proceed, the lock screen; then the success screen. */
    private void fillFormAndConfirm() {
        assertFalse(fillForm().isEmpty());
        confirmWithDeviceCredential(shown().getView().findViewById(R.id.proceed_btn));
        StubSession.waitFor(() -> shown() instanceof SuccessFragment, ShadowToast.getTextOfLatestToast());
    }

    /** Every field of the transfer form shown filled in; the fields. */
    private List<EditText> fillForm() {
        List<EditText> fields = new ArrayList<>();
        collect(shown().getView(), EditText.class, fields);
        for (EditText field : fields) field.setText("Ada 0712345678");
        return fields;
    }

    private static <T extends View> void collect(View v, Class<T> type, List<T> found) {
        if (type.isInstance(v)) found.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, found);
        }
    }

    private MyWalletFragment myWallet() {
        WalletMainFragment main = (WalletMainFragment) home.getSupportFragmentManager().findFragmentById(R.id.frame_home);
        for (Fragment f : main.getChildFragmentManager().getFragments()) {
            if (f instanceof MyWalletFragment) return (MyWalletFragment) f;
        }
        throw new AssertionError("no wallet page");
    }

    /** The tour steps over the window now (a tour puts each step on the window's decor view). */
    private List<TapTargetView> tour() {
        List<TapTargetView> steps = new ArrayList<>();
        ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof TapTargetView) steps.add((TapTargetView) decor.getChildAt(i));
        }
        return steps;
    }

    /** Taps the target of each tour step shown, as a user does, until none is left; the titles seen. */
    private List<String> takeTour() {
        List<String> titles = new ArrayList<>();
        settle();
        for (List<TapTargetView> steps; !(steps = tour()).isEmpty(); ) {
            assertEquals("one tour step at a time", 1, steps.size());
            TapTargetView step = steps.get(0);
            TapTarget target = (TapTarget) field(step, "target");
            titles.add(String.valueOf(field(target, "title")));
            Rect bounds = target.bounds();
            int[] at = new int[2];
            step.getLocationOnScreen(at);
            float x = bounds.exactCenterX() - at[0];
            float y = bounds.exactCenterY() - at[1];
            long now = SystemClock.uptimeMillis();
            step.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            step.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            settle();
            assertTrue("stuck at " + titles, titles.size() < 20);
        }
        // The home tour ends on the invite screen; the user goes back from it.
        if (shown() != null && home.getSupportFragmentManager().getBackStackEntryCount() > 0
                && shown().getClass().getSimpleName().equals("ContactSearchFragment")) {
            home.onBackPressed();
            idle();
        }
        return titles;
    }

    private static Object field(Object owner, String name) {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field f = type.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // a field of its superclass
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    private View row(RecyclerView list, String text) {
        return row(list, R.id.text_id_currency, text);
    }

    /** The row of the list whose text view (by id) shows this text. */
    private View row(RecyclerView list, int textId, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(textId);
            if (t != null && text.equals(t.getText().toString())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    private static boolean pleaseWaitShown() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof android.app.ProgressDialog && d.isShowing());
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 1600);
    }

    private Fragment shown() {
        idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private void click(View v) {
        v.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets animations (tour steps, pages) run to their end. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * When a proxy in front of the server answers the currency list with its HTML error page
     * (502): the currencies screen stays open and shows the gateway's status.
     */
    @Test
    public void aCurrencyListAnsweredWithAProxysErrorPageShowsItsStatus() {
        MyWalletFragment wallet = openWallet();
        server.answerNextWithPage("currencies", 502, "<html><body><h1>502 Bad Gateway</h1></body></html>");
        click(wallet.rootView.findViewById(R.id.manage_text));
        CurrencyFragment currencies = (CurrencyFragment) shown();
        StubSession.waitFor(() -> "Bad Gateway".equals(ShadowToast.getTextOfLatestToast()), ShadowToast.getTextOfLatestToast());
        assertTrue(shown() == currencies);
    }

    /**
     * When the server declines the balance check in a 200 answer (success false): My wallet
     * shows its error and keeps Pay off, with no balance to pay from.
     */
    @Test
    public void aBalanceCheckAnsweredWithSuccessFalseShowsTheWalletError() {
        server.answerNextWithPage("transfer/checkCountry", 200, "{\"code\":200,\"success\":false,\"responseMessage\":\"Try later\"}");
        enterWallet();
        StubSession.waitFor(() -> home.getString(R.string.something_went_wrong).equals(ShadowToast.getTextOfLatestToast()), ShadowToast.getTextOfLatestToast());
        assertFalse(myWallet().imagePay.isEnabled());
    }

    /** When the server answers the wallet itself with a 200 and success false: its message shows. */
    @Test
    public void aWalletAnsweredWithSuccessFalseShowsTheServersMessage() {
        server.answerNextWithPage("wallet", 200, "{\"code\":200,\"success\":false,\"responseMessage\":\"Wallet under maintenance\"}");
        enterWallet();
        StubSession.waitFor(() -> "Wallet under maintenance".equals(ShadowToast.getTextOfLatestToast()), ShadowToast.getTextOfLatestToast());
    }

    /** The wallet tab, past the intro of a first visit, without waiting for the balance. */
    private void enterWallet() {
        home.findViewById(R.id.linearWallet).performClick();
        idle();
        for (int page = 0; page < 3 && shown() instanceof WalletIntroFragment; page++) {
            settle();
            shown().getView().findViewById(R.id.button_next).performClick();
        }
        idle();
    }
}

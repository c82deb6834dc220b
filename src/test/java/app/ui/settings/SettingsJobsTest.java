package app.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import app.account.AccountResponse;
import app.category.CategoryResponse;
import app.constants.AppConstants;
import app.core.main.network.client.ApiClient;
import app.ui.settings.activity.ActivityPresenterImpl;
import app.ui.settings.activity.ActivityView;
import app.ui.settings.upgrade.UpgradeCallback;
import app.ui.settings.upgrade.UpgradeManager;
import app.ui.settings.upgrade.UpgradePresenter;
import app.ui.settings.upgrade.UpgradeView;
import app.ui.settings.verify.RouterHolder;
import app.ui.settings.verify.VerifyAccountCallback;
import app.ui.settings.verify.VerifyAccountPresenterImpl;
import app.ui.settings.verify.VerifyAccountView;
import app.ui.settings.verify.VerifyMessageCallback;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.StubSession;
import com.google.gson.JsonObject;

import app.kyc.status.StatusPresenterImpl;
import app.kyc.status.StatusSingleton;
import app.kyc.status.StatusView;
import app.kyc.status.SubmitCallback;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stub.rest.Store;
import stub.rest.StubServer;

/**
 * Rules of the activity log, the verified-badge request and the account tier and fee, through the
 * settings presenters and callbacks against the REST stand-in, with the requests their screens send.
 */
@RunWith(AppTestRunner.class)
public class SettingsJobsTest {

    private StubServer server;
    private String token;
    private Store.User owner;
    private final List<String> shown = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        ApiClient.instance = null;
        StubSession session = new StubSession(server);
        owner = server.store().addUser("254722222222", "KEN", "badge@mail.example", "secret1", "Badge", "Owner");
        owner.mobileVerified = true;
        token = session.login("badge@mail.example", "secret1");
        session.signIn(token);
    }

    @After
    public void tearDown() {
        server.stop();
        ApiClient.instance = null;
    }

    /** Records what the presenters hand the settings screens. */
    class Screen implements ActivityView, VerifyAccountView, UpgradeView {
        JsonObject activities;
        CategoryResponse categories;
        AccountResponse account;

        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public void showError() { shown.add("error"); }
        @Override public void showActivities(JsonObject results) { activities = results; shown.add("activities"); }
        @Override public void onUnauthorized() { shown.add("unauthorized"); }
        @Override public void showLoadFailure() { shown.add("load failure"); }
        @Override public void showError(String error) { shown.add(error); }
        @Override public void showRequestFailure() { shown.add("request failure"); }
        @Override public void showSuccessMessage(String message) { shown.add(message); }
        @Override public void showNetworkFailure() { shown.add("network failure"); }
        @Override public void showServerMessage(String message) { shown.add(message); }
        @Override public void onVerified(CategoryResponse response) { categories = response; shown.add("categories"); }
        @Override public void showMessage(String message) { shown.add(message); }
        @Override public void onUpgradeLoaded(AccountResponse response) { account = response; shown.add("account"); }
        @Override public void onLoadFailed() { shown.add("load failed"); }
    }

    @Test
    public void activityLogWithAnExpiredTokenIsUnauthorized() {
        Screen screen = new Screen();
        ActivityPresenterImpl presenter = new ActivityPresenterImpl();
        presenter.attachView(screen);

        presenter.fetchActivities(AppConstants.BEARER_PREFIX + "expired");
        StubSession.waitFor(() -> shown.contains("unauthorized"), shown);
        assertEquals("[unauthorized]", shown.toString());
    }

    @Test
    public void badgeRequestNeedsACategoryAndADocument() {
        Screen screen = new Screen();
        VerifyAccountPresenterImpl presenter = new VerifyAccountPresenterImpl(RuntimeEnvironment.application);
        presenter.attachView(screen);
        String authorization = "Bearer ".concat(presenter.preferences.getAccessToken());

        ApiClient.getInstance().service.getCategories(authorization)
                .enqueue(new VerifyAccountCallback(RouterHolder.instance, presenter));
        StubSession.waitFor(() -> screen.categories != null, shown);
        assertFalse(screen.categories.responseBody.categories.isEmpty());
        int categoryId = screen.categories.responseBody.categories.get(0).id;

        RequestBody category = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(categoryId));
        MultipartBody.Part noFile = MultipartBody.Part.createFormData("note", "none");
        ApiClient.getInstance().service.verifyAccount(authorization, category, noFile)
                .enqueue(new VerifyMessageCallback(RouterHolder.instance, presenter));
        StubSession.waitFor(() -> shown.size() == 2, shown);
        assertEquals("Category and document are required", shown.get(1));
        assertEquals(1, owner.verificationStatus);

        RequestBody photo = RequestBody.create(MediaType.parse("multipart/form-data"), new byte[]{1, 2, 3});
        MultipartBody.Part document = MultipartBody.Part.createFormData("id_proof", "id.jpg", photo);
        ApiClient.getInstance().service.verifyAccount(authorization, category, document)
                .enqueue(new VerifyMessageCallback(RouterHolder.instance, presenter));
        StubSession.waitFor(() -> shown.size() == 3, shown);
        assertEquals("Verification submitted", shown.get(2));
        assertEquals(2, owner.verificationStatus);

        // While it is pending, another request is refused.
        ApiClient.getInstance().service.verifyAccount(authorization, category, document)
                .enqueue(new VerifyMessageCallback(RouterHolder.instance, presenter));
        StubSession.waitFor(() -> shown.size() == 4, shown);
        assertEquals("Verification already requested", shown.get(3));
        assertEquals(2, owner.verificationStatus);
    }

    @Test
    public void tierStatusShowsThePaidTierAndKycStep() {
        owner.paidAccountType = 2;
        owner.kycStatus = 2;
        Screen screen = new Screen();
        UpgradePresenter presenter = new UpgradePresenter(RuntimeEnvironment.application);
        presenter.attachView(screen);
        String authorization = "Bearer ".concat(presenter.userSession.getAccessToken());

        ApiClient.getInstance().api.fetchAccountDetails(authorization)
                .enqueue(new UpgradeCallback(UpgradeManager.instance, presenter));
        StubSession.waitFor(() -> screen.account != null, shown);
        assertEquals(Integer.valueOf(1), screen.account.responseBody.accountType);
        assertEquals(Integer.valueOf(2), screen.account.responseBody.kycStatus);
        assertTrue(screen.account.responseBody.isPaid);
        assertFalse(screen.account.responseBody.premiumIsPaid);
        assertFalse(screen.account.responseBody.kycVerified);
        assertEquals(Integer.valueOf(2), screen.account.responseBody.accountDetails.get(1).slug);
        assertEquals(25.0, screen.account.responseBody.accountDetails.get(1).cost, 0.001);

        ApiClient.getInstance().api.fetchAccountDetails("Bearer expired")
                .enqueue(new UpgradeCallback(UpgradeManager.instance, presenter));
        StubSession.waitFor(() -> shown.contains("unauthorized"), shown);
    }

    /** Sends kyc/pay as WalletPayFragment does and returns what its screen is shown. */
    private String pay(StatusPresenterImpl presenter, List<String> payShown, double amount) {
        JsonObject params = new JsonObject();
        params.addProperty("amount", amount);
        params.addProperty("upgrade_to", "black");
        int before = payShown.size();
        ApiClient.getInstance().apiService.upgradeAccount(AppConstants.BEARER_PREFIX + token, params)
                .enqueue(new SubmitCallback(StatusSingleton.getInstance(), presenter));
        StubSession.waitFor(() -> payShown.size() > before, payShown);
        return payShown.get(payShown.size() - 1);
    }

    @Test
    public void upgradeFeeIsRefusedWhenThePaymentOrTheBalanceFallsShort() {
        owner.balances.put("USD", new BigDecimal("20.00"));
        List<String> payShown = new ArrayList<>();
        StatusPresenterImpl presenter = new StatusPresenterImpl(RuntimeEnvironment.application);
        presenter.attachView((StatusView) Proxy.newProxyInstance(StatusView.class.getClassLoader(), new Class<?>[] {StatusView.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("showSubmitError")) payShown.add((String) args[0]);
                    if (method.getName().equals("showSubmitResult")) payShown.add("upgraded");
                    return null;
                }));

        assertEquals("The upgrade costs 25.00 USD", pay(presenter, payShown, 0));
        assertEquals("Insufficient balance", pay(presenter, payShown, 25));
        assertEquals(1, owner.accountType);
        assertEquals(0, new BigDecimal("20.00").compareTo(owner.balances.get("USD")));

        owner.balances.put("USD", new BigDecimal("25.00"));
        assertEquals("upgraded", pay(presenter, payShown, 25));
        assertEquals(2, owner.paidAccountType);
        assertEquals(0, BigDecimal.ZERO.compareTo(owner.balances.get("USD")));
    }
}

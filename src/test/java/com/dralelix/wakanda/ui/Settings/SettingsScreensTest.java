package com.dralelix.wakanda.ui.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.dralelix.wakanda.R;
import com.google.gson.JsonObject;
import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.StubSession;
import com.dralelix.wakanda.ui.Settings.settings_main.ProfileMainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.ui.Settings.block_account.BlockedAccountsFragment;
import com.dralelix.wakanda.ui.Settings.delete_account.DeleteAccountFragment;
import com.dralelix.wakanda.ui.Settings.settings_main.ProfileSettingsFragment;

import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.net.Uri;
import android.widget.TextView;

import app.kyc.upgrade.KycUpgradeFragment;
import com.dralelix.wakanda.ui.Settings.activity_settings.ActivityFragment;
import com.dralelix.wakanda.ui.Settings.upgrade.UpgradeFragment;
import com.dralelix.wakanda.ui.Settings.upgrade.upgrade_pay_wallet.WalletPayFragment;
import com.dralelix.wakanda.ui.Settings.verify_account.VerifyAccountFragment;
import com.dralelix.wakanda.ui.Settings.verify_account.VerifyPendingFragment;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;

import com.dralelix.wakanda.ui.Settings.address_black.ProofAddressBlackFragment;
import com.dralelix.wakanda.ui.Settings.record_video.RecordVideoFragment;
import com.dralelix.wakanda.ui.Settings.profile.ProfileFragment;
import com.yalantis.ucrop.UCropActivity;
import app.ui.settings.upgrade2.UpgradePendingFragment;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.time.LocalDate;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.settings.SettingsFragment;
import com.misarel.dashboard.DashboardJobsTest;
import app.ui.chart.UserRepository;
import app.ui.chart.model.LocationInfo;
import stub.rest.Store;
import stub.rest.StubServer;

/**
 * Own profile (on the profile tab's SettingsActivity), activity history, blocked accounts,
 * deactivation, verification badge, upgrade paid from the wallet or by card, and chat settings (the
 * list on the messenger's SettingsActivity), opened the way the app routes them, against the REST stand-in.
 */
@RunWith(AppTestRunner.class)
public class SettingsScreensTest {

    private StubServer server;
    private StubSession session;
    private String token;
    private Store.User me;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        session = new StubSession(server);
        me = server.store().addUser("254711112222", "KEN", "profile@mail.example", "secret1", "Pat", "Kimani");
        me.mobileVerified = true;
        token = session.login("profile@mail.example", "secret1");
        session.post(token, "Morning run", "Sports");
        session.signIn(token);
        // The settings presenters a new process starts without (they keep the context they were made with).
        app.ui.settings.upgrade.UpgradePresenter.instance = null;
        app.ui.settings.verify.VerifyAccountPresenterImpl.instance = null;
        app.kyc.status.StatusPresenterImpl.instance = null;
        app.kyc.upgrade.UpgradeKycPresenterImpl.instance = null;
        app.ui.proof.ProofPresenter._instance = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void profileTabShowsTheOwnProfileWithItsCounts() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.linearProfile).performClick();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(shown instanceof ProfileMainFragment);
        ProfileMainFragment profile = (ProfileMainFragment) shown;
        StubSession.waitFor(() -> profile.profileData != null);
        assertEquals("0", profile.followerCount.getText().toString());
        assertTrue(profile.isOwnProfile);
    }

    /**
     * Contribute on a post in its author's profile, location on but no fix known yet: the screen
     * asks for location updates, and they end when the user leaves the profile before a fix.
     */
    @Test
    public void leavingAProfileBeforeAFixEndsItsLocationUpdates() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.LocationManager gps = (android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setLocationEnabled(true);
        shadowOf(gps).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        org.robolectric.android.controller.ActivityController<SettingsActivity> profile = contributeOnAWritersPost();
        StubSession.waitFor(() -> !shadowOf(gps).getLocationUpdateListeners().isEmpty());

        profile.pause().stop().destroy();
        assertTrue(shadowOf(gps).getLocationUpdateListeners().isEmpty());
    }

    /** Contribute on a post in its author's profile, the phone's place known: the pay screen opens for the post. */
    @Test
    public void contributeOnAProfilePostWithAFixOpensThePayScreen() throws Exception {
        StubSession.locate(-1.2921, 36.8219, "KE");
        SettingsActivity profile = contributeOnAWritersPost().get();
        StubSession.waitFor(() -> shown(profile) instanceof WalletPayFragment, shown(profile));
    }

    /** Home's today feed, a writer's post, the writer's avatar (their profile), the post's Contribute there. */
    private org.robolectric.android.controller.ActivityController<SettingsActivity> contributeOnAWritersPost() throws Exception {
        session.post(session.account("writer@mail.example", "secret2"), "Harvest festival", "News");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView feed = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.dralelix.wakanda.ui.home.today_post_updated.TodayFeedFragment).findFirst().get()
                .getView().findViewById(R.id.recyclerView);
        StubSession.waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 1);
        layOut(feed);
        for (int i = 0; i < feed.getChildCount(); i++) {
            TextView heading = feed.getChildAt(i).findViewById(R.id.ll_heading);
            if (heading != null && "Harvest festival".contentEquals(heading.getText())) feed.getChildAt(i).findViewById(R.id.img_profile).performClick();
        }
        org.robolectric.android.controller.ActivityController<SettingsActivity> profile =
                Robolectric.buildActivity(SettingsActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();
        com.dralelix.wakanda.ui.Settings.all_post_updated.MyAllPostFeedFragment[] posts = {null};
        for (Fragment child : shown(profile.get()).getChildFragmentManager().getFragments()) {
            if (child instanceof com.dralelix.wakanda.ui.Settings.all_post_updated.MyAllPostFeedFragment && child.getView() != null)
                posts[0] = (com.dralelix.wakanda.ui.Settings.all_post_updated.MyAllPostFeedFragment) child;
        }
        StubSession.waitFor(() -> posts[0].mRecyclerView.getAdapter() != null && posts[0].mRecyclerView.getAdapter().getItemCount() > 0);
        layOut(posts[0].mRecyclerView);
        posts[0].mRecyclerView.getChildAt(0).findViewById(R.id.btn_contribute).performClick();
        return profile;
    }

    @Test
    public void chatSettingsOpenOnTheSettingsList() {
        com.misarel.activities.SettingsActivity activity = Robolectric.buildActivity(com.misarel.activities.SettingsActivity.class,
                DashboardJobsTest.openFromMenu(com.misarel.R.id.action_settings, com.misarel.activities.SettingsActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        boolean found = false;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            found |= fragment instanceof SettingsFragment;
        }
        assertTrue(found);
    }

    /** From Home, opens the profile tab, then its settings list (the gear on the own profile). */
    private SettingsActivity openProfileSettings() {
        SettingsActivity activity = openSettingsFromHome(Robolectric.buildActivity(HomeActivity.class).setup().get());
        assertTrue(shown(activity) instanceof ProfileSettingsFragment);
        return activity;
    }

    private static Fragment shown(SettingsActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    @Test
    public void blockedAccountIsListedAndUnblockedFromTheScreen() throws Exception {
        Store.User other = server.store().addUser("254733333333", "KEN", "blocked@mail.example", "secret2", "Noisy", "Neighbour");
        JsonObject block = new JsonObject();
        block.addProperty("slug", other.slug);
        session.call("blockUsers/block", token, block);

        SettingsActivity activity = openProfileSettings();
        activity.findViewById(R.id.settings_blockedAccount_rel).performClick();
        ShadowLooper.idleMainLooper();
        BlockedAccountsFragment blocked = (BlockedAccountsFragment) shown(activity);
        StubSession.waitFor(() -> blocked.adapter != null && blocked.adapter.getItemCount() == 1);
        assertEquals(other.slug, blocked.blockedAccounts.get(0).slug);
        assertEquals(View.GONE, blocked.noBlocked.getVisibility());

        RecyclerView list = blocked.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).findViewById(R.id.blocked_unblock).performClick();
        StubSession.waitFor(() -> blocked.noBlocked.getVisibility() == View.VISIBLE);
        assertEquals("User is not blocked", session.call("blockUsers/unblock", token, block).get("responseMessage").getAsString());
    }

    @Test
    public void deactivateFromTheScreenEndsTheAccountAndSignsOut() throws Exception {
        SettingsActivity activity = openProfileSettings();
        activity.findViewById(R.id.settings_delete_rel).performClick();
        ShadowLooper.idleMainLooper();
        DeleteAccountFragment delete = (DeleteAccountFragment) shown(activity);

        // Without a password nothing is sent.
        delete.getView().findViewById(R.id.btn_continue).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.enter_password), ShadowToast.getTextOfLatestToast());

        delete.etPassword.setText("secret1");
        delete.getView().findViewById(R.id.btn_continue).performClick();
        StubSession.waitFor(activity::isFinishing, ShadowToast.getTextOfLatestToast());
        Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.dralelix.wakanda.ui.login.LoginActivity", next.getComponent().getClassName());
        JsonObject login = new JsonObject();
        login.addProperty("email", "profile@mail.example");
        login.addProperty("password", "secret1");
        assertEquals("Invalid credentials", session.call("login", null, login).get("responseMessage").getAsString());
    }

    /** Home's profile button opens the profile tab (SettingsActivity); its gear opens the settings list. */
    public static SettingsActivity openSettingsFromHome(HomeActivity home) {
        home.findViewById(R.id.linearProfile).performClick();
        Intent profileTab = shadowOf(home).getNextStartedActivity();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, profileTab).setup().get();
        ShadowLooper.idleMainLooper();
        ProfileMainFragment profile = (ProfileMainFragment) shown(activity);
        StubSession.waitFor(() -> profile.profileData != null);
        activity.findViewById(R.id.profile_settings).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1000, view.getMeasuredHeight());
    }

    @Test
    public void activityHistoryListsTheOwnActionsByDay() throws Exception {
        Store.User other = server.store().addUser("254744444444", "KEN", "followed@mail.example", "secret2", "Zawadi", "Njeri");
        JsonObject follow = new JsonObject();
        follow.addProperty("slug", other.slug);
        session.call("followUser", token, follow);

        SettingsActivity activity = openProfileSettings();
        activity.findViewById(R.id.settings_activity_rel).performClick();
        ShadowLooper.idleMainLooper();
        ActivityFragment history = (ActivityFragment) shown(activity);
        StubSession.waitFor(() -> history.activityRecycler.getAdapter() != null);
        layOut(history.activityRecycler);
        View day = history.activityRecycler.getChildAt(0);
        assertEquals(LocalDate.now().toString(), ((TextView) day.findViewById(R.id.actvity_date_tv)).getText().toString());
        RecyclerView entries = day.findViewById(R.id.activity_main_recycler);
        layOut(entries);
        assertEquals(2, entries.getChildCount());
        assertEquals("You posted \"Morning run\"", ((TextView) entries.getChildAt(0).findViewById(R.id.act_raw_text)).getText().toString());
        assertEquals("You followed Zawadi Njeri", ((TextView) entries.getChildAt(1).findViewById(R.id.act_raw_text)).getText().toString());
    }

    @Test
    public void verifyRequestGoesPendingAndTheApprovedBadgeShows() throws Exception {
        SettingsActivity activity = openProfileSettings();
        activity.findViewById(R.id.settings_verify_account).performClick();
        ShadowLooper.idleMainLooper();
        VerifyAccountFragment verify = (VerifyAccountFragment) shown(activity);
        StubSession.waitFor(() -> verify.categorySpinner.getAdapter() != null);
        verify.categorySpinner.setSelection(1);
        layOut(verify.categorySpinner);
        ShadowLooper.idleMainLooper();
        assertEquals(36, verify.categoryId);

        // The ID proof comes from the media picker, which hands back the picked file's path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS);
        activity.findViewById(R.id.bt_choose).performClick();
        ShadowLooper.idleMainLooper();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        MatisseActivity matisse = Robolectric.buildActivity(MatisseActivity.class, picker).setup().get();
        File idProof = new File(activity.getCacheDir(), "id.jpg");
        Files.write(idProof.toPath(), new byte[] {1, 2, 3});
        shadowOf(matisse).receiveResult(shadowOf(matisse).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(idProof)));
        shadowOf(activity).receiveResult(picker, shadowOf(matisse).getResultCode(), shadowOf(matisse).getResultIntent());
        assertEquals(idProof.getPath(), verify.attachedText.getText().toString());

        activity.findViewById(R.id.button_send).performClick();
        StubSession.waitFor(() -> shown(activity) instanceof VerifyPendingFragment, ShadowToast.getTextOfLatestToast());
        assertEquals(2, me.verificationStatus);

        // Once the review accepts it, the profile shows the badge.
        me.verificationStatus = 3;
        SettingsActivity again = openProfileSettings();
        assertEquals(View.VISIBLE, again.findViewById(R.id.img_verified).getVisibility());
    }

    @Test
    public void upgradeToBlackChargesTheFeeFromTheWallet() throws Exception {
        UpgradeFragment upgrade = openUpgradeAndPay();
        assertEquals(25.0, upgrade.upgradeCost, 0.001);
        assertTrue(upgrade.payDialog.isShowing());
        upgrade.payWalletLayout.performClick();
        ShadowLooper.idleMainLooper();
        SettingsActivity activity = (SettingsActivity) upgrade.getActivity();

        WalletPayFragment pay = (WalletPayFragment) shown(activity);
        assertEquals("25.0", pay.textAmount.getText().toString());
        // The pay screen's notice tells what Continue will do: nothing is taken yet.
        assertEquals("The amount will be taken from your wallet.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new BigDecimal("30.00").compareTo(me.balances.get("USD")));
        continueWithTheDeviceCredential(pay);
        StubSession.waitFor(() -> shown(activity) instanceof KycUpgradeFragment, ShadowToast.getTextOfLatestToast());
        assertEquals(0, new BigDecimal("5.00").compareTo(me.balances.get("USD")));
        // The fee is paid; the account stays Standard until its KYC steps are done.
        assertEquals(2, me.paidAccountType);
        assertEquals(1, me.accountType);

        // The KYC step opens the stand-in's form page.
        KycUpgradeFragment kyc = (KycUpgradeFragment) shown(activity);
        StubSession.waitFor(() -> shadowOf(kyc.webView).getLastLoadedUrl() != null);
        String form = shadowOf(kyc.webView).getLastLoadedUrl();
        assertTrue(form.startsWith(server.baseUrl().replace("/api/", "/kyc/form/")));
        // The page's form, filled in and sent as the WebView sends it, leads to its "final" page.
        MultipartBody filled = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("first_name", "Pat").addFormDataPart("last_name", "Kimani")
                .addFormDataPart("dob", "1990-01-02").addFormDataPart("country", "KE")
                .addFormDataPart("id_document", "id.jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[] {1, 2})).build();
        try (Response sent = new OkHttpClient.Builder().followRedirects(false).build()
                .newCall(new Request.Builder().url(form).post(filled).build()).execute()) {
            shadowOf(kyc.webView).getWebViewClient().onPageFinished(kyc.webView, HttpUrl.get(form).resolve(sent.header("Location")).toString());
        }
        assertEquals(activity.getString(R.string.kyc_pending_help), ShadowToast.getTextOfLatestToast());
        assertEquals(1, me.kycStatus);

        // The notice shows for 3 s; back on the upgrade pages, the paid upgrade goes on with the KYC video.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        StubSession.waitFor(() -> shown(activity) instanceof UpgradeFragment && ((UpgradeFragment) shown(activity)).kycResponse != null
                && ((UpgradeFragment) shown(activity)).kycResponse.responseBody.kycStep == 1, shown(activity));
        UpgradeFragment again = (UpgradeFragment) shown(activity);
        layOut(again.viewPager);
        again.viewPager.getChildAt(0).findViewById(R.id.upgrade_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof RecordVideoFragment);
    }

    /** Upgrade by card: the card page charges the Black fee as the upgrade page priced it; paid, the level is recorded and the KYC step opens. */
    @Test
    public void upgradeFeeByCardIsChargedOnTheCardPage() throws Exception {
        app.ui.trustpay.TrustPayFragment card = openCardPage();
        SettingsActivity activity = (SettingsActivity) card.getActivity();
        String page = shadowOf(card.webView).getLastLoadDataWithBaseURL().data;
        java.util.Map<String, String> form = new java.util.LinkedHashMap<>();
        java.util.regex.Matcher field = java.util.regex.Pattern.compile("name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(page);
        while (field.find()) form.put(field.group(1), field.group(2));
        assertEquals("25.0", form.get("mainamount"));

        // Unpaid, the processor declines; once the test marks the order paid it charges it and redirects.
        try (Response declined = submitCard(page, form)) {
            assertEquals(402, declined.code());
        }
        assertEquals(1, me.paidAccountType);
        server.store().cardOrders.get(form.get("orderreference")).paid = true;
        String redirect;
        try (Response paid = submitCard(page, form)) {
            assertEquals(303, paid.code());
            redirect = paid.header("Location");
        }
        shadowOf(card.webView).getWebViewClient().onPageStarted(card.webView, redirect, null);
        ShadowLooper.idleMainLooper();
        assertEquals("com.dralelix.wakanda.ui.Settings.upgrade.upgrade_pay_wallet.WalletStatusActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shown(activity) instanceof KycUpgradeFragment);
        assertEquals(2, me.paidAccountType);
        assertEquals(1, me.accountType);
        assertEquals(0, new BigDecimal("30.00").compareTo(me.balances.get("USD")));
    }

    /** Upgrade by card: the card page's close, as the page shows, goes back to the upgrade pages. */
    @Test
    public void cardPageCloseGoesBackToTheUpgrade() throws Exception {
        app.ui.trustpay.TrustPayFragment card = openCardPage();
        SettingsActivity activity = (SettingsActivity) card.getActivity();
        card.closeImage.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity).toString(), shown(activity) instanceof UpgradeFragment);
    }

    /**
     * The pay choice (below), pay by card, Continue with the device credential: the card page.
     */
    private app.ui.trustpay.TrustPayFragment openCardPage() {
        UpgradeFragment upgrade = openUpgradeAndPay();
        SettingsActivity activity = (SettingsActivity) upgrade.getActivity();
        upgrade.payOptionsLayout.performClick();
        ShadowLooper.idleMainLooper();
        WalletPayFragment pay = (WalletPayFragment) shown(activity);
        assertEquals("25.0", pay.textAmount.getText().toString());
        continueWithTheDeviceCredential(pay);
        StubSession.waitFor(() -> shown(activity) instanceof app.ui.trustpay.TrustPayFragment, ShadowToast.getTextOfLatestToast());
        return (app.ui.trustpay.TrustPayFragment) shown(activity);
    }

    /**
     * Home, the wallet tab (a new user's first tap shows its intro; the next opens My wallet, which
     * keeps the wallet's account number that paying needs), Settings, Upgrade, the first level's
     * button: the pay choice.
     */
    private UpgradeFragment openUpgradeAndPay() {
        me.balances.put("USD", new BigDecimal("30.00"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.linearWallet).performClick();
        ShadowLooper.idleMainLooper();
        home.onBackPressed();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.linearWallet).performClick();
        StubSession.waitFor(() -> new UserRepository(home).getUser().accountNumber != null);

        SettingsActivity activity = openSettingsFromHome(home);
        activity.findViewById(R.id.settings_switchAccount_rel).performClick();
        ShadowLooper.idleMainLooper();
        UpgradeFragment upgrade = (UpgradeFragment) shown(activity);
        StubSession.waitFor(() -> upgrade.kycResponse != null);
        layOut(upgrade.viewPager);
        upgrade.viewPager.getChildAt(0).findViewById(R.id.upgrade_btn).performClick();
        ShadowLooper.idleMainLooper();
        return upgrade;
    }

    /** The pay screen's Continue on a device with a screen lock, whose credential prompt the user passes. */
    private static void continueWithTheDeviceCredential(WalletPayFragment pay) {
        Activity activity = pay.getActivity();
        KeyguardManager keyguard = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setIsKeyguardSecure(true);
        shadowOf(keyguard).setIsDeviceSecure(true);
        pay.getView().findViewById(R.id.startBtn).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
    }

    /** What the card page's browser does with its form: posts it to its action (the card processor stand-in here). */
    private Response submitCard(String page, java.util.Map<String, String> form) throws Exception {
        java.util.regex.Matcher action = java.util.regex.Pattern.compile("action=\"https?://[^/]+(/[^\"]*)\"").matcher(page);
        assertTrue(action.find());
        okhttp3.FormBody.Builder body = new okhttp3.FormBody.Builder();
        form.forEach(body::add);
        return new OkHttpClient.Builder().followRedirects(false).build().newCall(new Request.Builder()
                .url("http://127.0.0.1:" + server.port() + action.group(1)).post(body.build()).build()).execute();
    }

    @Test
    public void addressProofIsPhotographedAndSentForReview() throws Exception {
        // The Black upgrade paid, its KYC at the address step (ID form and video done).
        me.paidAccountType = 2;
        me.kycStatus = 2;
        SettingsActivity activity = openProfileSettings();
        activity.findViewById(R.id.settings_switchAccount_rel).performClick();
        ShadowLooper.idleMainLooper();
        UpgradeFragment upgrade = (UpgradeFragment) shown(activity);
        StubSession.waitFor(() -> upgrade.kycResponse != null);
        layOut(upgrade.viewPager);
        upgrade.viewPager.getChildAt(0).findViewById(R.id.upgrade_btn).performClick();
        ShadowLooper.idleMainLooper();
        ProofAddressBlackFragment address = (ProofAddressBlackFragment) shown(activity);
        address.streeTAddress.setText("12 Moi Avenue");
        address.cityAddress.setText("Nairobi");
        address.stateAddress.setText("Nairobi");
        address.countryAddress.setText("Kenya");
        address.zipCodeAddres.setText("00100");

        // The proof is photographed by the phone's camera into a file the app shares with it.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        address.uploadRelative.performClick();
        ShadowLooper.idleMainLooper();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.dralelix.wakanda.fileprovider", output.getAuthority());
        assertEquals(address.selectedFile.getName(), output.getLastPathSegment());
        Files.write(address.selectedFile.toPath(), new byte[] {1, 2, 3});
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);

        assertTrue(address.fileSelected);
        address.btn_continue.performClick();
        StubSession.waitFor(() -> me.kycStatus == 3, ShadowToast.getTextOfLatestToast());
        StubSession.waitFor(() -> shown(activity) instanceof UpgradePendingFragment, shown(activity));
        assertEquals(2, me.accountType);
    }

    @Test
    public void profilePhotoIsPickedCroppedUploadedAndKept() throws Exception {
        SettingsActivity activity = openProfileSettings();
        activity.findViewById(R.id.sett_edit_lin_id).performClick();
        ShadowLooper.idleMainLooper();
        ProfileFragment edit = (ProfileFragment) shown(activity);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        edit.img_icon.performClick();
        ShadowLooper.idleMainLooper();

        // The media picker hands back the picked photo; the crop step copies it to its output file.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        MatisseActivity matisse = Robolectric.buildActivity(MatisseActivity.class, picker).setup().get();
        File photo = new File(activity.getCacheDir(), "me.jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3, 4});
        shadowOf(matisse).receiveResult(shadowOf(matisse).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        shadowOf(activity).receiveResult(picker, shadowOf(matisse).getResultCode(), shadowOf(matisse).getResultIntent());
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(activity).receiveResult(crop, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        assertEquals(4, edit.selectedImage.length());

        edit.nickName.setText("Pat");
        edit.btnContinue.performClick();
        StubSession.waitFor(() -> edit.selectedImage.getName().equals(me.profileImage), ShadowToast.getTextOfLatestToast());
        StubSession.waitFor(() -> activity.getString(R.string.update_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(me.profileImage, new UserRepository(activity).getUser().profileImage);
    }

    @Test
    public void activityHistoryAnsweredWithAServerErrorClosesItsLoadingDialog() throws Exception {
        SettingsActivity activity = openProfileSettings();
        // The backend answers the history with a server error.
        server.answerNextWithPage("getUserActivity", 500, "{\"responseMessage\":\"Server error\"}");
        activity.findViewById(R.id.settings_activity_rel).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof ActivityFragment);
        // The answer comes back a moment later; no "please wait" dialog is left over the history.
        long moment = System.currentTimeMillis() + 2000;
        StubSession.waitFor(() -> System.currentTimeMillis() > moment);
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            assertTrue("the loading dialog stays over the history", !(dialog instanceof android.app.ProgressDialog && dialog.isShowing()));
        }
    }

    /** The activity's "please wait" dialog is on screen. */
    private static boolean loadingDialogShows() {
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog instanceof android.app.ProgressDialog && dialog.isShowing()) return true;
        }
        return false;
    }

    @Test
    public void blockedAccountsAnsweredWithAServerErrorCloseTheirLoadingDialog() throws Exception {
        SettingsActivity activity = openProfileSettings();
        server.answerNextWithPage("getUserBlockedAccounts", 500, "{\"responseMessage\":\"Server error\"}");
        activity.findViewById(R.id.settings_blockedAccount_rel).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof BlockedAccountsFragment);
        long moment = System.currentTimeMillis() + 2000;
        StubSession.waitFor(() -> System.currentTimeMillis() > moment);
        assertFalse("the loading dialog stays over the blocked accounts", loadingDialogShows());
    }

    @Test
    public void upgradePagesShowTheirLoadingDialogOnlyWhileLoading() throws Exception {
        SettingsActivity activity = openProfileSettings();
        activity.findViewById(R.id.settings_switchAccount_rel).performClick();
        ShadowLooper.idleMainLooper();
        UpgradeFragment upgrade = (UpgradeFragment) shown(activity);
        StubSession.waitFor(() -> upgrade.kycResponse != null);
        assertTrue(org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof android.app.ProgressDialog));
        assertFalse("the loading dialog stays over the upgrade pages", loadingDialogShows());
    }

    @Test
    public void upgradeWithAnEmptyStoredTokenLeavesNoLoadingDialog() throws Exception {
        SettingsActivity activity = openProfileSettings();
        UserRepository users = new UserRepository(activity);
        LocationInfo user = users.getUser();
        user.accessToken = "";
        users.updateUser(user);
        StubSession.waitFor(() -> users.getAccessToken().isEmpty());
        activity.findViewById(R.id.settings_switchAccount_rel).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof UpgradeFragment);
        assertFalse("the loading dialog stays over the upgrade pages", loadingDialogShows());
    }
}

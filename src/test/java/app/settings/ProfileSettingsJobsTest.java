package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import app.activity.ContactInfoResponse;
import app.activity.UserProfile;
import app.constants.AppConstants;
import app.core.main.network.client.ApiClient;
import app.data.api.GenericResponse;
import app.participants.ParticipantsResponse;
import app.post.model.SubscriptionResponse;
import app.settings.email.EmailCallback;
import app.settings.email.EmailPresenterImpl;
import app.settings.email.EmailPresenterRegistry;
import app.settings.email.EmailView;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.StubSession;
import com.dralelix.wakanda.ui.Settings.SettingsActivity;
import com.dralelix.wakanda.ui.Settings.UpgradeVibraniumMailFragment;
import com.dralelix.wakanda.ui.Settings.address_vibranium.VibraniumAddressFragment;
import com.dralelix.wakanda.ui.Settings.settings_main.ProfileMainFragment;
import com.dralelix.wakanda.ui.Settings.settings_main.ProfileSettingsFragment;
import com.dralelix.wakanda.ui.Settings.upgrade.UpgradeFragment;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.google.gson.JsonObject;
import com.talvotra.utils.SharedPreferenceManager;

import f.a0.a.g.a.settingsprofile.ProfilePresenter;
import f.a0.a.g.a.settingsprofile.ProfileView;
import f.a0.a.g.a.update.NameMvpView;
import f.a0.a.g.a.update.NamePresenter;
import f.a0.a.g.a.upload.PhotoMvpView;
import f.a0.a.g.a.upload.PhotoPresenter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stub.rest.Store;
import stub.rest.StubServer;

/**
 * Profile, profile edit, privacy and deactivation through their presenters and
 * callbacks against the REST stand-in, with the bodies and tokens the settings screens send; the
 * chat side's device registration at sign-in and the Vibranium request through the screens.
 */
@RunWith(AppTestRunner.class)
public class ProfileSettingsJobsTest {

    private StubServer server;
    private StubSession session;
    private String token;
    private Store.User owner;
    private final List<String> shown = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        ApiClient.instance = null;
        session = new StubSession(server);
        owner = server.store().addUser("254711111111", "KEN", "owner@mail.example", "secret1", "First", "Last");
        owner.mobileVerified = true;
        token = session.login("owner@mail.example", "secret1");
        session.signIn(token);
    }

    @After
    public void tearDown() {
        server.stop();
        ApiClient.instance = null;
    }

    /** Records what the presenters hand the screen. */
    class Screen implements ProfileView, PhotoMvpView, NameMvpView, EmailView {
        UserProfile profile;
        SubscriptionResponse follow;
        ParticipantsResponse saved;
        ContactInfoResponse privacy;
        GenericResponse deactivated;

        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public void showError() { shown.add("error"); }
        @Override public void showEmptyState() { shown.add("empty"); }
        @Override public void showData(UserProfile post) { profile = post; shown.add("profile"); }
        @Override public void showMessage(String message) { shown.add(message); }
        @Override public void showFailure() { shown.add("failure"); }
        @Override public void showProfile(SubscriptionResponse post) { follow = post; shown.add("unfollowed"); }
        @Override public void showSettings(SubscriptionResponse post) { follow = post; shown.add("followed"); }
        @Override public void onUnauthorized() { shown.add("unauthorized"); }
        @Override public void onUploadFailed() { shown.add("upload failed"); }
        @Override public void onPhotoUploaded(ParticipantsResponse response) { saved = response; shown.add("saved"); }
        @Override public void onUpdateFailed() { shown.add("update failed"); }
        @Override public void onNameUpdated(ContactInfoResponse response) { privacy = response; shown.add("privacy"); }
        @Override public void showError(String errorMessage) { shown.add(errorMessage); }
        @Override public void onRequestFailed() { shown.add("request failed"); }
        @Override public void onResponse(GenericResponse response) { deactivated = response; shown.add("deactivated"); }
    }

    @Test
    public void ownProfileAndAnotherUsersProfileWithFollow() {
        String other = server.store().addUser("254700000001", "KEN", "other@mail.example", "secret2", "Amina", "Odhiambo").slug;
        Screen screen = new Screen();
        ProfilePresenter presenter = new ProfilePresenter();
        presenter.attachView(screen);

        presenter.requestRemove(AppConstants.BEARER_PREFIX + token);
        StubSession.waitFor(() -> screen.profile != null);
        assertEquals("First", screen.profile.firstName);

        presenter.requestReplace(AppConstants.BEARER_PREFIX + token, other);
        StubSession.waitFor(() -> screen.follow != null);
        assertEquals("[profile, followed]", shown.toString());

        screen.profile = null;
        presenter.requestDetails(AppConstants.BEARER_PREFIX + token, other);
        StubSession.waitFor(() -> screen.profile != null);
        assertEquals("Amina", screen.profile.firstName);
        assertEquals(Integer.valueOf(1), screen.profile.followersCount);

        presenter.requestDetails(AppConstants.BEARER_PREFIX + token, "no-such-user");
        StubSession.waitFor(() -> shown.size() == 4);
        assertEquals("User not found", shown.get(3));
    }

    @Test
    public void editedProfileIsSavedAndServedBack() throws Exception {
        Screen screen = new Screen();
        PhotoPresenter presenter = new PhotoPresenter();
        presenter.attachView(screen);
        MultipartBody form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("first_name", "Wanjiru").addFormDataPart("last_name", "Kamau")
                .addFormDataPart("nick_name", "wk").addFormDataPart("dob", "1990-01-02")
                .addFormDataPart("profession", "Baker").build();

        presenter.uploadPhoto(AppConstants.BEARER_PREFIX + token, form);
        StubSession.waitFor(() -> screen.saved != null);
        assertTrue(screen.saved.success);
        assertEquals("Wanjiru", screen.saved.responseBody.firstName);
        assertEquals("Baker", screen.saved.responseBody.profession);

        ProfilePresenter profile = new ProfilePresenter();
        profile.attachView(screen);
        profile.requestRemove(AppConstants.BEARER_PREFIX + token);
        StubSession.waitFor(() -> screen.profile != null);
        assertEquals("Kamau", screen.profile.lastName);
        assertEquals("wk", screen.profile.nickName);

        presenter.uploadPhoto("Bearer not-a-token", form);
        StubSession.waitFor(() -> shown.contains("unauthorized"));
    }

    @Test
    public void privacySettingsShowTheStoredLevels() {
        owner.privacy.put("phone_number", 3);
        owner.privacy.put("email_address", 2);
        Screen screen = new Screen();
        NamePresenter presenter = new NamePresenter();
        presenter.attachView(screen);

        presenter.updateName(AppConstants.BEARER_PREFIX + token);
        StubSession.waitFor(() -> screen.privacy != null);
        assertEquals(3, screen.privacy.responseBody.phoneNumber);
        assertEquals(2, screen.privacy.responseBody.emailAddress);
        assertEquals(1, screen.privacy.responseBody.post);

        presenter.updateName("Bearer expired");
        StubSession.waitFor(() -> shown.contains("unauthorized"));
    }

    /** The request DeleteAccountFragment's continue button sends, and its answer on the screen. */
    private void deactivate(EmailPresenterImpl presenter, String password) {
        JsonObject params = new JsonObject();
        params.addProperty("password", password);
        params.addProperty("reason", "Deactivate");
        ApiClient.getInstance().apiService.deactivateAccount(AppConstants.BEARER_PREFIX + token, params)
                .enqueue(new EmailCallback(new EmailPresenterRegistry(), presenter));
    }

    @Test
    public void deactivationNeedsThePasswordAndEndsTheAccount() throws Exception {
        Screen screen = new Screen();
        EmailPresenterImpl presenter = new EmailPresenterImpl(RuntimeEnvironment.getApplication());
        presenter.attachView(screen);

        deactivate(presenter, "wrong");
        StubSession.waitFor(() -> !shown.isEmpty());
        assertEquals("Wrong password", shown.get(0));
        assertTrue(owner.active);

        deactivate(presenter, "secret1");
        StubSession.waitFor(() -> screen.deactivated != null);
        assertTrue(screen.deactivated.success);
        assertFalse(owner.active);

        JsonObject login = new JsonObject();
        login.addProperty("email", "owner@mail.example");
        login.addProperty("password", "secret1");
        assertEquals("Invalid credentials", session.call("login", null, login).get("responseMessage").getAsString());
    }

    @Test
    public void signInRegistersTheDeviceOnTheChatSide() {
        // Sent as the sign-in ends, before the chat token is stored: answered 401, it goes through
        // once TokenAuthenticator's refresh (login with loginData) brings a token.
        StubSession.waitFor(() -> server.store().devices.containsKey(owner.id));
        assertEquals(SharedPreferenceManager.instance.getStringFromPreference("firebase_token"),
                server.store().devices.get(owner.id).get("deviceToken"));
    }

    @Test
    public void vibraniumRequestIsRefusedWithABadEmailAndKeptWithAGoodOne() {
        // Home's profile button, the own profile's gear, Switch account: the upgrade pages.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.linearProfile).performClick();
        Intent profileTab = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, profileTab).setup().get();
        ProfileMainFragment profile = (ProfileMainFragment) shown(activity);
        StubSession.waitFor(() -> profile.profileData != null);
        activity.findViewById(R.id.profile_settings).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.settings_switchAccount_rel).performClick();
        UpgradeFragment upgrade = (UpgradeFragment) shown(activity);
        StubSession.waitFor(() -> upgrade.kycResponse != null);
        upgrade.viewPager.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        upgrade.viewPager.layout(0, 0, 1000, upgrade.viewPager.getMeasuredHeight());
        upgrade.viewPager.getChildAt(1).findViewById(R.id.upgrade_btn).performClick();

        VibraniumAddressFragment request = (VibraniumAddressFragment) shown(activity);
        // The form's bar names it and has the back arrow its listener serves.
        androidx.appcompat.widget.Toolbar bar = request.getView().findViewById(R.id.vibranium_toobar);
        assertEquals("Wakanda Vibranium", String.valueOf(bar.getTitle()));
        assertTrue(bar.getNavigationIcon() != null);
        request.firstName.setText("First");
        request.lastName.setText("Last");
        request.companyName.setText("Acme Mining");
        request.companyMail.setText("ceo@acme");
        request.btnContinue.performClick();
        StubSession.waitFor(() -> shownText(activity.getWindow().getDecorView(), "The company e-mail is not a valid address"));
        assertTrue(server.store().vibraniumRequests.isEmpty());

        request.companyMail.setText("ceo@acme.example");
        request.btnContinue.performClick();
        StubSession.waitFor(() -> shown(activity) instanceof UpgradeVibraniumMailFragment);
        assertEquals("ceo@acme.example", server.store().vibraniumRequests.get(0).get("company_email").getAsString());
        assertEquals("Acme Mining", server.store().vibraniumRequests.get(0).get("company_name").getAsString());
    }

    @Test
    public void profileSettingsShowTheCountsWithNoLoadingDialogLeft() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)
                .putExtra("goto_settings", true);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        ProfileSettingsFragment settings = (ProfileSettingsFragment) shown(activity);
        StubSession.waitFor(() -> settings.followers.getText().length() > 0);
        assertEquals("0", settings.followers.getText().toString());
        ShadowLooper.idleMainLooper();
        // The loading dialog was opened for the request and is gone with its answer.
        assertTrue(ShadowDialog.getLatestDialog() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static Fragment shown(SettingsActivity activity) {
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Some text view under v shows this text (a snackbar's message, say). */
    private static boolean shownText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shownText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }
}

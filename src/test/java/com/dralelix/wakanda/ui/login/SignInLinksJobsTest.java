package com.dralelix.wakanda.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.GregorianCalendar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.contacts.sync.picker.DatePickerDialog;
import app.ui.chart.UserRepository;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.dralelix.wakanda.testing.StubSession;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.ui.security.SecurityActivity;
import com.dralelix.wakanda.ui.security.correct_number.EditNumberFragment;
import com.dralelix.wakanda.ui.security.onetouch.OneTouchLoginFragment;
import com.dralelix.wakanda.ui.security.onetouch.OneTouchSignUpFragment;
import com.dralelix.wakanda.ui.security.otp.VerifyOtpFragment;
import com.dralelix.wakanda.ui.security.password_change.ChangePasswordFragment;
import com.dralelix.wakanda.ui.security.reset_password.RestPassword;
import com.dralelix.wakanda.ui.sign_up.SignUpActivity;
import com.dralelix.wakanda.ui.sign_up.sign_up_first.SignUpManuallyFragmentOne;
import com.dralelix.wakanda.ui.sign_up.sign_up_second.SignUpManuallyFragmentTwo;
import com.google.gson.JsonObject;
import com.talvotra.service.ChatService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import stub.rest.Store;
import stub.rest.StubServer;

/**
 * The sign-in screen's links, from the launcher: forgot password, one-touch set-up and then
 * one-touch sign-in (each after a logout, with the chat connected) or, without a screen lock, the word
 * that one is needed, the number check of an account whose mobile is not verified, the
 * language picked before sign-in, the Sign up link's date of birth and a mobile number
 * written with its plus.
 */
@RunWith(AppTestRunner.class)
public class SignInLinksJobsTest {

    private StubServer server;
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        user = server.store().addUser("254712345678", "KE", "links@mail.example", "old-pass1", "Link", "User");
        user.mobileVerified = true;
        StubSession.online();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Launcher, then (on a first start) the language step and Start with the permissions granted: the sign-in form. */
    private static LoginActivity signInForm(int language) throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(type, launcher).setup().get();
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        if (shown(screen) instanceof ExploreFragment) {
            // The language step comes on the first start only.
            ExploreFragment explore = (ExploreFragment) shown(screen);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(explore.permissions);
            explore.spinner.setSelection(language);
            tap(screen.findViewById(R.id.startBtn));
        }
        assertTrue(shown(screen) instanceof SigninFragment);
        return screen;
    }

    private static Fragment shown(FragmentActivity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        return screen.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** A tap; ButterKnife's debouncing lets the next one through once the main looper has run. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen the given activity started last. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private <T extends Fragment> T waitShown(FragmentActivity screen, Class<T> type) {
        StubSession.waitFor(() -> type.isInstance(shown(screen)), screen.getSupportFragmentManager().getFragments());
        return type.cast(shown(screen));
    }

    /** Whether a dialog (the blocking "Please wait" one) still stands over the screen the user acts on. */
    private static boolean dialogShowing() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing);
    }

    /** A device with a fingerprint sensor (none enrolled) and a PIN lock screen, or none if not secure. */
    private static void lockScreen(Activity screen, boolean secure) {
        shadowOf(screen.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        KeyguardManager keyguard = (KeyguardManager) screen.getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setIsKeyguardSecure(secure);
        shadowOf(keyguard).setIsDeviceSecure(secure);
        ShadowFingerprintManager fingerprints = Shadow.extract(screen.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
    }

    /**
     * Waits for the device-credential prompt that the screen asks for, and passes it. Robolectric lists every
     * start of a screen among those for a result (plain ones with request code -1): only the prompt counts.
     */
    private static void confirmCredential(Activity screen) {
        ShadowActivity.IntentForResult[] prompt = {null};
        StubSession.waitFor(() -> {
            for (ShadowActivity.IntentForResult next; prompt[0] == null
                    && (next = shadowOf(screen).getNextStartedActivityForResult()) != null; ) {
                if ("android.app.action.CONFIRM_DEVICE_CREDENTIAL".equals(next.intent.getAction())) prompt[0] = next;
            }
            return prompt[0] != null;
        }, screen.getClass().getSimpleName());
        shadowOf(screen).receiveResult(prompt[0].intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The sign-in screen's Forgot password, the account's e-mail, Continue: the code screen. */
    private VerifyOtpFragment forgotPasswordCode() throws Exception {
        LoginActivity form = signInForm(0);
        tap(form.findViewById(R.id.forgotTxt));
        SecurityActivity security = next(form, SecurityActivity.class);
        RestPassword reset = waitShown(security, RestPassword.class);
        reset.ll_email.setText("links@mail.example");
        tap(security.findViewById(R.id.btn_continue));
        VerifyOtpFragment otp = waitShown(security, VerifyOtpFragment.class);
        return otp;
    }

    @Test
    public void forgotPasswordSetsANewPasswordAfterTheOtp() throws Exception {
        VerifyOtpFragment otp = forgotPasswordCode();
        SecurityActivity security = (SecurityActivity) otp.getActivity();
        otp.otpView.setOTP(server.store().pendingOtp(user.mobile));
        tap(otp.getView().findViewById(R.id.btn_verify));
        ChangePasswordFragment change = waitShown(security, ChangePasswordFragment.class);
        assertFalse(dialogShowing());

        change.passwordEdt.setText("new-pass22");
        change.confrmEdt.setText("new-pass22");
        tap(change.getView().findViewById(R.id.btn_changePassword));
        StubSession.waitFor(() -> "new-pass22".equals(user.password));
    }

    @Test
    public void theCodeScreenCountsDownToResendAndOffersSupportAtTheThirdResend() throws Exception {
        VerifyOtpFragment otp = forgotPasswordCode();
        TextView timer = otp.getView().findViewById(R.id.txt_timer);
        View resend = otp.getView().findViewById(R.id.ll_resend);

        for (int resent = 0; resent < 2; resent++) {
            // A code is on its way: the countdown runs and the resend link waits for it.
            StubSession.waitFor(() -> timer.getVisibility() == View.VISIBLE, timer.getText());
            assertFalse(dialogShowing());
            assertTrue(timer.getText().toString(), timer.getText().toString().matches("\\d+ min \\d+ sec"));
            assertEquals(View.GONE, resend.getVisibility());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            assertEquals(View.GONE, timer.getVisibility());
            assertEquals(View.VISIBLE, resend.getVisibility());
            String before = server.store().pendingOtp(user.mobile);
            tap(resend);
            StubSession.waitFor(() -> !java.util.Objects.equals(before, server.store().pendingOtp(user.mobile)));
        }
        StubSession.waitFor(() -> timer.getVisibility() == View.VISIBLE, timer.getText());
        assertFalse(dialogShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        tap(resend);
        assertEquals("Contact support", timer.getText().toString());
        assertEquals(View.GONE, resend.getVisibility());
    }

    @Test
    public void oneTouchSetUpThenTheSignInScreenSignsInWithOneTouch() throws Exception {
        // Signed in with e-mail and password, then logged out: one-touch is set up from the sign-in screen.
        StubSession session = new StubSession(server);
        session.signIn(session.login("links@mail.example", "old-pass1"));
        logOut();
        LoginActivity form = signInForm(0);
        lockScreen(form, true);
        tap(form.findViewById(R.id.btn_fingerprint));
        SecurityActivity security = next(form, SecurityActivity.class);
        assertTrue(shown(security) instanceof OneTouchSignUpFragment);

        tap(security.findViewById(R.id.btn_continue));
        confirmCredential(security);
        OneTouchLoginFragment login = waitShown(security, OneTouchLoginFragment.class);
        login.emailEdtTxt.setText("links@mail.example");
        login.passwordEdtTxt.setText("old-pass1");
        tap(login.getView().findViewById(R.id.btn_continue));
        // The prompt comes once the sign-in's and the profile's answers are stored.
        confirmCredential(security);
        // The set-up signs the same user in again: home, with the chat connected.
        homeWithTheChat(security);
        // Logged out again, the sign-in screen's one-touch signs in with what set-up kept.
        logOut();
        LoginActivity again = signInForm(0);
        lockScreen(again, true);
        tap(again.findViewById(R.id.btn_fingerprint));
        confirmCredential(again);
        homeWithTheChat(again);
        UserRepository users = new UserRepository(again);
        JsonObject check = new JsonObject();
        check.addProperty("password", "old-pass1");
        // The token is a live session of the stand-in (not "Unauthenticated").
        assertEquals("Set up your security questions first",
                new StubSession(server).call("verifyPassword", users.getUser().accessToken, check).get("responseMessage").getAsString());
    }

    @Test
    public void aDeviceWithoutAScreenLockIsToldSoAtOneTouchSetUp() throws Exception {
        StubSession session = new StubSession(server);
        session.signIn(session.login("links@mail.example", "old-pass1"));
        logOut();
        LoginActivity form = signInForm(0);
        lockScreen(form, false);
        tap(form.findViewById(R.id.btn_fingerprint));
        TextView message = form.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(form.getString(R.string.no_security_done), message.getText().toString());
        // The set-up screen does not open.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    /** Home's drawer Log out, confirmed: the chat server has the user offline and the sign-in screen opens. */
    private void logOut() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StubSession.logOutDialog(home).findViewById(R.id.ll_confirm).performClick();
        ChatStub chat = StubSession.chat();
        chat.waitFor(() -> !online(chat), "the user offline");
        StubSession.signInOpened(home);
    }

    /** The screen opens home, and the chat service signs the user in to the chat server. */
    private void homeWithTheChat(Activity screen) throws Exception {
        ChatStub chat = StubSession.chat();
        boolean[] home = {false};
        chat.waitFor(() -> {
            for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
                home[0] |= new ComponentName(screen, HomeActivity.class).equals(next.getComponent());
            }
            return home[0] && ChatService.isConnectedAndAuthenticated() && online(chat);
        }, new Object() {
            @Override public String toString() { return home[0] + " " + ShadowToast.getTextOfLatestToast(); }
        });
    }

    private boolean online(ChatStub chat) {
        try {
            return chat.server.isOnline(user.mobile);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void anUnverifiedNumberIsCheckedWithAnOtpAtSignIn() throws Exception {
        user.mobileVerified = false;
        LoginActivity form = signInForm(0);
        ((EditText) form.findViewById(R.id.emailEdtTxt)).setText("links@mail.example");
        ((EditText) form.findViewById(R.id.passwordEdtTxt)).setText("old-pass1");
        tap(form.findViewById(R.id.btn_continue));
        StubSession.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        SecurityActivity security = next(form, SecurityActivity.class);
        EditNumberFragment number = waitShown(security, EditNumberFragment.class);

        number.codePicker.setCountryForNameCode("KE");
        number.edtMobile.setText("0712345678");
        tap(security.findViewById(R.id.btn_verify));
        VerifyOtpFragment otp = waitShown(security, VerifyOtpFragment.class);
        otp.otpView.setOTP(server.store().pendingOtp(user.mobile));
        tap(otp.getView().findViewById(R.id.btn_verify));
        StubSession.waitFor(() -> user.mobileVerified);
    }

    @Test
    public void theLanguagePickedFirstIsTheSignInFormsLanguage() throws Exception {
        LoginActivity form = signInForm(1);
        tap(form.findViewById(R.id.btn_continue));
        TextView message = form.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Introduce tu correo electrónico", message.getText().toString());
    }

    /** Sign-up's date of birth: the picker on the given day, OK; what the field then shows. */
    private static String pickDateOfBirth(SignUpActivity signUp, Calendar day) {
        tap(signUp.findViewById(R.id.edt_dob));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        return ((TextView) signUp.findViewById(R.id.edt_dob)).getText().toString();
    }

    @Test
    public void signUpTakesADateOfBirthOfSixteenAndRefusesAYoungerOne() throws Exception {
        LoginActivity form = signInForm(0);
        tap(form.findViewById(R.id.signUpTxt));
        SignUpActivity signUp = next(form, SignUpActivity.class);
        assertTrue(shown(signUp) instanceof SignUpManuallyFragmentOne);
        SimpleDateFormat shownAs = new SimpleDateFormat("MMM dd, yyyy");
        Calendar sixteenToday = Calendar.getInstance();
        sixteenToday.add(Calendar.YEAR, -16);
        // 16, and 17 on New Year's Eve of this year.
        Calendar bornOnNewYearsEve = new GregorianCalendar(Calendar.getInstance().get(Calendar.YEAR) - 17, Calendar.DECEMBER, 31);
        Calendar sixteenNextMonth = (Calendar) sixteenToday.clone();
        sixteenNextMonth.add(Calendar.MONTH, 1);

        assertEquals(shownAs.format(sixteenToday.getTime()), pickDateOfBirth(signUp, sixteenToday));
        assertEquals(shownAs.format(bornOnNewYearsEve.getTime()), pickDateOfBirth(signUp, bornOnNewYearsEve));
        assertEquals("", pickDateOfBirth(signUp, sixteenNextMonth));
        TextView message = signUp.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(signUp.getString(R.string.age_limit_msg), message.getText().toString());
    }

    @Test
    public void signUpTakesAMobileNumberWrittenWithItsPlus() throws Exception {
        LoginActivity form = signInForm(0);
        tap(form.findViewById(R.id.signUpTxt));
        SignUpActivity signUp = next(form, SignUpActivity.class);
        SignUpManuallyFragmentOne one = (SignUpManuallyFragmentOne) shown(signUp);
        one.edtFirstName.setText("Amina");
        one.edtLastName.setText("Otieno");
        one.edtNickName.setText("amina");
        one.edtEmail.setText("amina@mail.example");
        tap(signUp.findViewById(R.id.btn_continue));
        SignUpManuallyFragmentTwo two = waitShown(signUp, SignUpManuallyFragmentTwo.class);
        StubSession.waitFor(() -> two.currencySpinner.getAdapter() != null && two.currencySpinner.getAdapter().getCount() > 0);
        assertFalse(dialogShowing());
        two.currencySpinner.setSelection(0);
        two.ccpUser.setCountryForNameCode("KE");
        two.edtMobile.setText("+254722000111");
        two.edtNewPassword.setText("new-pass22");
        two.edtConfirmPassword.setText("new-pass22");
        tap(two.getView().findViewById(R.id.btn_continue));
        StubSession.waitFor(() -> two.privacyBottomSheet.isShowing(), new Object() {
            @Override public String toString() {
                TextView message = signUp.findViewById(com.google.android.material.R.id.snackbar_text);
                return message == null ? "no message" : message.getText().toString();
            }
        });

        View sheet = two.privacyBottomSheetView;
        ((android.widget.CheckBox) sheet.findViewById(R.id.mobile_check_box)).setChecked(true);
        ((android.widget.CheckBox) sheet.findViewById(R.id.terms_check_box)).setChecked(true);
        ((android.widget.CheckBox) sheet.findViewById(R.id.wallet_check_box)).setChecked(true);
        tap(sheet.findViewById(R.id.bt_accept));
        StubSession.waitFor(() -> server.store().findUser("254722000111") != null);
    }
}

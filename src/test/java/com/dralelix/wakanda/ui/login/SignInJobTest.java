package com.dralelix.wakanda.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import app.ui.chart.UserRepository;

import com.dralelix.wakanda.R;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.dralelix.wakanda.testing.StubSession;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.talvotra.service.ChatService;
import com.talvotra.utils.SharedPreferenceManager;

import org.jivesoftware.smack.SASLAuthentication;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.rest.StubServer;
import stub.xmpp.ChatServer;

/**
 * Sign-in from the launcher: a new user of the REST stand-in types e-mail and password on the
 * sign-in screen and lands on HomeActivity, signed in to the chat server with the chat credentials
 * and settings the sign-in brought (chat_data, users/config), the profile step done.
 */
@RunWith(AppTestRunner.class)
public class SignInJobTest {

    private StubServer rest;
    private ChatStub chat;

    @Before
    public void setUp() throws Exception {
        rest = StubServer.startForApp();
        chat = new ChatStub();
    }

    @After
    public void tearDown() {
        chat.stop();
        rest.stop();
    }

    @Test
    public void signInWithEmailAndPasswordReachesHomeWithTheChatConnected() throws Exception {
        StubSession session = new StubSession(rest);
        String token = session.account("ada@mail.example", "s3cret!");
        String mobile = rest.store().findUser("ada@mail.example").mobile;

        session.signIn(token);

        SharedPreferenceManager prefs = SharedPreferenceManager.instance;
        assertTrue(prefs.getBooleanFromPreference("is_logged_in"));
        assertEquals("First Last", prefs.getStringFromPreference("profile_name"));
        assertEquals(mobile + "@" + ChatServer.DOMAIN, ChatService.connection.getUser().asBareJid().toString());
        assertEquals(1, chat.server.sessions(mobile).size());
        assertEquals("ada@mail.example", new UserRepository(RuntimeEnvironment.getApplication()).getUser().email);
        assertTrue(Robolectric.buildActivity(HomeActivity.class).setup().get().getWindow().getDecorView().isShown());
    }

    @Test
    public void theChatSignInLeavesDigestMd5OutAndScramIn() throws Exception {
        StubSession session = new StubSession(rest);
        session.signIn(session.account("ada@mail.example", "s3cret!"));

        assertTrue(SASLAuthentication.getBlacklistedSASLMechanisms().contains("DIGEST-MD5"));
        assertFalse(SASLAuthentication.getBlacklistedSASLMechanisms().contains("SCRAM-SHA-1"));
    }

    @Test
    public void signInAnsweredWithAnErrorPageShowsTheServerError() throws Exception {
        new StubSession(rest).account("ada@mail.example", "s3cret!");
        rest.answerNextWithPage("login", 428, "<html><body><h1>428 Precondition Required</h1></body></html>");

        continueOnSignInScreen("ada@mail.example", "s3cret!");
    }

    @Test
    public void signInAnsweredWithAnEmptyErrorShowsTheServerError() throws Exception {
        new StubSession(rest).account("ada@mail.example", "s3cret!");
        rest.answerNextWithPage("login", 502, "");

        continueOnSignInScreen("ada@mail.example", "s3cret!");
    }

    @Test
    public void chatSettingsAnsweredWithAServerErrorTakeThePleaseWaitDialogDown() throws Exception {
        StubSession session = new StubSession(rest);
        session.user(session.account("ada@mail.example", "s3cret!")).mobileVerified = true;
        rest.answerNextWithPage("users/config", 500,
                "{\"code\":500,\"success\":false,\"status\":500,\"message\":\"Server error\"}");

        StubSession.online();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup();
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ChatStub.continueOnSignInForm(screen, "ada@mail.example", "s3cret!");

        // The chat data came (is_logged_in) and the dialog shown for the chat settings is gone.
        StubSession.waitFor(() -> SharedPreferenceManager.instance.getBooleanFromPreference("is_logged_in")
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing), "the dialog still up");
    }

    /**
     * From the launcher to the sign-in screen, the e-mail and password typed, Continue; waits for
     * the server-error toast and checks that the sign-in screen stays (no HomeActivity).
     */
    private static void continueOnSignInScreen(String email, String password) throws Exception {
        StubSession.online();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup();
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        SigninFragment form = ChatStub.continueOnSignInForm(screen, email, password);

        String error = app.getString(R.string.server_error_msg);
        StubSession.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()), "toast " + ShadowToast.getTextOfLatestToast());
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertFalse(HomeActivity.class.getName().equals(started.getComponent().getClassName()));
        }
        assertTrue(form.getView().findViewById(R.id.btn_continue).isShown());
    }
}

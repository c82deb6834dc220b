package com.dralelix.wakanda.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;


import com.dralelix.wakanda.R;
import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.dralelix.wakanda.testing.StubSession;
import com.dralelix.wakanda.ui.login.LoginActivity;
import com.talvotra.utils.SharedPreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.rest.StubServer;

/**
 * Log out from home: the drawer's entry asks in the logout dialog; the chat logout, then the session logout against the REST stand-in; the
 * login flags are cleared and sign-in opens as the only screen; signing in again connects the chat.
 */
@RunWith(AppTestRunner.class)
public class LogoutTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theDrawersLogOutAsksFirstAndItsConfirmLogsOut() throws Exception {
        StubSession session = new StubSession(server);
        String token = session.account("ada@mail.example", "s3cret!");
        session.signIn(token);
        String mobile = session.user(token).mobile;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Dialog dialog = StubSession.logOutDialog(home);
        assertEquals(home.getString(R.string.logout_dialog_msg), ((TextView) dialog.findViewById(R.id.ll_hide_post)).getText().toString());
        TextView confirm = dialog.findViewById(R.id.ll_confirm);
        assertEquals(home.getString(R.string.log_out), confirm.getText().toString());
        confirm.performClick();
        StubSession.waitFor(() -> home.isFinishing() && !SharedPreferenceManager.instance.getBooleanFromPreference("is_logged_in"));
        assertFalse(SharedPreferenceManager.instance.getBooleanFromPreference("is_profile_logged"));
        assertTrue(SharedPreferenceManager.instance.getBooleanFromPreference("is_logout"));
        // The chat server answers the app's closing stream: the user is offline at once, not
        // after the app's 20 s reply timeout.
        long loggedOut = System.currentTimeMillis();
        ChatStub chat = StubSession.chat();
        chat.waitFor(() -> !online(chat, mobile), "the user offline");
        assertTrue(System.currentTimeMillis() - loggedOut < 10000);

        // The logout opens the sign-in screen; the same user signs in again (in the same
        // process) and reaches home with the chat connected.
        Intent[] signIn = new Intent[1];
        StubSession.waitFor(() -> {
            for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
                if (LoginActivity.class.getName().equals(next.getComponent().getClassName())) signIn[0] = next;
            }
            return signIn[0] != null;
        });
        assertTrue((signIn[0].getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        session.signIn(token);
        assertTrue(online(chat, mobile));
        assertTrue(SharedPreferenceManager.instance.getBooleanFromPreference("is_logged_in"));
    }

    private static boolean online(ChatStub chat, String mobile) {
        try {
            return chat.server.isOnline(mobile);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}

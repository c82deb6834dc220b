package com.dralelix.wakanda.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.ui.chart.UserRepository;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.dralelix.wakanda.testing.StubSession;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.talvotra.service.ChatService;
import com.talvotra.utils.SharedPreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.rest.StubServer;
import stub.xmpp.ChatServer;

/**
 * A1 sign-in from the launcher: a new user of the REST stand-in types e-mail and password on the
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
}

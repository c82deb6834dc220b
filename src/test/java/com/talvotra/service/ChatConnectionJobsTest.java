package com.talvotra.service;

import static org.junit.Assert.assertEquals;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.dralelix.wakanda.testing.StubSession;
import com.talvotra.utils.SharedPreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import stub.xmpp.ChatServer;

/**
 * The sign-in's chat settings (users/config, which LoginActivity asks for after the sign-in)
 * start ChatService with "com.contus.login"; the service prepares the Smack connection
 * (PrepareConnectionCoroutine), connects to the chat server named by the app's settings, logs in
 * and stays online (connecting again after the server drops it: ChatReconnectJobTest).
 */
@RunWith(AppTestRunner.class)
public class ChatConnectionJobsTest {

    private static final String MOBILE = "254711000001";

    private ChatStub chat;

    @Before
    public void setUp() throws Exception {
        chat = new ChatStub();
    }

    @After
    public void tearDown() {
        chat.stop();
    }

    @Test
    public void theSignInConnectsTheChatServiceWhichStaysOnline() throws Exception {
        chat.account(MOBILE, "secret-1", "Ann");

        chat.signIn(MOBILE, "secret-1");

        // The chat settings came with the sign-in (users/config), and the service signed in with them.
        assertEquals(System.getProperty("wakanda.xmpp.host"),
                SharedPreferenceManager.instance.getStringFromPreference("xmppHost"));
        assertEquals(ChatServer.ADMIN + "@" + ChatServer.DOMAIN, SharedPreferenceManager.instance.getStringFromPreference("adminUser"));
        StubSession.waitFor(() -> online(MOBILE) && ChatService.isConnectedAndAuthenticated(), "not signed in");
        assertEquals(MOBILE + "@" + ChatServer.DOMAIN, ChatService.connection.getUser().asBareJid().toString());

        assertEquals(1, chat.server.sessions(MOBILE).size());
    }

    private boolean online(String user) {
        try {
            return chat.server.isOnline(user);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}

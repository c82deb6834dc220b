package com.talvotra.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.util2.AppUtilsKt;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.dralelix.wakanda.testing.StubSession;
import com.dralelix.wakanda.ui.login.LoginActivity;
import com.talvotra.utils.SharedPreferenceManager;
import com.talvotra.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stub.xmpp.ChatServer;

/**
 * M1: the chat login reply that LoginActivity handles starts ChatService with "com.contus.login";
 * the service prepares the Smack connection (PrepareConnectionCoroutine), connects to the chat
 * server named by the app's settings, logs in and stays online (connecting again after the server
 * drops it: ChatReconnectJobTest).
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

    /** The chat server's configuration reply (users/config), encrypted with the user's key as the app reads it. */
    private static String configReply(String mobile) throws Exception {
        JSONObject config = new JSONObject()
                .put("adminUser", ChatStub.ADMIN).put("videoLimit", "30").put("audioLimit", "60")
                .put("liveStreamingSignalServer", "").put("isLiveStreamingEnabled", false)
                .put("xmppDomain", System.getProperty("wakanda.xmpp.domain"))
                .put("xmppHost", System.getProperty("wakanda.xmpp.host"))
                .put("xmppPort", System.getProperty("wakanda.xmpp.port"))
                .put("signalServerDomain", "").put("stuns", new JSONArray()).put("turns", new JSONArray())
                .put("googleTranslate", "").put("pinExpireDays", "30").put("pinTimeOut", "5");
        return new JSONObject().put("status", "200")
                .put("data", AppUtilsKt.encryptAes(config.toString(), Utils.keyText(mobile, 3))).toString();
    }

    @Test
    public void theLoginReplyConnectsTheChatServiceWhichStaysOnline() throws Exception {
        chat.account(MOBILE, "secret-1", "Ann");
        ChatStub.storeLogin(MOBILE, "secret-1");
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        screen.secretKey = Utils.keyText(MOBILE, 3);

        screen.handleLoginResponse(configReply(MOBILE));

        Intent login = shadowOf(screen).getNextStartedService();
        assertEquals("com.contus.login", login.getAction());
        assertEquals(System.getProperty("wakanda.xmpp.host"),
                SharedPreferenceManager.instance.getStringFromPreference("xmppHost"));
        chat.deliver(login);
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

package com.dralelix.wakanda.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.talvotra.service.ChatService;
import com.talvotra.utils.SharedPreferenceManager;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stub.xmpp.ChatServer;

/**
 * Test helper over the XMPP stand-in (stub.xmpp.ChatServer): starts it with the app's chat settings
 * pointed at it, signs a user in the way the app does after its chat login reply (the preferences
 * LoginActivity stores, then ChatService started with "com.contus.login") and hands the app's
 * ChatService intents to the service as the system would.
 */
public final class ChatStub {
    /** The admin account the login reply names (the app fetches its vCard after signing in). */
    public static final String ADMIN = "admin";

    public final ChatServer server;
    private ServiceController<ChatService> service;

    public ChatStub() throws Exception {
        server = ChatServer.startForApp();
        server.addUser(ADMIN, "admin-password");
    }

    /** Makes an account on the server with a display name (its vCard nickName). */
    public String account(String mobile, String password, String nickName) throws Exception {
        String jid = server.addUser(mobile, password);
        server.setVcard(mobile, "nickName", nickName);
        server.setVcard(mobile, "mobileNumber", mobile);
        return jid;
    }

    /** Stores what LoginActivity stores for a signed-in chat user (handleChatData + handleLoginResponse). */
    public static void storeLogin(String mobile, String password) {
        SharedPreferenceManager prefs = SharedPreferenceManager.instance;
        prefs.storeStringInPreference("username", mobile);
        prefs.storeStringInPreference("mobile_number", mobile);
        prefs.storeStringInPreference("password", password);
        prefs.storeBooleanInPreference("is_logged_in", true);
        prefs.storeBooleanInPreference("is_logout", false);
        prefs.storeStringInPreference("sender_user_jid", mobile + "@" + ChatServer.DOMAIN);
        prefs.storeStringInPreference("adminUser", ADMIN + "@" + ChatServer.DOMAIN);
    }

    /** Hands an intent the app sent to ChatService to the service, creating it on first use. */
    public ChatService deliver(Intent intent) {
        if (service == null) {
            service = Robolectric.buildService(ChatService.class, intent).create();
        }
        service.withIntent(intent).startCommand(0, 1);
        return service.get();
    }

    /** Hands every intent the app has sent to ChatService since the last call to the service. */
    public void runChatService() {
        Intent request;
        while ((request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (ChatService.class.getName().equals(request.getComponent().getClassName())) {
                deliver(request);
            }
        }
    }

    /** Signs an account in: stored login, "com.contus.login" to ChatService, then waits until online. */
    public ChatService signIn(String mobile, String password) {
        storeLogin(mobile, password);
        ChatService chat = deliver(new Intent(RuntimeEnvironment.getApplication(), ChatService.class)
                .setAction("com.contus.login"));
        // The first login in a JVM loads Smack and TLS: it may take longer than StubSession's wait
        // (up to 30 s in all).
        long end = System.currentTimeMillis() + 20000;
        while (!signedIn(mobile) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        StubSession.waitFor(() -> signedIn(mobile), "chat login of " + mobile);
        return chat;
    }

    /** The service's connection is this account's, authenticated, and the server has its session. */
    private boolean signedIn(String mobile) {
        XMPPTCPConnection connection = ChatService.connection;
        try {
            return ChatService.isConnectedAndAuthenticated() && connection != null && connection.getUser() != null
                    && connection.getUser().asBareJid().toString().equals(server.jid(mobile)) && server.isOnline(mobile);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Ends the service's connection and the server (a next test starts afresh, as a new process would). */
    public void stop() {
        XMPPTCPConnection connection = ChatService.connection;
        if (service != null) {
            service.destroy();
        }
        if (connection != null) {
            connection.disconnect();
        }
        ChatService.connection = null;
        server.stop();
    }
}

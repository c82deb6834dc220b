package com.dralelix.wakanda.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import app.chat.store.DataCleaner;

import com.talvotra.service.ChatService;
import com.talvotra.utils.SharedPreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stub.xmpp.ChatServer;

/**
 * Test helper over the XMPP stand-in (stub.xmpp.ChatServer): starts it with the app's chat settings
 * pointed at it, signs a user in the way the app does after its chat login reply (the preferences
 * LoginActivity stores, then ChatService started with "com.contus.login") and hands the app's
 * ChatService intents (and those of other services a test runs) to the service as the system would;
 * friends' phones are other clients of the server.
 */
public final class ChatStub {
    /** The admin account the login reply names (the app fetches its vCard after signing in). */
    public static final String ADMIN = "admin";

    public final ChatServer server;
    private ServiceController<ChatService> service;
    private final Map<String, Service> services = new HashMap<>();
    private final List<XMPPTCPConnection> phones = new ArrayList<>();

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

    /** Makes the contacts the account's friends on the server (its roster and friend list). */
    public void befriend(String mobile, String... contacts) {
        for (String contact : contacts) {
            server.addContact(mobile, contact);
            server.account(mobile).friends.add(server.jid(contact));
        }
    }

    /** A friend's phone: another client of the server, signed in; what passes the filter goes to got. */
    public <S extends Stanza> XMPPTCPConnection phone(String mobile, String password, StanzaFilter filter, List<? super S> got)
            throws Exception {
        for (int attempt = 1; ; attempt++) {
            XMPPTCPConnection phone = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                    .setXmppDomain(ChatServer.DOMAIN)
                    .setHost(System.getProperty("wakanda.xmpp.host"))
                    .setPort(Integer.parseInt(System.getProperty("wakanda.xmpp.port")))
                    .setUsernameAndPassword(mobile, password).setResource("phone").build());
            // Its requests wait as long as StubSession.waitFor (a slow machine answers late).
            phone.setReplyTimeout(20000);
            if (filter != null) {
                phone.addAsyncStanzaListener(stanza -> got.add((S) stanza), filter);
            }
            phones.add(phone);
            try {
                phone.connect().login();
                return phone;
            } catch (SmackException.NoResponseException e) {
                // Under load the stand-in's STARTTLS (MINA 2.0.2's SSL filter) can stall a
                // handshake; a second phone connects afresh.
                phone.disconnect();
                if (attempt == 2) throw e;
            }
        }
    }

    /** A friend's phone that listens for nothing. */
    public XMPPTCPConnection phone(String mobile, String password) throws Exception {
        return phone(mobile, password, null, null);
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

    /** Start requests for the service's class go to it too (runChatService, waitFor). */
    public <S extends Service> S run(S other) {
        services.put(other.getClass().getName(), other);
        return other;
    }

    /** Hands every intent the app has sent to ChatService (or a service run(...) names) since the last call to it. */
    public void runChatService() {
        Intent request;
        while ((request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = request.getComponent().getClassName();
            if (ChatService.class.getName().equals(name)) {
                deliver(request);
            } else if (services.containsKey(name)) {
                services.get(name).onStartCommand(request, 0, 1);
            }
        }
    }

    /** Hands the app's start requests on (runChatService), as the system does, until done. */
    public void waitFor(BooleanSupplier done, Object shown) {
        StubSession.waitFor(() -> {
            runChatService();
            return done.getAsBoolean();
        }, shown);
    }

    /**
     * Has ChatService fetch the roster ("com.contus.getroster") and waits until the app keeps these
     * contacts (the roster row, then their vCard, written one after the other on ChatService's thread).
     */
    public void fetchRoster(String... jids) {
        deliver(new Intent(RuntimeEnvironment.getApplication(), ChatService.class).setAction("com.contus.getroster"));
        waitFor(() -> Arrays.stream(jids).allMatch(jid -> DataCleaner.rosterRepository.getRosterByJid(jid) != null
                && DataCleaner.vcardRepository.getVcardByJid(jid) != null), "the roster");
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

    /** Ends the phones, the service's connection and the server (a next test starts afresh, as a new process would). */
    public void stop() {
        for (XMPPTCPConnection phone : phones) {
            phone.disconnect();
        }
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

package com.talvotra.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.dralelix.wakanda.testing.StubSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Reconnect: the chat server drops the signed-in connection; the service sees it closed; when
 * the network is back, the manifest's connectivity receiver (ApplicationStateReceiver) asks
 * ChatService to reconnect, and the app is signed in on the server again.
 */
@RunWith(AppTestRunner.class)
public class ChatReconnectJobTest {

    private static final String MOBILE = "254711000911";

    private ChatStub chat;

    @Before
    public void setUp() throws Exception {
        chat = new ChatStub();
    }

    @After
    public void tearDown() {
        chat.stop();
    }

    private boolean online() {
        try {
            return chat.server.isOnline(MOBILE);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void afterAServerDropTheNetworkReceiverSignsTheServiceInAgain() throws Exception {
        chat.account(MOBILE, "secret-1", "Ann");
        chat.signIn(MOBILE, "secret-1");
        StubSession.online();

        chat.server.dropConnections(MOBILE);
        // The service sees the drop (Smack's own retry waits 5 s; the network receiver acts first).
        StubSession.waitFor(() -> !online() && !ChatService.isConnectedAndAuthenticated(), "still connected after the drop");

        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedService() != null) {
            // requests started before the drop are not the reconnect
        }
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent reconnect = shadowOf(app).getNextStartedService();
        assertEquals("com.contus.reconnect", reconnect.getAction());
        chat.deliver(reconnect);
        StubSession.waitFor(() -> online() && ChatService.isConnectedAndAuthenticated(), "not signed in again");
    }
}

package com.misarel.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.call.CallManager;
import app.chat.store.DataCleaner;
import app.chat.xmpp.ChatMessageListener;
import app.chat.xmpp.XmppChatManager;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.dralelix.wakanda.testing.StubSession;
import com.dralelix.wakanda.utils.MyMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.misarel.activities.AudioCallActivity;
import com.talvotra.AppLifecycleListener;
import com.talvotra.model.CallLogs;
import com.talvotra.service.ChatService;
import com.talvotra.utils.SharedPreferenceManager;

import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import stub.rest.Store;
import stub.rest.StubServer;

/**
 * Incoming call branches, with the call messages the chat connection hands to ChatService's call
 * handling and the app's answers going over the REST stand-in (no signed-in chat connection; the
 * ring-and-answer job over the chat stand-in is IncomingCallOverChatJobTest). Declining the ringing
 * call tells the caller BUSY and closes the screen; a second call while one rings is answered
 * ENGAGED and logged as missed; a caller who hangs up before the answer closes the ring screen and
 * leaves a missed call; a call pushed to the app's messaging service rings too.
 */
@RunWith(AppTestRunner.class)
public class IncomingCallJobsTest {
    private StubServer server;
    private Application app;
    private String me;
    private String ann;
    private String bob;
    private String annToken;
    private String bobToken;
    private ChatService chatService;
    private WebRtcCallService callService;
    private int startId;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        StubSession session = new StubSession(server);
        String token = session.account("k2@example.test", "secret1");
        annToken = session.account("k2ann@example.test", "secret1");
        bobToken = session.account("k2bob@example.test", "secret1");
        app = RuntimeEnvironment.getApplication();
        // Ann and Bob are the user's chat friends; the user signed in through the sign-in screen and
        // the app fetched them into its contacts; the phone's chat connection has ended since.
        ChatStub chat = StubSession.chat();
        String mobile = session.user(token).mobile;
        chat.account(mobile, "secret1", "Kay");
        ann = chat.account(session.user(annToken).mobile, "secret1", "Ann");
        bob = chat.account(session.user(bobToken).mobile, "secret1", "Bob");
        chat.befriend(mobile, ann, bob);
        session.signIn(token);
        chat.fetchRoster(ann, bob);
        ChatService.connection.disconnect();
        me = SharedPreferenceManager.instance.getUserJidFromPreference();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE);
        StubSession.online();
        // The phone is locked, as when a call comes in: the call screen shows over the lock screen.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        // No screen is open as the call comes (an earlier test's call screen was): the app is in
        // the background.
        AppLifecycleListener.isAppInForeground = false;
        chatService = Robolectric.buildService(ChatService.class).create().get();
        callService = Robolectric.buildService(WebRtcCallService.class).create().get();
    }

    @After
    public void tearDown() {
        CallManager.resetCallState();
        server.stop();
    }

    /** The caller's app opens the call on the server (its CALLING to this user), which reaches the app over chat. */
    private void call(String callerToken, String caller, String room) throws Exception {
        call(callerToken, caller, room, true);
    }

    /** ...or, without overChat, as a push (the test hands it to the messaging service). */
    private void call(String callerToken, String caller, String room, boolean overChat) throws Exception {
        String body = "{\"roomId\":\"" + room + "\",\"callMode\":\"onetoone\",\"callType\":\"audio\",\"callStatus\":\"CALLING\","
                + "\"callFrom\":\"" + caller + "/phone\",\"users\":[\"" + me + "\"]}";
        Request request = new Request.Builder().url(server.baseUrl() + "users/calls/mediacall")
                .header("Authorization", "Bearer " + callerToken)
                .put(RequestBody.create(MediaType.parse("application/json"), body)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(200, response.code());
        }
        if (overChat) {
            stanza(caller, room, "CALLING", "open");
        }
    }

    /** The chat connection hands a call message stanza to the app's listener. */
    private void stanza(String caller, String room, String status, String session) throws Exception {
        XmppChatManager hub = new XmppChatManager();
        hub.registerProviders();
        hub.meetingListener = chatService;
        Message message = PacketParserUtils.parseStanza("<message from='" + caller + "/phone' to='" + me + "/app' type='chat' id='"
                + room + status + "'><mediacall xmlns='urn:xmpp:call' room_id='" + room + "' call_mode='onetoone' call_type='audio' call_time='"
                + System.currentTimeMillis() * 1000 + "' call_status='" + status + "' session_status='" + session + "'><user>" + me
                + "</user></mediacall></message>");
        new ChatMessageListener(hub, null).processStanza(message);
    }

    /** Hands the call service the next start request of the given action, as the system does. */
    private void deliver(String action) {
        Intent[] next = new Intent[1];
        StubSession.waitFor(() -> {
            Intent intent = shadowOf(app).getNextStartedService();
            if (intent != null && WebRtcCallService.class.getName().equals(intent.getComponent().getClassName())
                    && action.equals(intent.getStringExtra("extra_action"))) {
                next[0] = intent;
            }
            return next[0] != null;
        }, action);
        callService.onStartCommand(next[0], 0, ++startId);
    }

    private Notification ringing() {
        StubSession.waitFor(() -> shadowOf(callService).getLastForegroundNotification() != null, "incoming-call notification");
        return shadowOf(callService).getLastForegroundNotification();
    }

    private AudioCallActivity ringScreen(Notification notification) {
        Intent screen = shadowOf(notification.fullScreenIntent).getSavedIntent();
        // The screen binds the running call service, which hands it its binder.
        ComponentName service = new ComponentName(app, WebRtcCallService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(service, callService.onBind(new Intent().setComponent(service)));
        return Robolectric.buildActivity(AudioCallActivity.class, screen).setup().get();
    }

    private void told(String room, String status) {
        Store.CallRoom call = server.store().callRooms.get(room);
        StubSession.waitFor(() -> call.messages.contains(me + ":" + status), call.messages);
    }

    @Test
    public void decliningTellsTheCallerBusyAndClosesTheScreen() throws Exception {
        call(annToken, ann, "DEC-LINE-ONE");
        deliver("MEETING_MESSAGE_RECEIVED");
        deliver("MAKE_CALL");
        AudioCallActivity screen = ringScreen(ringing());

        screen.rejectButton.performClick();
        deliver("DENY_CALL");
        told("DEC-LINE-ONE", "BUSY");
        StubSession.waitFor(screen::isFinishing, screen.titleText.getText());
        assertEquals("disconnected", screen.titleText.getText().toString());
        assertFalse(CallManager.isOnGoingAudioCall());
    }

    @Test
    public void aSecondCallWhileOneRingsIsEngagedAndMissed() throws Exception {
        call(annToken, ann, "ONE-FIRS-TCL");
        deliver("MEETING_MESSAGE_RECEIVED");
        deliver("MAKE_CALL");
        ringing();

        call(bobToken, bob, "TWO-SECO-NDC");
        deliver("MEETING_MESSAGE_RECEIVED");
        told("TWO-SECO-NDC", "ENGAGED");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        StubSession.waitFor(() -> shadowOf(notifications).getNotification(123) != null);
        Notification missed = shadowOf(notifications).getNotification(123);
        assertEquals("You missed audio call", missed.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Bob", missed.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The log is written on the service's worker thread right after the notification.
        StubSession.waitFor(() -> DataCleaner.callLogManager.getCallLogWithRoomId("TWO-SECO-NDC") != null);
        CallLogs log = DataCleaner.callLogManager.getCallLogWithRoomId("TWO-SECO-NDC");
        assertEquals(2, log.getCallState());
        assertEquals(bob, log.getFromUser());
    }

    @Test
    public void aCallPushedByTheMessagingServiceRingsToo() throws Exception {
        call(annToken, ann, "PUS-HEDC-ALL", false);
        Map<String, String> data = new HashMap<>();
        data.put("type", "mediacall");
        data.put("call_status", "CALLING");
        data.put("call_type", "audio");
        data.put("call_mode", "onetoone");
        data.put("room_id", "PUS-HEDC-ALL");
        data.put("session_status", "open");
        data.put("call_time", String.valueOf(System.currentTimeMillis() * 1000));
        data.put("users", me);
        data.put("caller_id", ann + "/phone");
        Robolectric.buildService(MyMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(data, null));
        deliver("MEETING_MESSAGE_RECEIVED");
        deliver("MAKE_CALL");

        assertEquals("Ann", ringing().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        told("PUS-HEDC-ALL", "RECEIVED");
    }

    @Test
    public void aCallerWhoHangsUpBeforeTheAnswerLeavesAMissedCall() throws Exception {
        call(annToken, ann, "HAN-GSUP-EAR");
        deliver("MEETING_MESSAGE_RECEIVED");
        deliver("MAKE_CALL");
        AudioCallActivity screen = ringScreen(ringing());

        stanza(ann, "HAN-GSUP-EAR", "ENDED", "closed");
        deliver("MEETING_MESSAGE_RECEIVED");
        StubSession.waitFor(screen::isFinishing, screen.titleText.getText());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        StubSession.waitFor(() -> shadowOf(notifications).getNotification(123) != null);
        assertEquals("Ann", shadowOf(notifications).getNotification(123).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        StubSession.waitFor(() -> DataCleaner.callLogManager.getCallLogWithRoomId("HAN-GSUP-EAR") != null);
        assertEquals(2, DataCleaner.callLogManager.getCallLogWithRoomId("HAN-GSUP-EAR").getCallState());
        // The call state is reset on the service's worker thread after the missed-call log.
        StubSession.waitFor(() -> !CallManager.isOnGoingAudioCall());
    }
}

package com.misarel.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.call.CallManager;
import app.chat.store.DataCleaner;
import app.util2.AppUtilsKt;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.dralelix.wakanda.testing.StubSession;
import com.misarel.activities.AudioCallActivity;
import com.misarel.call.conference.CustomConferenceActivity;
import com.talvotra.model.CallLogs;
import com.talvotra.utils.SharedPreferenceManager;
import com.talvotra.utils.Utils;

import org.jitsi.meet.sdk.JitsiMeetConferenceOptions;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import stub.rest.StubServer;
import stub.xmpp.CallModule;

/**
 * Incoming call, ring and answer: the caller's CALLING reaches the signed-in app through the chat
 * stand-in and ChatService's call handling; the call service has it validated on the REST stand-in
 * and rings (the incoming-call notification with the caller's name from the roster; its full-screen
 * screen); answering opens the conference room and logs the call as answered. The app's RECEIVED
 * and ATTENDED go back over its chat connection (the call IQ), which the server passes to the caller.
 */
@RunWith(AppTestRunner.class)
public class IncomingCallOverChatJobTest {
    private static final String ME = "254700000011";
    private static final String ANN = "254700000012";
    private static final String PASSWORD = "secret";

    private ChatStub chat;
    private StubServer rest;
    private Application app;
    private WebRtcCallService callService;
    private String me;
    private String ann;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        rest = StubServer.startForApp();
        String token = new StubSession(rest).account("k2chat@example.test", "secret1");
        chat = new ChatStub();
        me = chat.account(ME, PASSWORD, "Me");
        ann = chat.account(ANN, PASSWORD, "Ann");
        chat.befriend(ME, ANN);
        chat.signIn(ME, PASSWORD);
        chat.fetchRoster(ann);
        callService = chat.run(callReady(app));
    }

    /** The phone as a call finds it: call permissions granted, online, locked; the call service running. */
    static WebRtcCallService callReady(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE);
        StubSession.online();
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        return Robolectric.buildService(WebRtcCallService.class).create().get();
    }

    @After
    public void tearDown() {
        CallManager.resetCallState();
        chat.stop();
        rest.stop();
    }

    @Test
    public void aCallOverChatRingsAndIsAnsweredIntoTheRoom() throws Exception {
        CallModule calls = chat.server.module(CallModule.class);
        calls.call(ann, "CHA-TCAL-LON", "onetoone", "audio", Collections.singletonList(me));

        chat.waitFor(() -> shadowOf(callService).getLastForegroundNotification() != null, "incoming-call notification");
        Notification ringing = shadowOf(callService).getLastForegroundNotification();
        assertEquals("Incoming audio Call", ringing.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Ann", ringing.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        CallModule.Room room = calls.room("CHA-TCAL-LON");
        chat.waitFor(() -> room.messages.contains(me + ":RECEIVED"), room.messages);

        ComponentName service = new ComponentName(app, WebRtcCallService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(service, callService.onBind(new Intent().setComponent(service)));
        AudioCallActivity screen = Robolectric.buildActivity(AudioCallActivity.class,
                shadowOf(ringing.fullScreenIntent).getSavedIntent()).setup().get();
        assertEquals("Ann", screen.nameText.getText().toString());
        assertEquals("Incoming audio call", screen.titleText.getText().toString());
        screen.answerButton.performClick();

        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(CustomConferenceActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("CHA-TCAL-LON", ((JitsiMeetConferenceOptions) opened.getParcelableExtra("JitsiMeetConferenceOptions")).getRoom());
        chat.waitFor(() -> room.messages.contains(me + ":ATTENDED"), room.messages);
        assertTrue(screen.isFinishing());
        // The incoming call is logged as answered (state 0), on the call service's worker thread
        // right after it sends ATTENDED.
        StubSession.waitFor(() -> DataCleaner.callLogManager.getCallLogWithRoomId("CHA-TCAL-LON").getCallState() == 0);
        CallLogs log = DataCleaner.callLogManager.getCallLogWithRoomId("CHA-TCAL-LON");
        assertEquals(ann, log.getFromUser());
        assertEquals(0, log.getCallState());
    }
}

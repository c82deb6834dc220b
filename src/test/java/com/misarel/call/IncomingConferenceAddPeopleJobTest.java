package com.misarel.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import app.call.CallManager;
import app.chat.store.DataCleaner;
import app.util2.AppUtilsKt;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.dralelix.wakanda.testing.StubSession;
import com.misarel.activities.AudioCallActivity;
import com.misarel.activities.SelectionActivity;
import com.misarel.call.conference.CustomConferenceActivity;
import com.talvotra.utils.SharedPreferenceManager;
import com.talvotra.utils.Utils;

import org.jitsi.meet.sdk.JitsiMeetOngoingConferenceService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import stub.rest.StubServer;
import stub.xmpp.CallModule;

/**
 * Adding people to a conference the app answered: a friend calls the signed-in user and another
 * friend to a group call over the chat stand-in; the app rings and is answered into the room. During
 * the call the conference screen's add-people button opens the selection screen's add mode, which
 * invites a third contact into the same room (the server calls them) and adds them to the call and
 * to the answered call's log.
 */
@RunWith(AppTestRunner.class)
public class IncomingConferenceAddPeopleJobTest {
    private static final String ME = "254700000031";
    private static final String PASSWORD = "secret";
    private static final String ROOM = "INC-OMIN-GCO";

    private ChatStub chat;
    private StubServer rest;
    private Application app;
    private WebRtcCallService callService;
    private String me;
    private String ann;
    private String bob;
    private String carol;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        rest = StubServer.startForApp();
        String token = new StubSession(rest).account("k3in@example.test", "secret1");
        chat = new ChatStub();
        me = chat.account(ME, PASSWORD, "Me");
        ann = chat.account("254700000032", PASSWORD, "Ann");
        bob = chat.account("254700000033", PASSWORD, "Bob");
        carol = chat.account("254700000034", PASSWORD, "Carol");
        chat.befriend(ME, ann, bob, carol);
        chat.signIn(ME, PASSWORD);
        chat.fetchRoster(ann, bob, carol);
        callService = chat.run(IncomingCallOverChatJobTest.callReady(app));
    }

    @After
    public void tearDown() {
        CallManager.resetCallState();
        chat.stop();
        rest.stop();
    }

    /** Ann's group call rings and is answered into the room; the conference screen it opened. */
    private CustomConferenceActivity answerConference() throws Exception {
        CallModule calls = chat.server.module(CallModule.class);
        calls.call(ann, ROOM, "onetomany", "audio", Arrays.asList(me, bob));
        chat.waitFor(() -> shadowOf(callService).getLastForegroundNotification() != null, "incoming-call notification");
        Notification ringing = shadowOf(callService).getLastForegroundNotification();
        CallModule.Room room = calls.room(ROOM);
        chat.waitFor(() -> room.messages.contains(me + ":RECEIVED"), room.messages);

        ComponentName service = new ComponentName(app, WebRtcCallService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(service, callService.onBind(new Intent().setComponent(service)));
        AudioCallActivity screen = Robolectric.buildActivity(AudioCallActivity.class,
                shadowOf(ringing.fullScreenIntent).getSavedIntent()).setup().get();
        screen.answerButton.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(CustomConferenceActivity.class.getName(), opened.getComponent().getClassName());
        CustomConferenceActivity conference = Robolectric.buildActivity(CustomConferenceActivity.class, opened).setup().get();
        // The call service sends ATTENDED, then marks the call's log answered, on its worker thread.
        chat.waitFor(() -> room.messages.contains(me + ":ATTENDED")
                && DataCleaner.callLogManager.getCallLogWithRoomId(ROOM).getCallState() == 0, room.messages);

        // Robolectric lists no running services by itself: the conference service the room started runs.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, JitsiMeetOngoingConferenceService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        return conference;
    }

    @Test
    public void peopleAreAddedToAnAnsweredConference() throws Exception {
        CustomConferenceActivity conference = answerConference();
        CallModule.Room room = chat.server.module(CallModule.class).room(ROOM);

        conference.addPeopleButton.performClick();
        SelectionActivity add = GroupCallJobsTest.select(shadowOf(conference).getNextStartedActivity(), carol);
        assertEquals("Add users invite has been sent", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        // The server calls Carol into the room the app answered, on the app user's invite (it adds
        // the users, then records the CALLING).
        chat.waitFor(() -> room.messages.contains(me + ":CALLING"), room.messages);
        assertEquals(Arrays.asList(me, bob, carol), new ArrayList<>(room.users));
        assertEquals(Arrays.asList(me, bob, carol), CallManager.getParticipants());
        assertEquals(me + "," + bob + "," + carol, DataCleaner.callLogManager.getCallLogWithRoomId(ROOM).getUserList());
    }

    @Test
    public void peopleAddedOnceTheCallPermissionsAreAllowedJoinTheAnsweredConference() throws Exception {
        CustomConferenceActivity conference = answerConference();
        CallModule.Room room = chat.server.module(CallModule.class).room(ROOM);
        // The app may not use the camera yet: the add screen asks for the call permissions first.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);

        conference.addPeopleButton.performClick();
        SelectionActivity add = GroupCallJobsTest.select(shadowOf(conference).getNextStartedActivity(), carol);
        ShadowActivity.PermissionsRequest asked = shadowOf(add).getLastRequestedPermission();
        assertEquals(235, asked.requestCode);

        // The user allows them: Carol is invited into the room the app answered, not called anew.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        add.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        assertEquals("Add users invite has been sent", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        chat.waitFor(() -> room.messages.contains(me + ":CALLING"), room.messages);
        assertEquals(Arrays.asList(me, bob, carol), new ArrayList<>(room.users));
        assertEquals(Arrays.asList(me, bob, carol), CallManager.getParticipants());
    }
}

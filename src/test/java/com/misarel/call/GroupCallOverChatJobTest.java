package com.misarel.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;


import app.call.CallManager;
import app.chat.store.DataCleaner;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.dralelix.wakanda.testing.StubSession;
import com.misarel.activities.SelectionActivity;
import com.misarel.R;
import com.misarel.call.conference.CustomConferenceActivity;
import com.misarel.dashboard.DashboardActivity;

import org.jitsi.meet.sdk.JitsiMeetConferenceOptions;
import org.jitsi.meet.sdk.JitsiMeetOngoingConferenceService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.calllog.CallTabJobsTest;
import stub.rest.StubServer;
import stub.xmpp.CallModule;

/**
 * Group call and adding people, over the chat stand-in: the chat dashboard's Call tab (from the
 * home screen's chat button) offers a group call, which opens the contact selection screen; the
 * ticked contacts are called: the call service opens a conference room (3-4-3 letters) whose screen
 * calls them with the call IQ (the server calls each one) and logs the call. A callee's ATTENDED
 * starts the caller's log. The conference screen's add-people button opens the selection
 * screen's add mode, which invites another contact into the same room (the server calls them too)
 * and adds them to the call and its log.
 */
@RunWith(AppTestRunner.class)
public class GroupCallOverChatJobTest {
    private static final String ME = "254700000021";
    private static final String PASSWORD = "secret";

    private ChatStub chat;
    private StubServer rest;
    private Application app;
    private String ann;
    private String bob;
    private String carol;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        rest = StubServer.startForApp();
        rest.store().addUser(ME, "KEN", "k3@example.test", PASSWORD, "Me", "Caller");
        chat = new ChatStub();
        chat.account(ME, PASSWORD, "Me");
        ann = chat.account("254700000022", PASSWORD, "Ann");
        bob = chat.account("254700000023", PASSWORD, "Bob");
        carol = chat.account("254700000024", PASSWORD, "Carol");
        chat.befriend(ME, ann, bob, carol);
        chat.signIn(ME, PASSWORD);
        chat.fetchRoster(ann, bob, carol);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE);
        StubSession.online();
        chat.run(Robolectric.buildService(WebRtcCallService.class).create().get());
    }

    @After
    public void tearDown() {
        CallManager.resetCallState();
        chat.stop();
        rest.stop();
    }

    @Test
    public void groupCallCallsTheTickedMembersAndPeopleAreAddedDuringTheCall() throws Exception {
        DashboardActivity dashboard = CallTabJobsTest.openCallTab();
        CallTabJobsTest.menu(dashboard).performIdentifierAction(R.id.action_audio_conference, 0);
        Intent selection = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(SelectionActivity.class.getName(), selection.getComponent().getClassName());
        SelectionActivity members = GroupCallJobsTest.select(selection, ann, bob);
        assertTrue(members.isFinishing());

        Intent[] opened = new Intent[1];
        chat.waitFor(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null
                && CustomConferenceActivity.class.getName().equals(opened[0].getComponent().getClassName()), "conference screen");
        String room = ((JitsiMeetConferenceOptions) opened[0].getParcelableExtra("JitsiMeetConferenceOptions")).getRoom();
        assertTrue(room, room.matches("[A-Z]{3}-[A-Z]{4}-[A-Z]{3}"));
        CustomConferenceActivity conference = Robolectric.buildActivity(CustomConferenceActivity.class, opened[0]).setup().get();

        // The room's screen calls the members through the chat server.
        CallModule calls = chat.server.module(CallModule.class);
        // The server opens the room before it adds the users; the call service logs the call right
        // after it opens the room's screen.
        chat.waitFor(() -> calls.room(room) != null && calls.room(room).users.size() == 2
                && DataCleaner.callLogManager.getCallLogWithRoomId(room) != null, "the call IQ");
        CallModule.Room call = calls.room(room);
        assertEquals(Arrays.asList(ann, bob), new ArrayList<>(call.users));
        assertEquals("onetomany", call.mode);
        assertEquals(ann + "," + bob, DataCleaner.callLogManager.getCallLogWithRoomId(room).getUserList());
        assertEquals(0L, (long) DataCleaner.callLogManager.getCallLogWithRoomId(room).getStartTime());
        // Ann answers: the caller's log starts then.
        calls.status(ann, room, "ATTENDED");
        chat.waitFor(() -> DataCleaner.callLogManager.getCallLogWithRoomId(room).getStartTime() > 0, call.messages);
        assertEquals(1, DataCleaner.callLogManager.getCallLogWithRoomId(room).getCallState());

        // Robolectric lists no running services by itself: the conference service the room started runs.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, JitsiMeetOngoingConferenceService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));

        conference.addPeopleButton.performClick();
        SelectionActivity add = GroupCallJobsTest.select(shadowOf(conference).getNextStartedActivity(), carol);
        assertEquals("Add users invite has been sent", ShadowToast.getTextOfLatestToast());
        chat.waitFor(() -> call.users.contains(carol), call.users);
        assertEquals(Arrays.asList(ann, bob, carol), CallManager.getParticipants());
        assertEquals(ann + "," + bob + "," + carol, DataCleaner.callLogManager.getCallLogWithRoomId(room).getUserList());
        assertTrue(add.isFinishing());
    }
}

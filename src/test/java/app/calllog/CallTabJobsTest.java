package app.calllog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.call.CallLogUtils;
import app.chat.IdRes;
import app.chat.store.DataCleaner;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.dralelix.wakanda.testing.StubSession;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.misarel.dashboard.DashboardActivity;
import com.misarel.meeting.CustomMeetingActivity;
import com.misarel.meeting.MeetingActivity;
import com.talvotra.utils.SharedPreferenceManager;

import org.jitsi.meet.sdk.JitsiMeetConferenceOptions;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stub.rest.StubServer;

/**
 * The chat dashboard's Call tab, reached from the home screen's chat button of a user signed in
 * from the launcher: call history (the
 * tab uploads the phone's unsynced logs and lists them with the server's; a long-pressed log is
 * deleted on both sides from the menu) and meeting by link (the tab's Meetings entry makes a
 * meeting link; opening the link joins that meeting).
 */
@RunWith(AppTestRunner.class)
public class CallTabJobsTest {
    private static final String ME = "254711000961";
    private static final String PASSWORD = "secret";

    private StubServer rest;
    private ChatStub chat;
    private StubSession session;
    private String token;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        rest = StubServer.startForApp();
        rest.store().addUser(ME, "KEN", "calls@example.test", PASSWORD, "Cal", "Lee").mobileVerified = true;
        session = new StubSession(rest);
        token = session.login("calls@example.test", PASSWORD);
        StubSession.online();
        chat = new ChatStub();
    }

    @After
    public void tearDown() {
        chat.stop();
        rest.stop();
    }

    /**
     * For a user signed in from the launcher: the home screen's chat button opens the address-book
     * sync of a first chat opening, after which the chat dashboard opens; its Call tab is chosen.
     */
    public static DashboardActivity openCallTab() {
        DashboardActivity dashboard = ChatStub.openChats().get();
        ((TabLayout) dashboard.findViewById(R.id.tabs)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        return dashboard;
    }

    /** The dashboard's menu, as its toolbar shows it. */
    public static Menu menu(DashboardActivity dashboard) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((Toolbar) dashboard.findViewById(R.id.toolbar)).getMenu();
    }

    private JsonArray serverLogs() throws Exception {
        okhttp3.Request list = new okhttp3.Request.Builder().url(rest.baseUrl() + "users/callLogs")
                .header("Authorization", "Bearer " + token).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(list).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject()
                    .getAsJsonObject("data").getAsJsonArray("callLogs");
        }
    }

    private static List<String> rooms(JsonArray logs) {
        List<String> rooms = new ArrayList<>();
        logs.forEach(log -> rooms.add(log.getAsJsonObject().get("roomId").getAsString()));
        return rooms;
    }

    @Test
    public void theCallTabUploadsListsAndDeletesCallLogs() throws Exception {
        session.signIn(token);
        String me = SharedPreferenceManager.instance.getUserJidFromPreference();
        // A call placed on this phone before, not uploaded yet.
        CallLogUtils.Companion.createCallLog("friend@chat.example", "LOC-ROOM-TWO", "audio", "onetoone");
        // A call answered on the user's other phone since, kept by the server.
        JsonObject answered = new JsonObject();
        answered.addProperty("roomId", "SRV-ROOM-ONE");
        answered.addProperty("fromUser", "friend@chat.example");
        answered.addProperty("toUser", me);
        answered.addProperty("callType", "video");
        answered.addProperty("callMode", "onetoone");
        answered.addProperty("startTime", 1000L);
        answered.addProperty("endTime", 9000L);
        answered.addProperty("callTime", System.currentTimeMillis() * 1000 + 1000);
        JsonArray logs = new JsonArray();
        logs.add(answered);
        JsonObject body = new JsonObject();
        body.add("callLogs", logs);
        session.call("users/callLogs", token, body);

        DashboardActivity dashboard = openCallTab();
        CallLogsFragment tab = (CallLogsFragment) dashboard.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CallLogsFragment).findFirst().get();
        StubSession.waitFor(() -> tab.mAdapter.getItemCount() == 2, "the call logs listed");
        assertTrue(rooms(serverLogs()).contains("LOC-ROOM-TWO"));

        RecyclerView list = tab.callLogsRecyclerView;
        int position = tab.mAdapter.getCallLogs().get(0).getRoomId().equals("SRV-ROOM-ONE") ? 0 : 1;
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        assertEquals("1", ((Toolbar) dashboard.findViewById(R.id.toolbar)).getTitle().toString());
        Menu menu = menu(dashboard);
        assertTrue(menu.findItem(R.id.action_delete_call_log).isVisible());
        menu.performIdentifierAction(R.id.action_delete_call_log, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        StubSession.waitFor(() -> tab.mAdapter.getItemCount() == 1, "the deleted log gone");
        assertEquals("LOC-ROOM-TWO", tab.mAdapter.getCallLogs().get(0).getRoomId());
        assertNull(DataCleaner.callLogManager.getCallLogWithRoomId("SRV-ROOM-ONE"));
        assertEquals(java.util.Collections.singletonList("LOC-ROOM-TWO"), rooms(serverLogs()));
        menu = menu(dashboard);
        assertTrue(!menu.findItem(R.id.action_delete_call_log).isVisible());
    }

    @Test
    public void aMeetingLinkMadeInTheAppOpensTheMeeting() {
        session.signIn(token);
        DashboardActivity dashboard = openCallTab();
        menu(dashboard).performIdentifierAction(R.id.action_meeting, 0);
        Intent opened = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(MeetingActivity.class.getName(), opened.getComponent().getClassName());
        MeetingActivity meetings = Robolectric.buildActivity(MeetingActivity.class, opened).setup().get();
        ((Button) meetings.findViewById(IdRes.button_create_meeting)).performClick();
        String link = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString();

        // The link, opened from a message or a browser, is for this app's meeting screen.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(MeetingActivity.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        MeetingActivity fromLink = Robolectric.buildActivity(MeetingActivity.class, view.setPackage(app.getPackageName())).setup().get();
        Intent join = shadowOf(fromLink).getNextStartedActivity();
        assertTrue(fromLink.isFinishing());
        MeetingActivity joining = Robolectric.buildActivity(MeetingActivity.class, join).setup().get();
        Intent meeting = shadowOf(joining).getNextStartedActivity();
        assertEquals(CustomMeetingActivity.class.getName(), meeting.getComponent().getClassName());
        CustomMeetingActivity room = Robolectric.buildActivity(CustomMeetingActivity.class, meeting).setup().get();
        assertEquals(link, room.getConferenceOptions().getServerURL() + "/" + room.getConferenceOptions().getRoom());
    }

    @Test
    public void aLinkOfAnotherHostOpensNoMeeting() {
        MeetingActivity fromLink = Robolectric.buildActivity(MeetingActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://elsewhere.example/ABC-DEFG-HIJ"))).setup().get();
        assertNull(shadowOf(fromLink).getNextStartedActivity());
        assertTrue(fromLink.isFinishing());
    }
}

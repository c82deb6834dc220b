package com.misarel.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.R;
import app.calllog.CallTabJobsTest;
import app.chat.IdRes;
import app.chat.meeting.MeetingSession;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.misarel.dashboard.DashboardActivity;

import java.util.List;

import org.jitsi.meet.sdk.JitsiMeetConferenceOptions;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Meeting by link: the meetings screen (the Call tab's Meetings) creates a meeting id (3-4-3
 * letters), shows and copies its link, and joining opens the conference screen for that room; a
 * link tapped in another app opens the room (its join action closes the screen), and a link with
 * no meeting id ("/" or "//") opens nothing. Joining before creating only warns.
 */
@RunWith(AppTestRunner.class)
public class MeetingJobsTest {

    @Test
    public void createShowsAndCopiesTheLinkAndJoinOpensTheRoom() throws Exception {
        ChatStub chat = new ChatStub();
        try {
            chat.signIn("254711000402", "secret");
            // The Call tab's Meetings entry opens the meetings screen.
            DashboardActivity dashboard = CallTabJobsTest.openCallTab();
            CallTabJobsTest.menu(dashboard).performIdentifierAction(R.id.action_meeting, 0);
            createAndJoin(Robolectric.buildActivity(MeetingActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get());
        } finally {
            chat.stop();
        }
    }

    private static void createAndJoin(MeetingActivity activity) {
        TextView url = activity.findViewById(IdRes.text_meeting_url);
        assertEquals(View.GONE, url.getVisibility());

        activity.findViewById(IdRes.button_join_meeting).performClick();
        assertEquals("Please create the meeting first!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        activity.findViewById(IdRes.button_create_meeting).performClick();
        String id = MeetingSession.meetingId;
        assertTrue(id, id.matches("[^-]{3}-[^-]{4}-[^-]{3}"));
        assertEquals(View.VISIBLE, url.getVisibility());
        assertEquals("https://meeting.example/" + id, url.getText().toString());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://meeting.example/" + id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        activity.findViewById(IdRes.button_join_meeting).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(CustomMeetingActivity.class.getName(), started.getComponent().getClassName());
        JitsiMeetConferenceOptions options = started.getParcelableExtra("JitsiMeetConferenceOptions");
        assertEquals(id, options.getRoom());
    }

    @Test
    public void aMeetingLinkTappedElsewhereJoinsItsRoomAndALinkWithoutAnIdIsNotTaken() throws Exception {
        ChatStub chat = new ChatStub();
        try {
            chat.signIn("254711000401", "secret");
            PackageManager system = RuntimeEnvironment.getApplication().getPackageManager();
            Intent bare = new Intent(Intent.ACTION_VIEW, Uri.parse("https://meeting.example/")).addCategory(Intent.CATEGORY_BROWSABLE);
            assertTrue(system.queryIntentActivities(bare, 0).isEmpty());
            // A link whose path holds no meeting id passes the filter's pattern but opens nothing.
            Intent noId = new Intent(Intent.ACTION_VIEW, Uri.parse("https://meeting.example//")).addCategory(Intent.CATEGORY_BROWSABLE);
            MeetingActivity tappedNoId = Robolectric.buildActivity(MeetingActivity.class, noId).setup().get();
            assertTrue(tappedNoId.isFinishing());
            assertNull(shadowOf(tappedNoId).getNextStartedActivity());

            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://meeting.example/abc-defg-hij")).addCategory(Intent.CATEGORY_BROWSABLE);
            List<ResolveInfo> takers = system.queryIntentActivities(link, 0);
            assertEquals(1, takers.size());
            assertEquals(MeetingActivity.class.getName(), takers.get(0).activityInfo.name);
            MeetingActivity opened = Robolectric.buildActivity(MeetingActivity.class, link).setup().get();
            MeetingActivity joining = Robolectric.buildActivity(MeetingActivity.class, shadowOf(opened).getNextStartedActivity()).setup().get();
            Intent conference = shadowOf(joining).getNextStartedActivity();
            assertEquals(CustomMeetingActivity.class.getName(), conference.getComponent().getClassName());
            assertEquals("abc-defg-hij", ((JitsiMeetConferenceOptions) conference.getParcelableExtra("JitsiMeetConferenceOptions")).getRoom());
            // The join action of the link closes the screen that took it.
            assertTrue(joining.isFinishing());
        } finally {
            chat.stop();
        }
    }
}

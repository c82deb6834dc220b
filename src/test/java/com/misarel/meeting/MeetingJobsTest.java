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

import app.base.MisaRelApplication;
import app.chat.IdRes;
import app.chat.meeting.MeetingSession;

import com.dralelix.wakanda.MyApplication;
import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;

import java.util.List;

import org.jitsi.meet.sdk.JitsiMeetConferenceOptions;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * K4 meeting by link: the meetings screen creates a meeting id (3-4-3 letters), shows and copies
 * its link, and joining opens the conference screen for that room; the join action of a shared
 * link opens the room directly; a link tapped in another app opens it too, and a link with no
 * meeting id ("/" or "//") opens nothing. Joining before creating only warns.
 */
@RunWith(AppTestRunner.class)
@Config(application = MisaRelApplication.class)
public class MeetingJobsTest {

    @After
    public void tearDown() {
        MeetingSession.meetingId = null;
    }

    @Test
    public void createShowsAndCopiesTheLinkAndJoinOpensTheRoom() {
        MeetingSession.meetingId = null;
        MeetingActivity activity = Robolectric.buildActivity(MeetingActivity.class).setup().get();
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
    @Config(application = MyApplication.class)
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
        } finally {
            chat.stop();
        }
    }

    @Test
    public void sharedLinkJoinActionOpensTheRoomAndCloses() {
        Intent link = new Intent(RuntimeEnvironment.getApplication(), MeetingActivity.class)
                .putExtra("meeting_action", "action_join_meeting")
                .putExtra("meeting_id", "abc-defg-hij");
        MeetingActivity activity = Robolectric.buildActivity(MeetingActivity.class, link).setup().get();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomMeetingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("abc-defg-hij", ((JitsiMeetConferenceOptions) started.getParcelableExtra("JitsiMeetConferenceOptions")).getRoom());
        assertTrue(activity.isFinishing());
    }
}

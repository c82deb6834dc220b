package app.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.misarel.meeting.MeetingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * A meeting link opens the meeting screen with the link's last path segment as the meeting id;
 * links to other hosts open nothing, and an intent without data is refused.
 */
@RunWith(AppTestRunner.class)
@Config(application = android.app.Application.class)
public class DeepLinkHandlerTest {

    // The links arrive in an Activity (a plain Context cannot start one without NEW_TASK).
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private Intent link(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    @Test
    public void aMeetingLinkJoinsThatMeeting() {
        new DeepLinkHandler(activity).handleIntent(link("HTTPS://Meeting.Example/abc-defg-hij"));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MeetingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("action_join_meeting", started.getStringExtra("meeting_action"));
        assertEquals("abc-defg-hij", started.getStringExtra("meeting_id"));
    }

    @Test
    public void aLinkToAnotherHostOpensNothing() {
        new DeepLinkHandler(activity).handleIntent(link("https://other.example/abc"));
        new DeepLinkHandler(activity).handleIntent(link("ftp://meeting.example/abc"));

        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test(expected = IllegalArgumentException.class)
    public void anIntentWithoutDataIsRefused() {
        new DeepLinkHandler(activity).handleIntent(new Intent());
    }
}

package com.misarel.forwardmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.misarel.activities.GroupJobsTest;
import com.misarel.activities.StartActivity;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Forward media: text shared from another app opens the forward screen (the system picks it by
 * its ACTION_SEND filter), which lists the user's groups to pick from; someone who is not signed
 * in is sent to the start screen instead.
 */
@RunWith(AppTestRunner.class)
public class ForwardMediaScreenTest {

    /** Another app shares a text: the system opens the screen whose filter takes it. */
    private static ForwardMediaActivity share() {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "See you at six");
        ActivityInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(share, 0).activityInfo;
        share.setClassName(target.packageName, target.name);
        return Robolectric.buildActivity(ForwardMediaActivity.class, share).setup().get();
    }

    /** On the device as installed. */
    @Test
    public void aSignedOutUserIsSentToTheStartScreen() {
        ForwardMediaActivity activity = share();
        assertTrue(activity.isFinishing());
        assertEquals(StartActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInUserSeesTheGroupsToForwardTo() throws Exception {
        ChatStub chat = new ChatStub();
        try {
            String me = chat.account("254700000011", "secret", "Me");
            String bob = chat.account("254700000012", "secret", "Bob");
            chat.befriend("254700000011", "254700000012");
            chat.signIn("254700000011", "secret");
            XMPPTCPConnection bobClient = chat.phone("254700000012", "secret");
            String group = GroupJobsTest.groupWithMe(chat, bobClient, bob, me);

            ForwardMediaActivity activity = share();
            assertEquals(1, activity.getMainRosterList().size());
            assertEquals(group, activity.getMainRosterList().get(0).roster.getJid());
            assertEquals(1, activity.getMRecyclerViewRecent().getAdapter().getItemCount());
        } finally {
            chat.stop();
        }
    }
}

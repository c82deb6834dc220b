package com.misarel.forwardmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.misarel.activities.StartActivity;
import com.talvotra.model.Roster;
import com.talvotra.utils.SharedPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.base.MisaRelApplication;

/**
 * M10 forward media: the forward screen lists the user's groups to pick from, and someone who is
 * not signed in is sent to the start screen instead.
 */
@RunWith(AppTestRunner.class)
public class ForwardMediaScreenTest {

    @Test
    public void signedOutUserIsSentToTheStartScreen() {
        SharedPreferenceManager.instance.storeBooleanInPreference("is_logged_in", false);
        ForwardMediaActivity activity = Robolectric.buildActivity(ForwardMediaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForwardMediaActivity.class)).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(StartActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInUserSeesTheGroupsToForwardTo() {
        SharedPreferenceManager.instance.storeBooleanInPreference("is_logged_in", true);
        Roster group = new Roster();
        group.setJid("group1@mix.chat.example");
        group.setRosterType("groupchat");
        group.setIsActiveType("live_contact");
        MisaRelApplication.getDaoSession().rosterDao.insertOrReplace(group);

        ForwardMediaActivity activity = Robolectric.buildActivity(ForwardMediaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForwardMediaActivity.class)
                        .putExtra("chatmessage", "m1")).setup().get();
        assertEquals(1, activity.getMainRosterList().size());
        assertEquals("group1@mix.chat.example", activity.getMainRosterList().get(0).roster.getJid());
        assertEquals(1, activity.getMRecyclerViewRecent().getAdapter().getItemCount());
    }
}

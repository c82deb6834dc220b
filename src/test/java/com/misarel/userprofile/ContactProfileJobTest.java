package com.misarel.userprofile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.misarel.newchat.ChatActivity;
import com.misarel.newchat.ChatScreenRoute;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import app.chat.R;

/**
 * The contact's profile, opened from a one-to-one chat's title, shows who it is: the friend's
 * name as its title, the number under "Mobile number" and the friend's status under "Status".
 */
@RunWith(AppTestRunner.class)
public class ContactProfileJobTest {

    private static final String FRIEND = "254711000632";

    @Rule
    public final ChatStub chat = ChatStub.forEachTest();

    @Test
    public void theProfileOpenedFromTheChatsTitleShowsTheFriendsNameNumberAndStatus() throws Exception {
        // The friend's status, as the friend's own app set it earlier.
        chat.account(FRIEND, "secret-2", "Ben");
        chat.server.setVcard(FRIEND, "status", "At the gym");
        chat.signInWithFriend("254711000631", FRIEND);
        ChatActivity screen = ChatScreenRoute.open(chat.server.jid(FRIEND));

        screen.findViewById(R.id.text_toolbar).performClick();
        Intent toProfile = shadowOf(screen).getNextStartedActivity();
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, toProfile).setup().visible().get();

        assertEquals("Ben", String.valueOf(((CollapsingToolbarLayout) profile.findViewById(R.id.collapsing_toolbar)).getTitle()));
        assertEquals(FRIEND, ((TextView) profile.findViewById(R.id.txt_mobile_no)).getText().toString());
        assertEquals("At the gym", ((TextView) profile.findViewById(R.id.txt_current_status)).getText().toString());
    }
}

package com.misarel.userprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.misarel.dashboard.DashboardActivity;
import com.misarel.newchat.ChatScreenRoute;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import app.chat.IdRes;
import app.chat.ResourceIds;
import app.chat.store.DataCleaner;
import app.contacts.ui.ContactsFragment;
import app.settings.UserProfilePopup;

/**
 * Mute (kept on the device only): on a friend's profile (UserProfileActivity, opened as the
 * profile popup's info button opens it) a tap on the mute switch stores the contact muted and
 * shows it; a second tap unmutes.
 */
@RunWith(AppTestRunner.class)
public class MuteContactJobTest {

    private static final String FRIEND = "254711000921@chat.test";

    @Rule
    public final ChatStub chat = ChatStub.forEachTest();

    /** A finger tap (down, then up) on the view, given to the window as the system gives it. */
    private static void tap(UserProfileActivity screen, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        View window = screen.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void tappingTheSwitchMutesTheContactAndTappingAgainUnmutes() throws Exception {
        chat.signInWithFriend("254711000920", "254711000921");
        // The dashboard's contacts page: the friend's picture shows its popup, whose info button
        // opens the friend's profile.
        DashboardActivity dashboard = ChatStub.openChats().get();
        ChatScreenRoute.showContact(dashboard, FRIEND).itemView.findViewById(IdRes.image_chat_picture).performClick();
        ShadowLooper.idleMainLooper();
        UserProfilePopup popup = null;
        for (Fragment page : dashboard.getSupportFragmentManager().getFragments()) {
            if (page instanceof ContactsFragment) {
                popup = (UserProfilePopup) page.getChildFragmentManager().findFragmentByTag("dialog");
            }
        }
        popup.getView().findViewById(com.dralelix.wakanda.R.id.open_user_profile).performClick();
        UserProfileActivity screen = Robolectric.buildActivity(UserProfileActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().visible().get();
        SwitchCompat mute = screen.findViewById(IdRes.btn_switch_mute);
        assertFalse(mute.isChecked());

        tap(screen, mute);
        assertTrue(DataCleaner.rosterRepository.isMuted(FRIEND));
        assertTrue(mute.isChecked());
        assertEquals(screen.getString(ResourceIds.mute_notification),
                ((TextView) screen.findViewById(IdRes.txt_mute_status)).getText().toString());

        tap(screen, mute);
        assertFalse(DataCleaner.rosterRepository.isMuted(FRIEND));
        assertFalse(mute.isChecked());
    }
}

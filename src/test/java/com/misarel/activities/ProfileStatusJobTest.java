package com.misarel.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.misarel.R;
import com.misarel.dashboard.DashboardJobsTest;
import com.talvotra.utils.SharedPreferenceManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.chat.ResourceIds;
import app.chat.store.DataCleaner;

/**
 * The "about" status on the status screen (the chat dashboard's Settings, My profile, the status):
 * the status typed in the editor is marked in the list and sent to the chat server as a profile
 * update. Offline (the device has lost its network) nothing is sent: the user sees the no-internet
 * message and the stored status stays as it was.
 */
@RunWith(AppTestRunner.class)
public class ProfileStatusJobTest {

    @Rule
    public final ChatStub chat = ChatStub.forEachTest();

    @Test
    public void editedStatusIsNotStoredWhileOffline() throws Exception {
        chat.account("254711000951", "secret", "Ann");
        chat.signIn("254711000951", "secret");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                DashboardJobsTest.openFromMenu(R.id.action_settings, SettingsActivity.class)).setup().get();
        settings.findViewById(R.id.layout_my_profile).performClick();
        ShadowLooper.idleMainLooper();
        settings.getProfileFragment().getView().findViewById(R.id.text_status).performClick();
        ProfileStatusActivity activity = Robolectric.buildActivity(ProfileStatusActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals("Available", activity.statusAdapter.selectedStatus);
        assertEquals("Available", activity.statusTextView.getText().toString());

        // The device loses its network; the editor (CommonEditorActivity) returns the new text under "title".
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).clearAllNetworks();
        activity.findViewById(R.id.text_edit).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("title", "At the dentist"));

        assertEquals("At the dentist", activity.statusAdapter.selectedStatus);
        assertEquals(activity.getString(ResourceIds.msg_no_internet), ShadowToast.getTextOfLatestToast());
        assertEquals("Available", SharedPreferenceManager.instance.getStringFromPreference("user_status"));
        assertFalse(DataCleaner.statusRepository.hasStatusText("At the dentist"));
    }
}

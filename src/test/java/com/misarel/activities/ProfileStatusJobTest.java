package com.misarel.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.talvotra.utils.SharedPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.base.MisaRelApplication;
import app.chat.ResourceIds;
import app.chat.store.DataCleaner;

/**
 * M2 "about" status on the status screen: the status typed in the editor is marked in the list
 * and sent to the chat server as a profile update. Offline (the Robolectric device has no
 * connected network) nothing is sent: the user sees the no-internet message and the stored
 * status stays as it was.
 */
@RunWith(AppTestRunner.class)
@Config(application = MisaRelApplication.class)
public class ProfileStatusJobTest {

    @Test
    public void editedStatusIsNotStoredWhileOffline() {
        SharedPreferenceManager.instance.storeStringInPreference("user_status", "Available");
        ProfileStatusActivity activity = Robolectric.buildActivity(ProfileStatusActivity.class).setup().get();
        assertEquals("Available", activity.statusAdapter.selectedStatus);
        assertEquals("Available", activity.statusTextView.getText().toString());

        // The editor (CommonEditorActivity) returns the new text under "title".
        activity.onActivityResult(111, Activity.RESULT_OK, new Intent().putExtra("title", "At the gym"));

        assertEquals("At the gym", activity.statusAdapter.selectedStatus);
        assertEquals(activity.getString(ResourceIds.msg_no_internet), ShadowToast.getTextOfLatestToast());
        assertEquals("Available", SharedPreferenceManager.instance.getStringFromPreference("user_status"));
        assertFalse(DataCleaner.statusRepository.hasStatusText("At the gym"));
    }
}

package com.dralelix.wakanda.ui.Settings.record_video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.testing.StubSession;
import com.dralelix.wakanda.ui.Settings.SettingsActivity;
import com.dralelix.wakanda.ui.Settings.address_black.ProofAddressBlackFragment;
import com.dralelix.wakanda.ui.Settings.settings_main.ProfileMainFragment;
import com.dralelix.wakanda.ui.Settings.upgrade.UpgradeFragment;
import com.dralelix.wakanda.ui.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import stub.rest.Store;
import stub.rest.StubServer;

/**
 * The KYC video step: a paid user whose KYC stands at the video step goes Home, profile, settings,
 * upgrade, and taps the video area: the recorder opens with its camera view. Record, stop: the
 * recorder hands its file's path back and closes; the step copies the file and uploads it, the
 * stand-in keeps the video and the step goes on to the address proof.
 */
@RunWith(com.dralelix.wakanda.testing.AppTestRunner.class)
public class VideoRecordActivityTest {

    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aRecordingIsHandedBackToTheVideoStep() throws Exception {
        server = StubServer.startForApp();
        Store.User me = server.store().addUser("254711113333", "KEN", "video@mail.example", "secret1", "Vid", "Eo");
        me.mobileVerified = true;
        me.paidAccountType = 2;
        me.kycStatus = 1;
        StubSession session = new StubSession(server);
        session.signIn(session.login("video@mail.example", "secret1"));
        app.ui.settings.upgrade.UpgradePresenter.instance = null;

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.linearProfile).performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        ProfileMainFragment profile = (ProfileMainFragment) shown(settings);
        StubSession.waitFor(() -> profile.profileData != null);
        settings.findViewById(R.id.profile_settings).performClick();
        ShadowLooper.idleMainLooper();
        settings.findViewById(R.id.settings_switchAccount_rel).performClick();
        ShadowLooper.idleMainLooper();
        UpgradeFragment upgrade = (UpgradeFragment) shown(settings);
        StubSession.waitFor(() -> upgrade.kycResponse != null);
        upgrade.viewPager.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        upgrade.viewPager.layout(0, 0, 1000, upgrade.viewPager.getMeasuredHeight());
        upgrade.viewPager.getChildAt(0).findViewById(R.id.upgrade_btn).performClick();
        ShadowLooper.idleMainLooper();
        RecordVideoFragment step = (RecordVideoFragment) shown(settings);

        step.uploadRel.performClick();
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(settings).getNextStartedActivityForResult().intent;
        VideoRecordActivity recorder = Robolectric.buildActivity(VideoRecordActivity.class, open).setup().get();
        assertTrue(((ViewGroup) recorder.findViewById(R.id.wrap_view)).getChildAt(0) == recorder.cameraView);
        recorder.recordButton.performClick();
        ShadowLooper.idleMainLooper();
        recorder.recordButton.performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(recorder.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        Intent result = shadowOf(recorder).getResultIntent();
        assertEquals(recorder.outputPath, result.getStringExtra("VIDEO_PATH"));
        byte[] recorded = Files.readAllBytes(new File(recorder.outputPath).toPath());
        shadowOf(settings).receiveResult(open, Activity.RESULT_OK, result);
        StubSession.waitFor(() -> shown(settings) instanceof ProofAddressBlackFragment);
        assertTrue(shownText(settings.getWindow().getDecorView(), "Video received"));
        assertEquals(2, me.kycStatus);
        assertArrayEquals(recorded, me.kycVideo);
    }

    private static Fragment shown(SettingsActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static boolean shownText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shownText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }
}

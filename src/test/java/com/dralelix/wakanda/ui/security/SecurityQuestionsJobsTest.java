package com.dralelix.wakanda.ui.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import app.security.SecurityQuestion;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;


import com.dralelix.wakanda.R;
import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.StubSession;
import com.dralelix.wakanda.ui.Settings.SettingsActivity;
import com.dralelix.wakanda.ui.Settings.password.VerifyPasswordFragment;
import com.dralelix.wakanda.ui.Settings.settings_main.ProfileMainFragment;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.ui.security.password_change.ChangePasswordFragment;
import com.dralelix.wakanda.ui.security.security_question.SecurityQuestionFragment;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.rest.Store;
import stub.rest.StubServer;

/**
 * Security questions and the password check before them, signed in, from home's avatar to the
 * profile's settings: a user
 * with none set is sent to set up three, then to the new password.
 */
@RunWith(AppTestRunner.class)
public class SecurityQuestionsJobsTest {

    private StubServer server;
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        StubSession session = new StubSession(server);
        user = server.store().addUser("254700000044", "KE", "questions@mail.example", "secret1", "Que", "Stion");
        user.mobileVerified = true;
        session.signIn(session.login("questions@mail.example", "secret1"));
        StubSession.online();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Fragment shown(FragmentActivity activity) {
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Whether a dialog (the blocking "Please wait" one) still stands over the screen the user acts on. */
    private static boolean dialogShowing() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing);
    }

    @Test
    public void noQuestionsYetLeadsToSettingThreeThenTheNewPassword() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.avatarImage.performClick();
        Intent profileTab = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), profileTab.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, profileTab).setup().get();
        ProfileMainFragment profile = (ProfileMainFragment) shown(settings);
        StubSession.waitFor(() -> profile.profileData != null);
        settings.findViewById(R.id.profile_settings).performClick();
        shown(settings);
        settings.findViewById(R.id.settings_password_rel).performClick();
        VerifyPasswordFragment verify = (VerifyPasswordFragment) shown(settings);

        // An empty password asks for the password.
        verify.continueBtn.performClick();
        assertEquals(settings.getString(R.string.enter_password), ShadowToast.getTextOfLatestToast());

        verify.passwordEdt.setText("secret1");
        verify.continueBtn.performClick();
        StubSession.waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(SecurityActivity.class.getName(), next.getComponent().getClassName());
        SecurityActivity security = Robolectric.buildActivity(SecurityActivity.class, next).setup().get();
        SecurityQuestionFragment questions = (SecurityQuestionFragment) shown(security);
        StubSession.waitFor(() -> questions.questions != null);
        assertFalse(dialogShowing());

        // Each answer goes with the question the spinner shows (the next one once one is answered).
        Map<Integer, String> answers = new LinkedHashMap<>();
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper();
            answers.put(((SecurityQuestion) questions.questionSpinner.getSelectedItem()).id, "answer " + i);
            questions.editAnswer.setText("answer " + i);
            questions.btnContinue.performClick();
            int answered = i + 1;
            StubSession.waitFor(() -> questions.answeredQuestionIds.size() == answered, ShadowToast.getTextOfLatestToast());
            assertFalse(dialogShowing());
        }
        assertEquals(3, answers.size());
        assertEquals(answers, user.securityAnswers);
        assertTrue(shown(security) instanceof ChangePasswordFragment);
    }
}

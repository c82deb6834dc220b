package app.otp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.base.MisaRelApplication;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.StubSession;
import com.misarel.otp.OtpActivity;
import com.talvotra.chat.models.Profile;
import com.talvotra.service.ChatService;
import com.talvotra.utils.SharedPreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stub.rest.StubServer;

/**
 * A12 chat OTP login: the OTP screen asks the REST stand-in for an OTP for the number; a mail login
 * then hands the profile to the chat service, a phone login goes on to phone verification, which
 * sends a code to be typed.
 */
@RunWith(AppTestRunner.class)
@Config(application = MisaRelApplication.class)
public class ChatOtpJobsTest {

    private static final String MOBILE = "254700000051";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private OtpActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtpActivity.class).putExtra("mobileNumber", MOBILE);
        OtpActivity activity = Robolectric.buildActivity(OtpActivity.class, intent).setup().get();
        // The request runs on an AsyncTask; its answer comes back on the main looper.
        StubSession.waitFor(() -> activity.controller.otp != null, "the OTP request");
        return activity;
    }

    @Test
    public void mailLoginSendsTheVerifiedNumberToTheChatService() throws Exception {
        SharedPreferenceManager.instance.storeBooleanInPreference("mailLogin", true);
        SharedPreferenceManager.instance.storeStringInPreference("profile_name", "Ada");
        // The profile goes to the chat service only on a validated network.
        StubSession.online();
        OtpActivity activity = open();

        assertEquals(server.store().pendingOtp(MOBILE), activity.controller.otp);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(started);
        assertEquals(ChatService.class.getName(), started.getComponent().getClassName());
        assertEquals("com.contus.profile", started.getAction());
        Profile profile = started.getParcelableExtra("profile");
        assertEquals(MOBILE, profile.getMobileNumber());
        assertEquals("Ada", profile.getName());
        assertEquals(MOBILE, SharedPreferenceManager.instance.getStringFromPreference("mobile_number"));
    }

    @Test
    public void phoneLoginWaitsForTheCodeThePhoneVerificationSent() throws Exception {
        SharedPreferenceManager.instance.storeBooleanInPreference("mailLogin", false);
        OtpActivity activity = open();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(server.store().pendingOtp(MOBILE), activity.controller.otp);
        // The phone verification sent a code: the verify button is on, and nothing reaches the chat
        // service before the code is typed.
        assertTrue(activity.findViewById(app.chat.IdRes.view_verify).isEnabled());
        assertNotNull(activity.controller.verificationId);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}

package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import androidx.fragment.app.Fragment;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.dralelix.wakanda.testing.StubSession;
import com.misarel.activities.SettingsActivity;
import com.talvotra.utils.SharedPreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import app.chat.IdRes;
import stub.rest.StubServer;

/**
 * P9 chat settings whose changes go to the chat server as IQs (my profile), from the messenger's
 * SettingsActivity with the user signed in to the XMPP stand-in.
 */
@RunWith(AppTestRunner.class)
public class ChatSettingsChatServerJobsTest {

    private static final String ME = "254711000001";

    private StubServer rest;
    private ChatStub chat;
    private SettingsActivity activity;

    @Before
    public void setUp() throws Exception {
        rest = StubServer.startForApp();
        chat = new ChatStub();
        chat.account(ME, "pw-me", "Me Myself");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).addNetwork(ShadowNetwork.newInstance(7), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), validated);
        chat.signIn(ME, "pw-me");
    }

    @After
    public void tearDown() {
        chat.stop();
        rest.stop();
    }

    private void open() {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(IdRes.view_container);
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Hands the ChatService requests the screen sent to the service, as the system would. */
    private void deliverChatRequests() {
        Intent request;
        while ((request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            chat.deliver(request);
        }
    }

    @Test
    public void editedProfileEmailIsSavedToTheChatServer() {
        SharedPreferenceManager.instance.storeStringInPreference("profile_name", "Me Myself");
        SharedPreferenceManager.instance.storeStringInPreference("email", "me@mail.example");
        open();
        tap(IdRes.layout_my_profile);
        MyProfileFragment profile = (MyProfileFragment) shown();
        assertEquals("Me Myself", profile.profileNameText.getText().toString());
        assertEquals("me@mail.example", profile.editEmail.getText().toString());

        // A malformed address is refused on the screen.
        profile.editEmail.setText("me at mail");
        tap(com.dralelix.wakanda.R.id.profile_save);
        assertEquals(activity.getString(com.dralelix.wakanda.R.string.msg_enter_valid_mail), ShadowToast.getTextOfLatestToast());

        profile.editEmail.setText("me.new@mail.example.org");
        tap(com.dralelix.wakanda.R.id.profile_save);
        assertTrue(ShadowToast.getTextOfLatestToast(), !profile.profileSave.isEnabled());
        deliverChatRequests();
        String updated = activity.getString(com.dralelix.wakanda.R.string.msg_profile_updated);
        StubSession.waitFor(() -> updated.equals(ShadowToast.getTextOfLatestToast()), ShadowToast.getTextOfLatestToast());
        assertEquals("me.new@mail.example.org", chat.server.account(ME).vcard.get("email"));
        assertTrue(profile.profileSave.isEnabled());
    }
}

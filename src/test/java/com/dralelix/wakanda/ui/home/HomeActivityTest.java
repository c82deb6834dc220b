package com.dralelix.wakanda.ui.home;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.StubSession;
import com.dralelix.wakanda.ui.home.today_post_updated.TodayFeedFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.home.today.ChannelPresenter;
import app.network.api2.PostApi;
import org.robolectric.shadows.ShadowLooper;

import stub.rest.Store;
import stub.rest.StubServer;

/**
 * The home hub for a signed-in user: its tabs, and the today feed showing a post the stand-in
 * holds.
 */
@RunWith(AppTestRunner.class)
public class HomeActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        ChannelPresenter.instance = null; // the today feed's shared presenter and API (base URL): new per process
        PostApi.instance = null;
        StubSession session = new StubSession(server);
        String token = session.account("home@mail.example", "secret1");
        session.post(token, "Morning run", "Sports");
        signInNamed(token);
    }

    @After
    public void tearDown() {
        server.stop();
        ChannelPresenter.instance = null;
        PostApi.instance = null;
    }

    @Test
    public void homeShowsItsTabsAndTheTodayFeedPost() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals("Today", String.valueOf(home.tabLayout.getTabAt(0).getText()));
        assertEquals(home.getString(R.string.one2one), String.valueOf(home.tabLayout.getTabAt(2).getText()));

        // The feed list fills from the stand-in's todayStories once the first page loads.
        StubSession.waitFor(() -> feedCount(home) > 0);
    }

    private static int feedCount(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TodayFeedFragment && fragment.getView() != null) {
                RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
                return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            }
        }
        return 0;
    }

    /** Signs the token's account in through the sign-in screen (StubSession.signIn), with the names the home screen shows. */
    static void signInNamed(String token) {
        StubSession session = new StubSession(StubServer.forApp());
        Store.User user = session.user(token);
        user.firstName = "Ama";
        user.lastName = "Mensah";
        user.nickName = "ama";
        session.signIn(token);
    }
}

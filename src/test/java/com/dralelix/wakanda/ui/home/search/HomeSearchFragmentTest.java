package com.dralelix.wakanda.ui.home.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.StubSession;
import com.dralelix.wakanda.ui.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import stub.rest.Store;
import stub.rest.StubServer;

/** The home toolbar's search finds a user by name and follows them, against the REST stand-in. */
@RunWith(AppTestRunner.class)
public class HomeSearchFragmentTest {

    private StubServer server;
    private Store.User kwame;
    private Store.User seeker;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        StubSession session = new StubSession(server);
        kwame = server.store().addUser("254711000111", "KEN", "kwame@mail.example", "secret2", "Kwame", "Boateng");
        seeker = server.store().addUser("254711000222", "KEN", "seeker@mail.example", "secret1", "Ama", "Mensah");
        seeker.nickName = "ama";
        session.signIn(session.login("seeker@mail.example", "secret1"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void searchFindsAUserByNameAndFollowsThem() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        home.icSearch.performClick();
        ShadowLooper.idleMainLooper();
        HomeSearchFragment search = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeSearchFragment) search = (HomeSearchFragment) fragment;
        }
        RecyclerView list = search.userRecyclerView;

        search.edtSearch.setText("Kwa");
        StubSession.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("Kwame Boateng", String.valueOf(((TextView) row.findViewById(R.id.txt_contact_name)).getText()));
        TextView follow = row.findViewById(R.id.bt_follow);
        assertEquals(home.getString(R.string.follow), String.valueOf(follow.getText()));

        follow.performClick();
        StubSession.waitFor(() -> home.getString(R.string.unfollow).equals(
                String.valueOf(((TextView) list.getChildAt(0).findViewById(R.id.bt_follow)).getText())));
        assertTrue(seeker.following.contains(kwame.id));
    }
}

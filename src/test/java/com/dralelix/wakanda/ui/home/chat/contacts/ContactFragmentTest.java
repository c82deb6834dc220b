package com.dralelix.wakanda.ui.home.chat.contacts;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stub.rest.StubServer;

/**
 * The paged user list (ContactFragment over ContactsViewModel): pages of five users come from the
 * REST stand-in's getUsers, and paging stops on the page the server names as the last one.
 */
@RunWith(AppTestRunner.class)
public class ContactFragmentTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        StubSession session = new StubSession(server);
        for (int i = 0; i < 7; i++) {
            server.store().addUser("25470000010" + i, "KEN", "user" + i + "@mail.example", "secret1", "User" + i, "Last");
        }
        String token = session.account("me@mail.example", "secret1");
        session.user(token).firstName = "Ama";
        session.user(token).lastName = "Mensah";
        session.signIn(token);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void usersArePagedUntilTheLastPage() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ContactFragment contacts = new ContactFragment();
        home.openFragment(contacts);
        ShadowLooper.idleMainLooper();
        RecyclerView list = contacts.recyclerview;

        // The first page (five users) is shown and binding its rows asks for page 2, the server's
        // last page: its two users end the list.
        StubSession.waitFor(() -> list.getAdapter().getItemCount() == 7);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        assertEquals("User0 Last", ((TextView) list.getChildAt(0).findViewById(R.id.smsReceivers)).getText().toString());
        assertEquals("254700000100", ((TextView) list.getChildAt(0).findViewById(R.id.message)).getText().toString());
        assertEquals("User6 Last", ((TextView) list.getChildAt(6).findViewById(R.id.smsReceivers)).getText().toString());
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
        }
        assertEquals(7, list.getAdapter().getItemCount());
    }
}

package app.contact.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.PhoneBook;
import com.dralelix.wakanda.testing.StubSession;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.ui.home.search.HomeSearchFragment;
import com.talvotra.utils.SharedPreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.ui.chart.UserRepository;
import app.ui.chart.model.LocationInfo;
import stub.rest.Store;
import stub.rest.StubServer;

/**
 * Find users, follow, invite: the home drawer's invite entry opens ContactSearchFragment, which
 * sends the phone book to the REST stand-in (local numbers with the user's country code), lists
 * the members it matched to follow or unfollow on a tap, and the other numbers to invite.
 */
@RunWith(AppTestRunner.class)
public class FindUsersJobTest {

    private StubServer server;
    private Store.User me;
    private Store.User baraka;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        StubSession session = new StubSession(server);
        baraka = server.store().addUser("254700111222", "KEN", "baraka@mail.example", "secret1", "Baraka", "Otieno");
        me = server.store().addUser("254700000031", "KEN", "ama@mail.example", "secret1", "Ama", "Mensah");
        session.signIn(session.login("ama@mail.example", "secret1"));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The device address book: a member's number written the local way (the user's country
        // code stands for its trunk "0") and a stranger's.
        PhoneBook.install(new String[]{"Baraka", "0700-111 222"}, new String[]{"Someone", "0711 000 999"});
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The row at position, laid out again (a changed row is rebound on layout). */
    private static View row(RecyclerView rows, int position) {
        assertTrue("rows: " + rows.getAdapter().getItemCount(), position < rows.getAdapter().getItemCount());
        rows.scrollToPosition(position);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 20000);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String button(RecyclerView rows, int position) {
        return ((TextView) row(rows, position).findViewById(R.id.bt_invite)).getText().toString();
    }

    @Test
    public void inviteEntryListsTheMemberToFollowAndUnfollowAndTheStrangerToInvite() {
        HomeActivity home = openInvite();
        RecyclerView rows = rows(home);
        View row = rows.getChildAt(0);
        assertEquals("Baraka Otieno", ((TextView) row.findViewById(R.id.txt_contact_name)).getText().toString());
        assertEquals(home.getString(R.string.follow), button(rows, 0));
        assertTrue(me.contacts.contains("254700111222"));

        row.findViewById(R.id.bt_invite).performClick();
        StubSession.waitFor(() -> me.following.contains(baraka.id));
        StubSession.waitFor(() -> home.getString(R.string.unfollow).equals(button(rows, 0)));

        // Unfollow: the server drops the follow and the row offers Follow again.
        row(rows, 0).findViewById(R.id.bt_invite).performClick();
        StubSession.waitFor(() -> !me.following.contains(baraka.id));
        StubSession.waitFor(() -> home.getString(R.string.follow).equals(button(rows, 0)));

        // The stranger (no account) is listed by the book's name, to be invited with a share.
        assertEquals("Someone", ((TextView) row(rows, 1).findViewById(R.id.txt_contact_name)).getText().toString().trim());
        assertEquals(home.getString(R.string.invite), button(rows, 1));
        row(rows, 1).findViewById(R.id.bt_invite).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        while (share != null && !Intent.ACTION_CHOOSER.equals(share.getAction())) {
            share = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void aRefusedFollowShowsTheServersMessageAndKeepsTheRow() {
        // A member who blocked the user can't be followed: the stand-in answers 403 "Blocked".
        baraka.blocked.add(me.id);
        HomeActivity home = openInvite();
        TextView button = rows(home).getChildAt(0).findViewById(R.id.bt_invite);

        button.performClick();
        StubSession.waitFor(() -> "Blocked".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(me.following.contains(baraka.id));
        assertEquals(home.getString(R.string.follow), button.getText().toString());
    }

    /**
     * A new user's first visit also syncs the phone book with the chat; on the next visit each
     * contact shows once (the member not again as a nameless invite row of its number as written).
     */
    @Test
    public void afterTheFirstVisitsChatSyncEachContactShowsOnce() {
        // After a sign-in, the first visit syncs the phone book with the chat too.
        tapInvite(Robolectric.buildActivity(HomeActivity.class).setup().get());
        StubSession.waitFor(() -> !SharedPreferenceManager.instance.getBooleanFromPreference("is_first_login"));

        RecyclerView rows = rows(openInvite());
        assertEquals("Baraka Otieno", ((TextView) row(rows, 0).findViewById(R.id.txt_contact_name)).getText().toString());
        assertEquals("Someone", ((TextView) row(rows, 1).findViewById(R.id.txt_contact_name)).getText().toString().trim());
    }

    /** A later visit whose sync the server refuses shows its message with no loading left over. */
    @Test
    public void aRefusedSyncOnALaterVisitShowsTheMessageAndTakesTheLoadingDown() {
        openInvite();
        StubSession.waitFor(() -> !SharedPreferenceManager.instance.getBooleanFromPreference("is_first_login"));
        server.answerNextWithPage("contactSync", 500, "{\"responseMessage\":\"Try later\"}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tapInvite(home);
        StubSession.waitFor(() -> "Try later".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The home toolbar's search sends the phone book in local form (trunk 0 dropped) and lists
     * the friends found: Baraka of the user's country, not a user of another country whose number
     * ends like the stranger's.
     */
    @Test
    public void homeSearchListsTheLocalFormContactOfTheUsersCountryAsAFriend() {
        server.store().addUser("233711000999", "GHA", "kofi@mail.example", "secret1", "Kofi", "Asante");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        home.icSearch.performClick();
        ShadowLooper.idleMainLooper();
        HomeSearchFragment search = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeSearchFragment) search = (HomeSearchFragment) f;
        }
        RecyclerView friends = search.userRecyclerView;
        TextView title = search.textFriends;
        StubSession.waitFor(() -> title.getVisibility() == View.VISIBLE);
        assertEquals(1, friends.getAdapter().getItemCount());
        assertEquals("Baraka Otieno", ((TextView) row(friends, 0).findViewById(R.id.txt_contact_name)).getText().toString());
    }

    /** The home drawer's invite entry. */
    private static void tapInvite(HomeActivity home) {
        int invite = -1;
        for (int i = 0; i < home.menuGroups.size(); i++) {
            if (home.menuGroups.get(i).count == 9) invite = i;
        }
        home.expandableListView.performItemClick(null, invite, 0);
    }

    /** Home, then the drawer's invite entry; returns once the matched member is listed. */
    private HomeActivity openInvite() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tapInvite(home);

        StubSession.waitFor(() -> rows(home) != null && rows(home).getAdapter() != null
                && rows(home).getAdapter().getItemCount() == 2);
        RecyclerView rows = rows(home);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        return home;
    }

    private static RecyclerView rows(HomeActivity home) {
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        if (!(shown instanceof ContactSearchFragment) || shown.getView() == null) return null;
        return shown.getView().findViewById(R.id.user_recycler);
    }
}

package com.misarel.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.chat.IdRes;
import app.contacts.ui.ContactsFragment;
import app.dashboard.chats.RecentMsgFragment;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.dralelix.wakanda.testing.PhoneBook;
import com.google.android.material.tabs.TabLayout;
import com.misarel.dashboard.DashboardActivity;
import com.misarel.newchat.ChatScreenRoute;
import com.talvotra.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stub.rest.StubServer;

/**
 * Invite a contact: the first opening of the chats syncs the address book, whose numbers with
 * no account are kept as local contacts (not listed as chat contacts); the dashboard's "Invite
 * contact" lists just them, and a tapped contact's SMS option opens the SMS app to that number
 * with the invite text.
 */
@RunWith(AppTestRunner.class)
public class InviteContactJobTest {

    private static final String ME = "254711000961";
    private static final String FRIEND = "254711000962";
    private static final String NOBODY = "254711000963";

    @Rule
    public ChatStub chat = ChatStub.forEachTest();

    private StubServer rest;

    @Before
    public void start() throws Exception {
        rest = StubServer.startForApp();
    }

    @After
    public void stop() {
        rest.stop();
    }

    @Test
    public void inviteContactListsTheAddressBooksNonUserAndSmsInvitesThem() throws Exception {
        DashboardActivity dashboard = openChatsWithAddressBook();
        ShadowLooper.idleMainLooper();
        ((Toolbar) dashboard.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_invite_contact, 0);
        Intent opened = shadowOf(dashboard).getNextStartedActivity();
        while (opened != null && !InviteUserContact.class.getName().equals(opened.getComponent().getClassName())) {
            opened = shadowOf(dashboard).getNextStartedActivity();
        }
        assertNotNull("Invite contact opened", opened);
        InviteUserContact invite = Robolectric.buildActivity(InviteUserContact.class, opened).setup().visible().get();

        RecyclerView list = invite.findViewById(IdRes.view_list_contacts);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Nobody", ((TextView) row.findViewById(IdRes.text_chat_name)).getText().toString());

        row.findViewById(IdRes.contact_view).performClick();
        ShadowLooper.idleMainLooper();
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("SMS", options.getAdapter().getItem(0));
        assertEquals("Email", options.getAdapter().getItem(1));
        options.performItemClick(options.getChildAt(0), 0, options.getItemIdAtPosition(0));
        ShadowLooper.idleMainLooper();

        Intent sms = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto", sms.getData().getScheme());
        assertEquals(NOBODY, sms.getData().getSchemeSpecificPart().replaceAll("\\D", ""));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.invite_msg), sms.getStringExtra("sms_body"));
    }

    /** The local contact stays out of the Contacts page and of the chats page's search, which find the friend. */
    @Test
    public void theLocalContactIsNotListedAsAChatContact() throws Exception {
        DashboardActivity dashboard = openChatsWithAddressBook();
        String nobodyJid = Utils.getJidFromUser(NOBODY, dashboard);
        String friendJid = Utils.getJidFromUser(FRIEND, dashboard);
        ChatScreenRoute.showContact(dashboard, friendJid);
        for (Fragment page : dashboard.getSupportFragmentManager().getFragments()) {
            if (page instanceof ContactsFragment) {
                RecyclerView contacts = page.getView().findViewById(R.id.view_list_contacts);
                assertNull(contacts.findViewHolderForItemId(nobodyJid.hashCode()));
            }
        }

        ((TabLayout) dashboard.findViewById(R.id.tabs)).getTabAt(0).select();
        ShadowLooper.idleMainLooper();
        ((SearchView) ((Toolbar) dashboard.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView())
                .setQuery("b", false);
        RecentMsgFragment chats = (RecentMsgFragment) dashboard.getSupportFragmentManager().getFragments().stream()
                .filter(page -> page instanceof RecentMsgFragment).findFirst().get();
        List<String> found = new ArrayList<>();
        chat.waitFor(() -> {
            found.clear();
            chats.mRecentSearchList.stream().filter(item -> "Contact".equals(item.searchType)).forEach(item -> found.add(item.jid));
            return found.contains(friendJid);
        }, "the friend found by the search");
        assertEquals(Collections.singletonList(friendJid), found);
    }

    /** Ben, a friend with an account, and Nobody, a number with none, in the address book; the user signed in and on the chats. */
    private DashboardActivity openChatsWithAddressBook() throws Exception {
        rest.store().addUser(FRIEND, "KEN", "ben@example.test", "secret-2", "Ben", "");
        PhoneBook.install(new String[]{"Ben", "+254 711 000 962"}, new String[]{"Nobody", "0711 000 963"});
        chat.signInWithFriend(ME, FRIEND);
        return ChatStub.openChats().get();
    }
}

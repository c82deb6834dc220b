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
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.chat.IdRes;
import app.contacts.ui.ContactsFragment;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.dralelix.wakanda.testing.PhoneBook;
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

import stub.rest.StubServer;

/**
 * M5 invite a contact: the first opening of the chats syncs the address book, whose numbers with
 * no account are kept as local contacts (not on the Contacts page); the dashboard's "Invite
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
        rest.store().addUser(FRIEND, "KEN", "ben@example.test", "secret-2", "Ben", "");
        PhoneBook.install(new String[]{"Ben", "+254 711 000 962"}, new String[]{"Nobody", "0711 000 963"});
        chat.signInWithFriend(ME, FRIEND);
        DashboardActivity dashboard = ChatStub.openChats().get();
        String nobodyJid = Utils.getJidFromUser(NOBODY, dashboard);
        // The Contacts page shows the friend and not the number with no account.
        ChatScreenRoute.showContact(dashboard, Utils.getJidFromUser(FRIEND, dashboard));
        for (Fragment page : dashboard.getSupportFragmentManager().getFragments()) {
            if (page instanceof ContactsFragment) {
                RecyclerView contacts = page.getView().findViewById(R.id.view_list_contacts);
                assertNull(contacts.findViewHolderForItemId(nobodyJid.hashCode()));
            }
        }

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
}

package com.misarel.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.dralelix.wakanda.testing.StubSession;
import com.misarel.R;
import com.misarel.dashboard.DashboardActivity;
import com.misarel.dashboard.DashboardJobsTest;
import com.misarel.newchat.ChatActivity;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import app.chat.store.DataCleaner;
import stub.xmpp.BroadcastModule;
import stub.xmpp.GroupModule;

/**
 * On the info of a group the user made (an admin) or of a broadcast list, the menu adds
 * participants (the contacts picker leaves out the members), gives a new name and deletes a list;
 * a user removed from a list leaves the open info.
 */
@RunWith(AppTestRunner.class)
public class GroupInfoActionsJobTest {

    @Rule
    public final ChatStub chat = ChatStub.forEachTest();

    private String ben;
    private String carol;
    private String dan;
    /** The chat screen the info was opened from. */
    private ActivityController<ChatActivity> chatScreen;

    @Before
    public void signIn() throws Exception {
        chat.signInWithFriend("254700000001", "254700000002");
        ben = chat.server.jid("254700000002");
        carol = chat.account("254700000003", "secret-3", "Carol");
        dan = chat.account("254700000004", "secret-4", "Dan");
        chat.befriend("254700000001", "254700000003", "254700000004");
        // The create screen sends only on a validated network.
        StubSession.online();
        chat.fetchRoster(carol, dan);
    }

    /** A group (or broadcast list) with Ben and Carol, made from the dashboard's menu; its jid. */
    private String make(boolean broadcast, String name) {
        Intent toSelection;
        if (broadcast) {
            NewBroadcastActivity screen = Robolectric.buildActivity(NewBroadcastActivity.class,
                    DashboardJobsTest.openFromMenu(R.id.action_new_broadcast, NewBroadcastActivity.class)).setup().get();
            ((EditText) screen.findViewById(R.id.edt_gsub)).setText(name);
            screen.findViewById(R.id.txt_create).performClick();
            toSelection = shadowOf(screen).getNextStartedActivity();
        } else {
            NewGroupActivity screen = Robolectric.buildActivity(NewGroupActivity.class,
                    DashboardJobsTest.openFromMenu(R.id.action_new_group, NewGroupActivity.class)).setup().get();
            ((EditText) screen.findViewById(R.id.edit_new_group_name)).setText(name);
            screen.findViewById(R.id.txt_create).performClick();
            toSelection = shadowOf(screen).getNextStartedActivity();
        }
        CreateGroupActivity create = GroupJobsTest.selectAndCreate(toSelection, ben, carol);
        create.findViewById(R.id.txt_create).performClick();
        chat.waitFor(create::isFinishing, ShadowToast.getTextOfLatestToast());
        return create.groupId;
    }

    /** The chats page's row of the chat, its chat opened, a tap on its title: the info. */
    private GroupInfoActivity openInfo(String jid) {
        chatScreen = GroupJobsTest.openChat(chat, ChatStub.openChats(), jid);
        chatScreen.get().findViewById(R.id.text_toolbar).performClick();
        Intent toInfo = shadowOf(chatScreen.get()).getNextStartedActivity();
        assertEquals(GroupInfoActivity.class.getName(), toInfo.getComponent().getClassName());
        chatScreen.pause();
        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class, toInfo).setup().visible().get();
        chatScreen.stop();
        ShadowLooper.idleMainLooper();
        return info;
    }

    /** The info's menu item, shown with its title, tapped. */
    private static void tapMenu(GroupInfoActivity info, int item, String title) {
        android.view.MenuItem shown = ((androidx.appcompat.widget.Toolbar) info.findViewById(R.id.toolbar)).getMenu().findItem(item);
        assertNotNull("no " + title, shown);
        assertEquals(title, String.valueOf(shown.getTitle()));
        assertTrue(((androidx.appcompat.widget.Toolbar) info.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Add participants: the picker offers only those not in, the ones named are ticked and handed back. */
    private static void add(GroupInfoActivity info, String offered, String... jids) {
        tapMenu(info, R.string.action_add_participants, "Add participants");
        Intent toPicker = shadowOf(info).getNextStartedActivity();
        SelectionActivity picker = GroupJobsTest.pick(toPicker, jids);
        StringBuilder rows = new StringBuilder();
        for (com.talvotra.model.Roster roster : picker.adapter.rosters) rows.append(roster.getJid());
        assertEquals(offered, rows.toString());
        shadowOf(info).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The name item, the name typed in its dialog, OK. */
    private static void rename(GroupInfoActivity info, String title, String name) {
        tapMenu(info, R.string.text_new_group_name, title);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText field = ask.findViewById(android.R.id.edit);
        assertEquals(title, String.valueOf(field.getHint()));
        field.setText(name);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static boolean lists(GroupInfoActivity info, String jid) {
        return info.usersList.stream().anyMatch(v -> jid.equals(v.getJid()));
    }

    @Test
    public void anAdminAddsAContactToTheGroupFromItsInfo() {
        String group = make(false, "Weekend trip");
        GroupInfoActivity info = openInfo(group);
        add(info, dan, dan);
        GroupModule.Group onServer = chat.server.module(GroupModule.class).group(group);
        chat.waitFor(() -> onServer.members.containsKey(dan) && lists(info, dan), "Dan in the group and on its info");
        assertEquals("Dan", ((TextView) GroupJobsTest.memberRow(info, dan).findViewById(R.id.text_participant_name)).getText().toString());
    }

    @Test
    public void anAdminGivesTheGroupANewNameShownOnItsInfoChatAndChatsPage() {
        String group = make(false, "Weekend trip");
        GroupInfoActivity info = openInfo(group);
        GroupModule.Group onServer = chat.server.module(GroupModule.class).group(group);
        // A blank name is refused as at the group's creation.
        rename(info, "Group name", "  ");
        assertEquals(info.getString(R.string.msg_group_msg), ShadowToast.getTextOfLatestToast());
        chat.runChatService();
        assertEquals("Weekend trip", onServer.vcard.get("nickName"));
        rename(info, "Group name", "Beach trip");
        chat.waitFor(() -> "Beach trip".equals(onServer.vcard.get("nickName")) && "Beach trip".equals(info.groupName), "the new name");
        assertEquals("Beach trip", String.valueOf(((CollapsingToolbarLayout) info.findViewById(R.id.collapsing_toolbar)).getTitle()));
        // Back to the chat: its title shows the new name, and so does the chats page.
        info.onBackPressed();
        chatScreen.restart().resume();
        assertEquals("Beach trip", ((TextView) chatScreen.get().findViewById(R.id.text_toolbar)).getText().toString());
        assertEquals("Beach trip", ((TextView) GroupJobsTest.chatRow(ChatStub.openChats().get(), group)
                .findViewById(R.id.text_chat_name)).getText().toString());
    }

    /**
     * A broadcast list's info: Add participants adds Dan, a new name is told, Remove (confirmed)
     * takes Carol off the open info, and Delete broadcast list (Yes) closes it and takes the list's
     * row off the chats page; the server keeps each step.
     */
    @Test
    public void theOwnerAddsRenamesRemovesAndDeletesABroadcastListFromItsInfo() {
        String list = make(true, "Family news");
        GroupInfoActivity info = openInfo(list);
        BroadcastModule.Broadcast onServer = chat.server.module(BroadcastModule.class).broadcast(list);
        add(info, dan, dan);
        chat.waitFor(() -> onServer.users.contains(dan) && lists(info, dan), "Dan on the list and its info");

        rename(info, "Broadcast name", "Family");
        chat.waitFor(() -> "Family".equals(info.groupName), "the new name");
        assertEquals("Family", onServer.name);
        assertEquals(info.getString(R.string.notify_broadcast_name_change), ShadowToast.getTextOfLatestToast());

        GroupJobsTest.pickMemberOption(info, carol, 2, "Remove");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        chat.waitFor(() -> !onServer.users.contains(carol) && !lists(info, carol), "Carol off the list and its info");
        assertEquals(Arrays.asList(ben, dan), new ArrayList<>(onServer.users));

        tapMenu(info, R.string.action_delete_broadcast, "Delete broadcast list");
        AlertDialog sure = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(info.getString(R.string.msg_are_you_sure_delete_broadcast),
                ((TextView) sure.findViewById(android.R.id.message)).getText().toString());
        sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        chat.waitFor(info::isFinishing, "the info closed");
        assertNull(chat.server.module(BroadcastModule.class).broadcast(list));
        Intent toChats = shadowOf(info).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), toChats.getComponent().getClassName());
        DashboardActivity chats = Robolectric.buildActivity(DashboardActivity.class, toChats).setup().visible().get();
        ShadowLooper.idleMainLooper();
        assertNull(GroupJobsTest.chatRow(chats, list));
    }

    /** Refused on a broadcast list's info: a blank name, no contact picked; No keeps the list. */
    @Test
    public void aBlankListNameNoPickAndNoAreRefused() {
        String list = make(true, "Family news");
        GroupInfoActivity info = openInfo(list);
        BroadcastModule.Broadcast onServer = chat.server.module(BroadcastModule.class).broadcast(list);
        rename(info, "Broadcast name", "");
        assertEquals(info.getString(R.string.text_broadcast_name_empty), ShadowToast.getTextOfLatestToast());
        add(info, dan);
        assertEquals(info.getString(R.string.msg_no_broadcast_participant), ShadowToast.getTextOfLatestToast());
        tapMenu(info, R.string.action_delete_broadcast, "Delete broadcast list");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        chat.runChatService();
        assertFalse(info.isFinishing());
        assertEquals("Family news", onServer.name);
        assertEquals(Arrays.asList(ben, carol), new ArrayList<>(onServer.users));
        assertTrue(chat.server.module(BroadcastModule.class).broadcast(list) != null && DataCleaner.recentChatManager.getRecentByJid(list) != null);
    }
}

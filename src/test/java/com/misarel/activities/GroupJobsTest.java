package com.misarel.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.dralelix.wakanda.testing.StubSession;
import com.misarel.R;
import com.misarel.dashboard.DashboardActivity;
import com.misarel.dashboard.DashboardJobsTest;
import com.talvotra.chat.models.Profile;
import com.talvotra.utils.Constants;

import org.jivesoftware.smack.filter.MessageWithBodiesFilter;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import app.chat.request.GroupInfoIq;
import app.chat.request.MixAddParticipantsIQ;
import app.chat.request.MixCreateChannelIQ;
import app.chat.request.MixJoinIQ;
import app.chat.store.DataCleaner;
import stub.xmpp.BroadcastModule;
import stub.xmpp.GroupModule;

/**
 * Groups and broadcast lists: a new group or list goes from the dashboard's menu (new
 * group / new broadcast) and its screen through contact selection to the create screen, whose requests ChatService
 * sends to the chat stand-in; the server keeps the group or list and the app stores it and returns
 * to the dashboard. A group a friend makes with the user reaches the app (members and profile); an
 * admin's promotion reaches the app, which can then add a member, make one admin, remove one, leave
 * the group and delete it from its info screen. A text sent in a group's or a list's
 * chat reaches its members.
 */
@RunWith(AppTestRunner.class)
public class GroupJobsTest {

    private static final String ME = "254700000001";
    private static final String BOB = "254700000002";
    private static final String CAROL = "254700000003";
    private static final String PASSWORD = "secret";

    private ChatStub chat;
    private String me;
    private String bob;
    private String carol;

    @Before
    public void signIn() throws Exception {
        chat = new ChatStub();
        me = chat.account(ME, PASSWORD, "Me");
        bob = chat.account(BOB, PASSWORD, "Bob");
        carol = chat.account(CAROL, PASSWORD, "Carol");
        // Only friends (accepted chat requests) can be picked for a group or a list.
        chat.befriend(ME, BOB, CAROL);
        chat.signIn(ME, PASSWORD);
        // The create screen sends only on a validated network.
        StubSession.online();
        chat.fetchRoster(bob, carol);
    }

    @After
    public void stop() {
        chat.stop();
    }

    /** Ticks the named contacts on the selection screen and confirms; returns the selection screen. */
    static SelectionActivity pick(Intent toSelection, String... jids) {
        SelectionActivity selection = Robolectric.buildActivity(SelectionActivity.class, toSelection).setup().visible().get();
        RecyclerView list = selection.findViewById(R.id.view_contact_list);
        app.adapter.SelectableRosterAdapter adapter = (app.adapter.SelectableRosterAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (!Arrays.asList(jids).contains(adapter.rosters.get(i).getJid())) continue;
            // One row at a time on screen: scroll it in, lay the list out and tick its box.
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.check_selection).performClick();
        }
        assertEquals("ticked of " + adapter.getItemCount() + " rows, " + list.getChildCount() + " shown",
                jids.length, adapter.selectedJids.size());
        shadowOf(selection).clickMenuItem(R.id.action_done);
        return selection;
    }

    /** Ticks the named contacts on the selection screen and confirms; returns the create screen. */
    static CreateGroupActivity selectAndCreate(Intent toSelection, String... jids) {
        Intent toCreate = shadowOf(pick(toSelection, jids)).getNextStartedActivity();
        assertEquals(CreateGroupActivity.class.getName(), toCreate.getComponent().getClassName());
        return Robolectric.buildActivity(CreateGroupActivity.class, toCreate).setup().get();
    }

    @Test
    public void aNewGroupWithTwoContactsIsCreatedOnTheServerAndStored() {
        NewGroupActivity newGroup = Robolectric.buildActivity(NewGroupActivity.class,
                DashboardJobsTest.openFromMenu(R.id.action_new_group, NewGroupActivity.class)).setup().get();
        ((EditText) newGroup.findViewById(R.id.edit_new_group_name)).setText("Weekend trip");
        newGroup.findViewById(R.id.txt_create).performClick();
        Intent toSelection = shadowOf(newGroup).getNextStartedActivity();

        CreateGroupActivity create = selectAndCreate(toSelection, bob, carol);
        create.findViewById(R.id.txt_create).performClick();
        chat.waitFor(create::isFinishing, ShadowToast.getTextOfLatestToast());

        assertEquals(create.getString(R.string.group_created_success_info), ShadowToast.getTextOfLatestToast());
        assertEquals(DashboardActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
        GroupModule.Group group = chat.server.module(GroupModule.class).group(create.groupId);
        assertEquals("Weekend trip", group.vcard.get("nickName"));
        assertEquals(Arrays.asList(me, bob, carol), new ArrayList<>(group.members.keySet()));
        assertTrue(group.isAdmin(me));
        assertFalse(group.isAdmin(bob));
        assertEquals("groupchat", DataCleaner.rosterRepository.getRosterByJid(create.groupId).getRosterType());
    }

    @Test
    public void aGroupNeedsTwoContactsBeforeAnythingIsSent() {
        NewGroupActivity newGroup = Robolectric.buildActivity(NewGroupActivity.class,
                DashboardJobsTest.openFromMenu(R.id.action_new_group, NewGroupActivity.class)).setup().get();
        ((EditText) newGroup.findViewById(R.id.edit_new_group_name)).setText("Just Bob");
        newGroup.findViewById(R.id.txt_create).performClick();
        CreateGroupActivity create = selectAndCreate(shadowOf(newGroup).getNextStartedActivity(), bob);
        create.findViewById(R.id.txt_create).performClick();

        assertEquals(create.getString(R.string.msg_add_two_scontacts), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertTrue(chat.server.module(GroupModule.class).groupsOf(ME).isEmpty());
    }

    /** A photo picked, cropped and uploaded, then removed, is not handed on with the new group. */
    @Test
    public void aRemovedPhotoIsNotHandedOnWithTheNewGroup() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        NewGroupActivity newGroup = Robolectric.buildActivity(NewGroupActivity.class,
                DashboardJobsTest.openFromMenu(R.id.action_new_group, NewGroupActivity.class)).setup().get();
        newGroup.findViewById(R.id.img_group).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent pick = shadowOf(newGroup).getNextStartedActivityForResult().intent;
        File photo = new File(newGroup.getCacheDir(), "trip.png");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(newGroup).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(newGroup).receiveResult(shadowOf(newGroup).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        chat.waitFor(() -> !newGroup.imageUrl.isEmpty(), "the photo uploaded");

        // The photo menu's third entry removes it; the name is typed and Next tapped.
        newGroup.findViewById(R.id.img_group).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        ((EditText) newGroup.findViewById(R.id.edit_new_group_name)).setText("Weekend trip");
        newGroup.findViewById(R.id.txt_create).performClick();

        assertEquals("", shadowOf(newGroup).getNextStartedActivity().getStringExtra("profile_image"));
    }

    @Test
    public void aNewBroadcastListIsKeptOnTheServerAndStored() {
        NewBroadcastActivity newBroadcast = Robolectric.buildActivity(NewBroadcastActivity.class,
                DashboardJobsTest.openFromMenu(R.id.action_new_broadcast, NewBroadcastActivity.class)).setup().get();
        ((EditText) newBroadcast.findViewById(R.id.edt_gsub)).setText("Family news");
        newBroadcast.findViewById(R.id.txt_create).performClick();
        Intent toSelection = shadowOf(newBroadcast).getNextStartedActivity();

        CreateGroupActivity create = selectAndCreate(toSelection, bob, carol);
        create.findViewById(R.id.txt_create).performClick();
        chat.waitFor(create::isFinishing, ShadowToast.getTextOfLatestToast());

        assertEquals(create.getString(R.string.broadcast_created_success_info), ShadowToast.getTextOfLatestToast());
        BroadcastModule.Broadcast list = chat.server.module(BroadcastModule.class).broadcast(create.groupId);
        assertEquals("Family news", list.name);
        assertEquals(me, list.owner);
        assertEquals(Arrays.asList(bob, carol), new ArrayList<>(list.users));
        assertEquals("broadcast", DataCleaner.rosterRepository.getRosterByJid(create.groupId).getRosterType());
        assertEquals(2, DataCleaner.groupUserManager.getGroupUsers(create.groupId).size());
        assertNotNull(DataCleaner.vcardRepository.getVcardByJid(create.groupId));
    }

    /** Bob's own device (he is a friend on the roster). */
    private XMPPTCPConnection bobsDevice() throws Exception {
        return chat.phone(BOB, PASSWORD);
    }

    /**
     * Bob makes a group "Trip" on his device with the same requests the app sends and adds me; the
     * app hears it was added, fetches the group's members and profile and stores them.
     */
    private String bobsGroupWithMe(XMPPTCPConnection bobClient) throws Exception {
        return groupWithMe(chat, bobClient, bob, me);
    }

    /** A friend (bob, on his phone) makes a group "Trip" with me in it, which the app stores; its jid. */
    public static String groupWithMe(ChatStub chat, XMPPTCPConnection bobClient, String bob, String me) throws Exception {
        String group = "trip" + Constants.getGroupHost();
        bobClient.createStanzaCollectorAndSend(new MixCreateChannelIQ(group)).nextResultOrThrow();
        bobClient.createStanzaCollectorAndSend(new MixJoinIQ(bob, group, "Trip")).nextResultOrThrow();
        Profile profile = new Profile();
        profile.setJid(group);
        profile.setNickName("Trip");
        bobClient.createStanzaCollectorAndSend(new GroupInfoIq(profile)).nextResultOrThrow();
        bobClient.createStanzaCollectorAndSend(new MixAddParticipantsIQ(group, "Trip", Arrays.asList(me))).nextResultOrThrow();
        chat.waitFor(() -> DataCleaner.rosterRepository.getRosterByJid(group) != null
                && DataCleaner.vcardRepository.getVcardByJid(group) != null
                && "Trip".equals(DataCleaner.vcardRepository.getVcardByJid(group).getNickName())
                && DataCleaner.groupUserManager.getGroupUsers(group).size() == 2, "the group in the app");
        return group;
    }

    @Test
    public void aGroupAFriendMadeWithMeReachesTheApp() throws Exception {
        XMPPTCPConnection bobClient = bobsDevice();
        try {
            String group = bobsGroupWithMe(bobClient);
            // The group's "Group created" line takes the time the server made it (to the second).
            GroupModule.Group onServer = chat.server.module(GroupModule.class).group(group);
            com.talvotra.model.Message created = DataCleaner.messageStore.getChatMessages(group).stream()
                    .filter(m -> m.getMsgBody() != null && "Group created".equals(m.getMsgBody().getMessage())).findFirst().get();
            assertEquals(String.valueOf(onServer.createdAt / 1000 * 1000000), created.getMsgTime());
            // A tap on the group chat's title opens its info: the group's name, the member the app knows (Bob); the close button closes it.
            com.misarel.newchat.ChatActivity groupChat = openGroupChat(group);
            groupChat.findViewById(R.id.text_toolbar).performClick();
            GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class,
                    shadowOf(groupChat).getNextStartedActivity()).setup().visible().get();
            assertEquals("Trip", info.groupName);
            assertEquals(1, ((RecyclerView) info.findViewById(R.id.list_group_participants)).getAdapter().getItemCount());
            assertEquals(bob, info.usersList.get(0).getJid());
            androidx.appcompat.widget.Toolbar toolbar = info.findViewById(R.id.toolbar);
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) toolbar.getChildAt(i).performClick();
            }
            assertTrue(info.isFinishing());

        } finally {
            bobClient.disconnect();
        }
    }

    @Test
    public void whenTheAdminMakesMeAdminTheAppMarksMeAdminAndICanAddAContact() throws Exception {
        XMPPTCPConnection bobClient = bobsDevice();
        try {
            String group = bobsGroupWithMe(bobClient);
            assertFalse(DataCleaner.groupUserManager.getGroupUser(group, me).getIsAdmin());

            bobClient.createStanzaCollectorAndSend(new app.chat.request.GroupParticipantIq(group, me, "make_admin")).nextResultOrThrow();
            chat.waitFor(() -> DataCleaner.groupUserManager.getGroupUser(group, me).getIsAdmin(), "me as an admin");

            // As an admin I add Carol from the group's info: its menu's Add participants opens the contacts picker.
            com.misarel.newchat.ChatActivity groupChat = openGroupChat(group);
            groupChat.findViewById(R.id.text_toolbar).performClick();
            GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class,
                    shadowOf(groupChat).getNextStartedActivity()).setup().visible().get();
            shadowOf(info).clickMenuItem(R.string.action_add_participants);
            Intent toPicker = shadowOf(info).getNextStartedActivity();
            SelectionActivity picker = pick(toPicker, carol);
            shadowOf(info).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            GroupModule.Group onServer = chat.server.module(GroupModule.class).group(group);
            chat.waitFor(() -> onServer.members.containsKey(carol)
                    && DataCleaner.groupUserManager.getGroupUser(group, carol) != null, "Carol in the group");
            assertTrue(onServer.isAdmin(me));
        } finally {
            bobClient.disconnect();
        }
    }

    /** A member's row on the info's list, laid out as the next frame lays it out. */
    static View memberRow(GroupInfoActivity info, String jid) {
        RecyclerView members = info.findViewById(R.id.list_group_participants);
        int row = -1;
        for (int i = 0; i < info.usersList.size(); i++) {
            if (jid.equals(info.usersList.get(i).getJid())) row = i;
        }
        members.scrollToPosition(row);
        members.requestLayout();
        members.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        members.layout(0, 0, 1080, 1920);
        assertTrue(info.usersList.size() + " rows, " + jid + " at " + row + ", " + members.getChildCount() + " shown",
                members.findViewHolderForAdapterPosition(row) != null);
        return members.findViewHolderForAdapterPosition(row).itemView;
    }

    /** Taps a member's row and picks the option of the participant menu; returns the menu. */
    static androidx.appcompat.app.AlertDialog pickMemberOption(GroupInfoActivity info, String jid, int option, String title) {
        memberRow(info, jid).performClick();
        androidx.appcompat.app.AlertDialog options = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, options.getListView().getAdapter().getItem(option));
        options.getListView().performItemClick(null, option, option);
        ShadowLooper.idleMainLooper();
        return options;
    }

    /**
     * Bob makes me an admin; in the group's chat a tap on the title opens its info, where Carol's
     * row shows when Bob adds her; Make group admin marks her Admin on the open info, Remove
     * (confirmed) takes her out, and the menu's Leave group (confirmed) closes the info: the server
     * keeps neither Carol nor me. The info of the group I left offers Delete group, which takes
     * its row off the chats page; the server keeps the group for Bob.
     */
    @Test
    public void anAdminMakesAMemberAdminRemovesHerLeavesAndDeletesTheGroup() throws Exception {
        XMPPTCPConnection bobClient = bobsDevice();
        try {
            String group = bobsGroupWithMe(bobClient);
            bobClient.createStanzaCollectorAndSend(new app.chat.request.GroupParticipantIq(group, me, "make_admin")).nextResultOrThrow();
            chat.waitFor(() -> DataCleaner.groupUserManager.getGroupUser(group, me).getIsAdmin(), "me an admin");
            com.misarel.newchat.ChatActivity groupChat = openGroupChat(group);
            groupChat.findViewById(R.id.text_toolbar).performClick();
            Intent toInfo = shadowOf(groupChat).getNextStartedActivity();
            assertEquals(GroupInfoActivity.class.getName(), toInfo.getComponent().getClassName());
            GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class, toInfo).setup().visible().get();
            GroupModule.Group onServer = chat.server.module(GroupModule.class).group(group);
            bobClient.createStanzaCollectorAndSend(new MixAddParticipantsIQ(group, "Trip", Arrays.asList(carol))).nextResultOrThrow();
            chat.waitFor(() -> info.usersList.stream().anyMatch(v -> carol.equals(v.getJid())), "Carol in the info's list");

            // Make group admin: the open info marks Carol Admin.
            assertEquals(View.GONE, memberRow(info, carol).findViewById(R.id.text_admin).getVisibility());
            pickMemberOption(info, carol, 3, "Make group admin");
            chat.waitFor(() -> onServer.isAdmin(carol)
                    && memberRow(info, carol).findViewById(R.id.text_admin).getVisibility() == View.VISIBLE, "Carol marked Admin");

            // A moment later (the list takes no second tap within 300 ms) the user taps her row again: Remove, confirmed.
            StubSession.waitFor(() -> System.currentTimeMillis() - info.lastClickTime > 300, "a moment");
            androidx.appcompat.app.AlertDialog options = pickMemberOption(info, carol, 2, "Remove");
            androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(confirm != options && confirm.isShowing());
            confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            chat.waitFor(() -> !onServer.members.containsKey(carol) && DataCleaner.groupUserManager.getGroupUser(group, carol) == null,
                "Carol removed");
            assertEquals(Arrays.asList(bob, me), new ArrayList<>(onServer.members.keySet()));

            // The toolbar's menu offers Leave group.
            androidx.appcompat.widget.Toolbar toolbar = info.findViewById(R.id.toolbar);
            assertNotNull("no Leave group", toolbar.getMenu().findItem(R.string.leave_group));
            shadowOf(info).clickMenuItem(R.string.leave_group);
            ShadowLooper.idleMainLooper();
            androidx.appcompat.app.AlertDialog leave = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(leave != confirm && leave.isShowing());
            leave.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            chat.waitFor(info::isFinishing, "left the group");
            assertEquals(Arrays.asList(bob), new ArrayList<>(onServer.members.keySet()));
            // The group's news that I left is stored and shown last in its chat.
            chat.waitFor(() -> DataCleaner.groupUserManager.getGroupUser(group, me) == null && DataCleaner.messageStore.getChatMessages(group).stream()
                    .anyMatch(m -> m.getMid().equals(DataCleaner.recentChatManager.getRecentByJid(group).getMid())
                            && m.getMsgBody() != null && m.getMsgBody().getMessage().endsWith(" left")), "my leaving in the chat");

            // The info of the group I left offers Delete group, which takes the group off the chats page.
            groupChat.findViewById(R.id.text_toolbar).performClick();
            GroupInfoActivity left = Robolectric.buildActivity(GroupInfoActivity.class,
                    shadowOf(groupChat).getNextStartedActivity()).setup().visible().get();
            ShadowLooper.idleMainLooper();
            android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) left.findViewById(R.id.toolbar)).getMenu();
            assertNull(menu.findItem(R.string.leave_group));
            assertNotNull("no Delete group", menu.findItem(R.string.action_delete_group));
            assertEquals("Delete group", String.valueOf(menu.findItem(R.string.action_delete_group).getTitle()));
            shadowOf(left).clickMenuItem(R.string.action_delete_group);
            ShadowLooper.idleMainLooper();
            assertTrue(left.isFinishing());
            Intent toChats = shadowOf(left).getNextStartedActivity();
            assertEquals(DashboardActivity.class.getName(), toChats.getComponent().getClassName());
            DashboardActivity chats = Robolectric.buildActivity(DashboardActivity.class, toChats).setup().visible().get();
            RecyclerView rows = null;
            for (androidx.fragment.app.Fragment page : chats.getSupportFragmentManager().getFragments()) {
                if (page instanceof app.dashboard.chats.RecentMsgFragment) rows = ((app.dashboard.chats.RecentMsgFragment) page).listRecent;
            }
            ShadowLooper.idleMainLooper();
            assertEquals(0, rows.getAdapter().getItemCount());
            assertTrue(DataCleaner.messageStore.getChatMessages(group).isEmpty());
            // The server keeps the group for Bob and lists it no more for me.
            assertEquals(Arrays.asList(bob), new ArrayList<>(onServer.members.keySet()));
            assertTrue(chat.server.module(GroupModule.class).groupsOf(ME).isEmpty());
        } finally {
            bobClient.disconnect();
        }
    }

    /**
     * Bob, an admin, adds Dan, whom I don't know (no contact, no card here), while I look at the
     * group's info: the info lists Dan once his card comes.
     */
    @Test
    public void aMemberAnotherAdminAddsWhomIDontKnowShowsOnTheOpenInfo() throws Exception {
        String dan = chat.account("254700000004", PASSWORD, "Dan");
        XMPPTCPConnection bobClient = bobsDevice();
        try {
            String group = bobsGroupWithMe(bobClient);
            com.misarel.newchat.ChatActivity groupChat = openGroupChat(group);
            groupChat.findViewById(R.id.text_toolbar).performClick();
            GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class,
                    shadowOf(groupChat).getNextStartedActivity()).setup().visible().get();
            assertNull(DataCleaner.vcardRepository.getVcardByJid(dan));

            bobClient.createStanzaCollectorAndSend(new MixAddParticipantsIQ(group, "Trip", Arrays.asList(dan))).nextResultOrThrow();
            chat.waitFor(() -> info.usersList.stream().anyMatch(v -> dan.equals(v.getJid())), "Dan in the info's list");
            RecyclerView members = info.findViewById(R.id.list_group_participants);
            members.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            members.layout(0, 0, 1080, 1920);
            int danRow = info.usersList.indexOf(info.usersList.stream().filter(v -> dan.equals(v.getJid())).findFirst().get());
            assertEquals("Dan", ((android.widget.TextView) members.findViewHolderForAdapterPosition(danRow).itemView
                    .findViewById(R.id.text_participant_name)).getText().toString());
        } finally {
            bobClient.disconnect();
        }
    }

    /** The group's chat as the user opens it: Home's chat button, the chats page's row of the group (its only chat). */
    private com.misarel.newchat.ChatActivity openGroupChat(String group) {
        return openChat(chat, ChatStub.openChats(), group).get();
    }

    /** The chat the user opens with a tap on its row on the dashboard's chats page. */
    static org.robolectric.android.controller.ActivityController<com.misarel.newchat.ChatActivity> openChat(ChatStub chat,
            org.robolectric.android.controller.ActivityController<DashboardActivity> dashboard, String jid) {
        View[] row = {null};
        chat.waitFor(() -> (row[0] = chatRow(dashboard.get(), jid)) != null, "the chat's row");
        row[0].performClick();
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(dashboard.get()).getNextStartedActivity();
        assertEquals(jid, opened.getStringExtra("jid"));
        dashboard.pause();
        org.robolectric.android.controller.ActivityController<com.misarel.newchat.ChatActivity> groupChat =
                Robolectric.buildActivity(com.misarel.newchat.ChatActivity.class, opened).setup();
        dashboard.stop();
        return groupChat;
    }

    /** The chats page's row of the chat, laid out (null while the page has none). */
    static View chatRow(DashboardActivity dashboard, String jid) {
        app.dashboard.chats.RecentMsgFragment page = (app.dashboard.chats.RecentMsgFragment) dashboard.getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof app.dashboard.chats.RecentMsgFragment).findFirst().get();
        RecyclerView list = page.listRecent;
        list.requestLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            int at = list.getChildAdapterPosition(list.getChildAt(i));
            if (at >= 0 && jid.equals(page.getViewModel().getRecentList().get(at).getJid())) return list.getChildAt(i);
        }
        return null;
    }

    /** Types the text in the open chat's composer and sends it as a user does. */
    private com.talvotra.model.Message sendIn(com.misarel.newchat.ChatActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.edit_chat_message)).setText(text);
        screen.findViewById(R.id.image_send).performClick();
        return screen.messageList.get(screen.messageList.size() - 1);
    }

    /** The texts a phone got, each read with its message id as the app encrypts it. */
    private static boolean gotText(List<org.jivesoftware.smack.packet.Message> got, String text) {
        synchronized (got) {
            return got.stream().anyMatch(m -> com.talvotra.utils.Utils.getUtfDecodedText(
                    app.util2.AppUtilsKt.decryptAes(m.getBody(), m.getStanzaId())).contains("\"" + text + "\""));
        }
    }

    /**
     * A text sent in a group's chat reaches the other member through the group; one sent
     * in a broadcast list's chat (the list made from the dashboard) reaches each of its users.
     */
    @Test
    public void aGroupMessageAndABroadcastMessageReachTheMembers() throws Exception {
        List<org.jivesoftware.smack.packet.Message> bobGot = Collections.synchronizedList(new ArrayList<>());
        List<org.jivesoftware.smack.packet.Message> carolGot = Collections.synchronizedList(new ArrayList<>());
        XMPPTCPConnection bobClient = chat.phone(BOB, PASSWORD, MessageWithBodiesFilter.INSTANCE, bobGot);
        chat.phone(CAROL, PASSWORD, MessageWithBodiesFilter.INSTANCE, carolGot);
        String group = bobsGroupWithMe(bobClient);
        sendIn(openGroupChat(group), "Hello group");
        chat.waitFor(() -> gotText(bobGot, "Hello group"), "the group message");

        NewBroadcastActivity newBroadcast = Robolectric.buildActivity(NewBroadcastActivity.class,
                DashboardJobsTest.openFromMenu(R.id.action_new_broadcast, NewBroadcastActivity.class)).setup().get();
        ((EditText) newBroadcast.findViewById(R.id.edt_gsub)).setText("Family news");
        newBroadcast.findViewById(R.id.txt_create).performClick();
        CreateGroupActivity create = selectAndCreate(shadowOf(newBroadcast).getNextStartedActivity(), bob, carol);
        create.findViewById(R.id.txt_create).performClick();
        chat.waitFor(create::isFinishing, ShadowToast.getTextOfLatestToast());
        // The app returns to the dashboard, whose chats page lists the new list; its row opens the list's chat.
        sendIn(openChat(chat, Robolectric.buildActivity(DashboardActivity.class, shadowOf(create).getNextStartedActivity()).setup().visible(),
                create.groupId).get(), "Hello all");
        chat.waitFor(() -> gotText(bobGot, "Hello all") && gotText(carolGot, "Hello all"), "the broadcast message");
    }
}

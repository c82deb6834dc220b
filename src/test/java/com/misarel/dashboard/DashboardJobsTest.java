package com.misarel.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.dralelix.wakanda.testing.StubSession;
import com.misarel.R;
import com.misarel.activities.ProfileStatusActivity;
import com.misarel.activities.SettingsActivity;
import com.misarel.newchat.ChatActivity;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.talvotra.model.Recent;
import com.talvotra.utils.SharedPreferenceManager;

import java.net.URLEncoder;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StandardExtensionElement;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.chat.store.DataCleaner;
import app.dashboard.chats.RecentMsgFragment;
import app.dashboard.chats.RecentSearchAdapter;
import app.util2.AppUtilsKt;

/**
 * The chat dashboard: a new message shows on the open chats page; the page's search and its
 * selection menu (pin, mark read, delete); a chat whose last message is the user's own, marked
 * unread and pinned, and the settings item, which reaches the status screen whose new status goes to the
 * chat server. The other items are followed by the jobs they open (GroupJobsTest,
 * WebSessionsScreenJobTest).
 */
@RunWith(AppTestRunner.class)
public class DashboardJobsTest {

    private static final String ME = "254711000301";
    private static final String BEN = "254711000302";
    private static final String PASSWORD = "secret";

    private ChatStub chat;
    private String ben;

    /**
     * Opens the dashboard from Home's chat button and picks the toolbar menu's item; returns the screen it opened, which
     * must be of the given class.
     */
    public static Intent openFromMenu(int item, Class<? extends Activity> screen) {
        DashboardActivity dashboard = ChatStub.openChats().get();
        ShadowLooper.idleMainLooper();
        assertTrue("no such menu item", toolbar(dashboard).getMenu().performIdentifierAction(item, 0));
        Intent opened = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        return opened;
    }

    private static Toolbar toolbar(DashboardActivity dashboard) {
        return dashboard.findViewById(R.id.toolbar);
    }

    @Before
    public void signIn() throws Exception {
        chat = new ChatStub();
        chat.account(ME, PASSWORD, "Ann");
        ben = chat.account(BEN, PASSWORD, "Ben");
        chat.befriend(ME, BEN);
        chat.signIn(ME, PASSWORD);
        StubSession.online();
        chat.fetchRoster(ben);
    }

    @After
    public void stop() {
        chat.stop();
    }

    /** Ben's phone sends a text message to the user, as the app's sender builds it. */
    private void benSends(String text, String id) throws Exception {
        XMPPTCPConnection phone = chat.phone(BEN, PASSWORD);
        com.google.gson.JsonObject detail = new com.google.gson.JsonObject();
        detail.addProperty("message_type", "text");
        detail.addProperty("message", text);
        Message message = new Message(JidCreate.from(ME + "@" + chat.server.domain));
        message.setType(Message.Type.chat);
        message.setStanzaId(id);
        message.setBody(AppUtilsKt.encryptAes(URLEncoder.encode(detail.toString(), "UTF-8").replace("+", "%20"), id));
        message.addExtension(StandardExtensionElement.builder("chatcontent", "urn:xmpp:content")
                .addAttribute("message_type", "chat").addAttribute("broadcast_id", "").addAttribute("broadcast_msgid", "").build());
        phone.sendStanza(message);
    }

    private static RecentMsgFragment chatsPage(DashboardActivity dashboard) {
        for (Fragment page : dashboard.getSupportFragmentManager().getFragments()) {
            if (page instanceof RecentMsgFragment) return (RecentMsgFragment) page;
        }
        throw new AssertionError("no chats page");
    }

    /**
     * The chats page's row at position 0, laid out as the next frame lays it out: frames are
     * paused, and a row's change (notifyItemChanged of a list with a fixed size) waits for one.
     */
    private static View firstRow(RecyclerView list) {
        list.requestLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private Recent bensChat() {
        return DataCleaner.recentChatManager.getRecentByJid(ben);
    }

    /** A long press selects Ben's chat: the toolbar counts it and offers the selection menu. */
    private Menu select(DashboardActivity dashboard, RecyclerView list) {
        firstRow(list).performLongClick();
        ShadowLooper.idleMainLooper();
        assertEquals("1", String.valueOf(toolbar(dashboard).getTitle()));
        Menu menu = toolbar(dashboard).getMenu();
        assertEquals(5, menu.size());
        return menu;
    }

    /** The last message the chats page's first row shows. */
    private static String firstRowMessage(RecyclerView list) {
        return ((TextView) firstRow(list).findViewById(R.id.text_chat_message)).getText().toString();
    }

    @Test
    public void aNewMessageShowsOnTheOpenChatsPage() throws Exception {
        DashboardActivity dashboard = ChatStub.openChats().get();
        RecyclerView list = chatsPage(dashboard).listRecent;
        ShadowLooper.idleMainLooper();
        assertEquals(0, list.getAdapter().getItemCount());

        benSends("Lunch at one?", "m6-first");
        chat.waitFor(() -> list.getAdapter().getItemCount() == 1 && "Lunch at one?".equals(firstRowMessage(list)), "the new chat");
        benSends("Or at two?", "m6-second");
        chat.waitFor(() -> list.getAdapter().getItemCount() == 1 && "Or at two?".equals(firstRowMessage(list)), "the next message");
    }

    @Test
    public void theChatsPageSearchesAndItsSelectionMenuPinsMarksReadAndDeletes() throws Exception {
        benSends("Lunch at one?", "m6-lunch");
        chat.waitFor(() -> bensChat() != null && bensChat().getUnReadCount() == 1, "Ben's chat");

        DashboardActivity dashboard = ChatStub.openChats().get();
        RecyclerView list = chatsPage(dashboard).listRecent;
        chat.waitFor(() -> list.getAdapter().getItemCount() == 1, "the chats page");
        assertEquals(View.VISIBLE, firstRow(list).findViewById(R.id.text_unseen_count).getVisibility());

        // The search item looks for chats by name; clearing it restores the list.
        SearchView search = (SearchView) toolbar(dashboard).getMenu().findItem(R.id.action_search).getActionView();
        // The user types the name letter by letter; Ben, a contact with a chat, is listed once.
        search.setQuery("B", false);
        search.setQuery("Be", false);
        RecentMsgFragment page = chatsPage(dashboard);
        chat.waitFor(() -> list.getAdapter() instanceof RecentSearchAdapter
                && page.mRecentSearchList.stream().anyMatch(found -> ben.equals(found.getJid())), "the search");
        ShadowLooper.idleMainLooper();
        assertEquals(1, page.mRecentSearchList.stream().filter(found -> ben.equals(found.getJid())).count());
        search.setQuery("", false);
        assertFalse(list.getAdapter() instanceof RecentSearchAdapter);

        // Pin: kept in the chat database and shown on the row; the selection ends.
        select(dashboard, list).performIdentifierAction(R.id.action_pin, 0);
        chat.waitFor(() -> Boolean.TRUE.equals(bensChat().getIsPinned())
                && firstRow(list).findViewById(R.id.pin).getVisibility() == View.VISIBLE, "the pin");
        assertEquals(dashboard.getString(R.string.title_app_name), String.valueOf(toolbar(dashboard).getTitle()));

        // Mark read: the unread count goes.
        select(dashboard, list).performIdentifierAction(R.id.action_mark_read, 0);
        chat.waitFor(() -> bensChat().getUnReadCount() == 0
                && firstRow(list).findViewById(R.id.text_unseen_count).getVisibility() == View.GONE, "the read mark");

        // Delete, once confirmed: the chat leaves the page and the database.
        select(dashboard, list).performIdentifierAction(R.id.action_delete, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        chat.waitFor(() -> list.getAdapter().getItemCount() == 0, "the deleted chat");
        assertNull(bensChat());
        assertTrue(DataCleaner.messageStore.findMessage("m6-lunch").getIsDeleted());
        assertEquals(dashboard.getString(R.string.msg_chat_msg_deleted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aChatWhoseLastMessageIsTheUsersOwnShowsItsTickItsUnreadMarkAndItsPin() throws Exception {
        benSends("Lunch at one?", "m6-ask");
        chat.waitFor(() -> bensChat() != null, "Ben's chat");
        ActivityController<DashboardActivity> page = ChatStub.openChats();
        DashboardActivity dashboard = page.get();
        RecyclerView list = chatsPage(dashboard).listRecent;
        chat.waitFor(() -> list.getAdapter().getItemCount() == 1, "the chats page");

        // The user opens the chat from its row, which covers the page, answers and goes Back: the
        // page reads its list again and the row shows the answer with its tick.
        firstRow(list).performClick();
        ShadowLooper.idleMainLooper();
        Intent toChat = shadowOf(dashboard).getNextStartedActivity();
        page.pause().stop();
        ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class, toChat).setup();
        assertEquals("m6-ask", bensChat().getMid());
        ((EditText) screen.get().findViewById(app.chat.R.id.edit_chat_message)).setText("Sure");
        screen.get().findViewById(app.chat.R.id.image_send).performClick();
        chat.runChatService();
        String answer = screen.get().messageList.get(screen.get().messageList.size() - 1).getMid();
        chat.waitFor(() -> answer.equals(bensChat().getMid()), "the answer stored");
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        page.restart().resume();
        chat.waitFor(() -> "Sure".equals(firstRowMessage(list))
                && firstRow(list).findViewById(R.id.image_chat_status).getVisibility() == View.VISIBLE, "the answer's tick");

        // Marked read, then unread: its row shows the mark, and the home screen's chat tab counts it.
        select(dashboard, list).performIdentifierAction(R.id.action_mark_read, 0);
        chat.waitFor(() -> bensChat().getUnReadCount() == 0
                && firstRow(list).findViewById(R.id.text_unseen_count).getVisibility() == View.GONE, "the read mark");
        select(dashboard, list).performIdentifierAction(R.id.action_mark_unread, 0);
        chat.waitFor(() -> bensChat().isUnread()
                && firstRow(list).findViewById(R.id.text_unseen_count).getVisibility() == View.VISIBLE, "the unread mark");
        assertEquals("1", ((TextView) firstRow(list).findViewById(R.id.text_unseen_count)).getText().toString());
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        assertTrue(home.get().bottomNavigationView.getBadge(R.id.navigation_chat).isVisible());
        home.pause().stop().destroy();

        // Pinned: the pin shows on the row.
        select(dashboard, list).performIdentifierAction(R.id.action_pin, 0);
        chat.waitFor(() -> firstRow(list).findViewById(R.id.pin).getVisibility() == View.VISIBLE, "the pin");
    }

    /** Unread: the chat opened from its row is read; its unread count goes, and the home screen's chat tab has no badge. */
    @Test
    public void aChatOpenedFromItsRowIsRead() throws Exception {
        benSends("Lunch at one?", "m6-read");
        chat.waitFor(() -> bensChat() != null && bensChat().getUnReadCount() == 1, "Ben's chat");
        DashboardActivity dashboard = ChatStub.openChats().get();
        RecyclerView list = chatsPage(dashboard).listRecent;
        chat.waitFor(() -> list.getAdapter().getItemCount() == 1, "the chats page");

        firstRow(list).performClick();
        ShadowLooper.idleMainLooper();
        ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup();
        assertEquals(0, bensChat().getUnReadCount());
        screen.pause().stop().destroy();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        assertFalse(home.get().bottomNavigationView.getBadge(R.id.navigation_chat).isVisible());
        home.pause().stop().destroy();
    }

    @Test
    public void theSettingsItemReachesTheStatusScreenAndANewStatusGoesToTheChatServer() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                openFromMenu(R.id.action_settings, SettingsActivity.class)).setup().get();
        settings.findViewById(R.id.layout_my_profile).performClick();
        ShadowLooper.idleMainLooper();
        settings.getProfileFragment().getView().findViewById(R.id.text_status).performClick();
        Intent toStatus = shadowOf(settings).getNextStartedActivity();
        assertEquals(ProfileStatusActivity.class.getName(), toStatus.getComponent().getClassName());

        ProfileStatusActivity status = Robolectric.buildActivity(ProfileStatusActivity.class, toStatus).setup().get();
        status.findViewById(R.id.text_edit).performClick();
        Intent editor = shadowOf(status).getNextStartedActivity();
        shadowOf(status).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("title", "At the gym"));

        chat.waitFor(() -> "At the gym".equals(chat.server.account(ME).vcard.get("status"))
                && "At the gym".equals(SharedPreferenceManager.instance.getStringFromPreference("user_status")), "the new status");
        assertEquals("At the gym", status.statusAdapter.selectedStatus);
    }
}

package com.misarel.newchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.dralelix.wakanda.testing.StubSession;
import com.misarel.activities.SettingsActivity;
import com.misarel.dashboard.DashboardActivity;
import com.misarel.dashboard.DashboardJobsTest;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import app.chat.IdRes;
import app.chat.R;
import app.chat.holder.ReceivedFileHolder;
import app.chat.holder.ReceivedImageItemHolder;
import app.dashboard.chats.RecentMsgFragment;
import app.settings.StarredMessagesFragment;

/**
 * The chat's list: a long press on a message's content selects it; scrolled up, new
 * messages are counted on the jump-to-latest button, which goes to the latest; a starred message
 * or a message search hit opens the chat at that message.
 */
@RunWith(AppTestRunner.class)
public class ChatListPositionJobTest {

    private static final String ME = "254711005101";
    private static final String FRIEND = "254711005102";

    @Rule
    public final ChatStub chat = ChatStub.forEachTest();

    /** The friend's phone sends pictures pict01..pictNN (from {@code from}); waits until the chat shows them. */
    private void friendSendsPictures(XMPPTCPConnection friend, ChatActivity screen, int from, int to) throws Exception {
        for (int i = from; i <= to; i++) {
            ChatScreenRoute.friendSends(friend, chat.server.jid(ME), String.format("pict%02d", i),
                    ChatScreenRoute.media("image", "beach.jpg", "files/beach.jpg", ""));
        }
        String last = String.format("pict%02d", to);
        chat.waitFor(() -> screen.findMessageIndex(last) != -1, screen.messageList.size());
    }

    /** The chat's list as the phone's screen lays it out (its window shows a few pictures). */
    private static LinearLayoutManager laidOut(ChatActivity screen) {
        ShadowLooper.idleMainLooper();
        return (LinearLayoutManager) ((RecyclerView) screen.findViewById(R.id.view_chat_list)).getLayoutManager();
    }

    private static boolean shows(ChatActivity screen, String mid) {
        LinearLayoutManager rows = laidOut(screen);
        int index = screen.findMessageIndex(mid);
        return index >= rows.findFirstVisibleItemPosition() && index <= rows.findLastVisibleItemPosition();
    }

    /** The chat screen the app started from {@code from}. */
    private static ChatActivity chatOpenedFrom(Activity from) {
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(from).getNextStartedActivity();
        while (opened != null && !ChatActivity.class.getName().equals(opened.getComponent().getClassName())) {
            opened = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("the chat not opened", opened);
        return Robolectric.buildActivity(ChatActivity.class, opened).setup().get();
    }

    @Test
    public void aLongPressOnAPictureOrAFileSelectsIt() throws Exception {
        XMPPTCPConnection friend = chat.signInWithFriend(ME, FRIEND);
        ChatActivity screen = ChatScreenRoute.open(chat.server.jid(FRIEND));
        ChatScreenRoute.friendSends(friend, chat.server.jid(ME), "file01", ChatScreenRoute.media("file", "minutes.pdf", "files/minutes.pdf", ""));
        friendSendsPictures(friend, screen, 1, 1);

        ((ReceivedImageItemHolder) ChatScreenRoute.row(screen, "pict01")).imageView.performLongClick();
        ShadowLooper.idleMainLooper();
        assertNotNull("no selection", screen.actionMode);
        assertEquals("1", String.valueOf(screen.actionMode.getTitle()));
        ((ReceivedFileHolder) ChatScreenRoute.row(screen, "file01")).fileLayout.performLongClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2", String.valueOf(screen.actionMode.getTitle()));
        assertTrue(screen.selectedMessageIds.contains("file01") && screen.selectedMessageIds.contains("pict01"));
    }

    @Test
    public void scrolledUpANewMessageIsCountedOnTheButtonWhichGoesToTheLatest() throws Exception {
        XMPPTCPConnection friend = chat.signInWithFriend(ME, FRIEND);
        ChatActivity screen = ChatScreenRoute.open(chat.server.jid(FRIEND));
        friendSendsPictures(friend, screen, 1, 12);
        View button = screen.findViewById(R.id.image_scroll_down);
        TextView count = screen.findViewById(R.id.text_unread_count);
        LinearLayoutManager rows = laidOut(screen);
        assertEquals(11, rows.findLastVisibleItemPosition());
        assertTrue(button.getVisibility() != View.VISIBLE);

        // The user drags the list up: the button shows, with no count yet.
        ((RecyclerView) screen.findViewById(R.id.view_chat_list)).scrollBy(0, -3000);
        rows = laidOut(screen);
        int first = rows.findFirstVisibleItemPosition();
        assertTrue(rows.findLastVisibleItemPosition() < 10);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertTrue(count.getVisibility() != View.VISIBLE);

        // A new picture leaves the list in place and is counted on the button.
        friendSendsPictures(friend, screen, 13, 13);
        assertEquals(first, laidOut(screen).findFirstVisibleItemPosition());
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("1", count.getText().toString());

        // A tap goes to the latest; the button and its count go.
        button.performClick();
        assertEquals(12, laidOut(screen).findLastVisibleItemPosition());
        assertTrue(button.getVisibility() != View.VISIBLE && count.getVisibility() != View.VISIBLE);
    }

    @Test
    public void aStarredMessageOrASearchHitOpensTheChatAtIt() throws Exception {
        XMPPTCPConnection friend = chat.signInWithFriend(ME, FRIEND);
        ChatActivity screen = ChatScreenRoute.open(chat.server.jid(FRIEND));
        ChatScreenRoute.friendSends(friend, chat.server.jid(ME), "gate01", ChatScreenRoute.detail("text", "Meet me at the gate"));
        chat.waitFor(() -> screen.findMessageIndex("gate01") != -1, screen.messageList.size());
        friendSendsPictures(friend, screen, 1, 12);
        ChatScreenRoute.longPress(screen, "gate01");
        ChatScreenRoute.action(screen, R.id.action_favourite);
        assertTrue(!shows(screen, "gate01"));

        // Chats' Settings, Starred messages, the starred text.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                DashboardJobsTest.openFromMenu(com.misarel.R.id.action_settings, SettingsActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        settings.findViewById(IdRes.layout_starred_messages).performClick();
        ShadowLooper.idleMainLooper();
        StarredMessagesFragment starred = (StarredMessagesFragment) settings.getSupportFragmentManager().findFragmentById(IdRes.view_container);
        StubSession.waitFor(() -> starred.adapter.messages.size() == 1, "the starred message");
        starred.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        starred.recyclerView.layout(0, 0, 1080, 1920);
        starred.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue("the chat does not show the starred message", shows(chatOpenedFrom(settings), "gate01"));

        // The chats page's search for "gate", its message hit.
        DashboardActivity dashboard = ChatStub.openChats().get();
        ((SearchView) ((Toolbar) dashboard.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView())
                .setQuery("gate", false);
        RecentMsgFragment page = (RecentMsgFragment) dashboard.getSupportFragmentManager().getFragments().stream()
                .filter(shown -> shown instanceof RecentMsgFragment).findFirst().get();
        int[] hit = {-1};
        chat.waitFor(() -> (hit[0] = page.mRecentSearchList.indexOf(page.mRecentSearchList.stream()
                .filter(found -> "gate01".equals(found.mid) && "Message".equals(found.getSearchType())).findFirst().orElse(null))) != -1, page.mRecentSearchList);
        ShadowLooper.idleMainLooper();
        page.listRecent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.listRecent.layout(0, 0, 1080, 1920);
        page.listRecent.findViewHolderForAdapterPosition(hit[0]).itemView.performClick();
        assertTrue("the chat does not show the search hit", shows(chatOpenedFrom(dashboard), "gate01"));
    }
}

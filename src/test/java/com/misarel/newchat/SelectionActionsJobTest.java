package com.misarel.newchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.dralelix.wakanda.testing.StubSession;
import com.misarel.activities.ForwardMessageActivity;
import com.talvotra.model.Message;

import org.jivesoftware.smack.filter.MessageWithBodiesFilter;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.chat.R;
import app.chat.groups.MessageViewActivity;
import app.chat.holder.ReceivedPlainTextHolder;
import app.chat.store.DataCleaner;

/**
 * Message actions from the chat screen: a long press selects a message and opens the action
 * mode (its count as title, a tap on another row adds it); star marks it in the database and on
 * its row, copy fills the clipboard, forward and info open their screens, and a reply quotes the
 * message in the next one sent.
 */
@RunWith(AppTestRunner.class)
public class SelectionActionsJobTest {

    private static final String ME = "254711000801";
    private static final String FRIEND = "254711000802";

    @Rule
    public final ChatStub chat = ChatStub.forEachTest();
    private final List<org.jivesoftware.smack.packet.Message> friendGot = Collections.synchronizedList(new ArrayList<>());

    @Test
    public void selectedMessagesAreStarredCopiedForwardedAndQuoted() throws Exception {
        XMPPTCPConnection friend = chat.signInWithFriend(ME, FRIEND, MessageWithBodiesFilter.INSTANCE, friendGot);
        ChatActivity screen = ChatScreenRoute.open(chat.server.jid(FRIEND));
        ChatScreenRoute.friendSends(friend, chat.server.jid(ME), "ask00001", ChatScreenRoute.detail("text", "Which bus do I take?"));
        StubSession.waitFor(() -> screen.findMessageIndex("ask00001") != -1, "not received");

        // Star: the action mode counts the selection, the star shows on the row and is stored.
        ChatScreenRoute.longPress(screen, "ask00001");
        assertEquals("1", screen.actionMode.getTitle().toString());
        ChatScreenRoute.action(screen, R.id.action_favourite);
        assertNull(screen.actionMode);
        StubSession.waitFor(() -> Boolean.TRUE.equals(DataCleaner.messageStore.findMessage("ask00001").getFavourite()), "not starred");
        assertEquals(View.VISIBLE, ((ReceivedPlainTextHolder) ChatScreenRoute.row(screen, "ask00001")).starReceived.getVisibility());

        // Copy.
        ChatScreenRoute.longPress(screen, "ask00001");
        ChatScreenRoute.action(screen, R.id.action_copy);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Which bus do I take?", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Reply: the next text quotes it, on the screen and on the friend's phone.
        ChatScreenRoute.longPress(screen, "ask00001");
        ChatScreenRoute.action(screen, R.id.action_reply);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view_reply).getVisibility());
        ((EditText) screen.findViewById(R.id.edit_chat_message)).setText("The 46");
        screen.findViewById(R.id.image_send).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.view_reply).getVisibility());
        Message reply = screen.messageList.get(screen.messageList.size() - 1);
        assertEquals("ask00001", reply.getReplyTo());
        chat.runChatService();
        StubSession.waitFor(() -> ChatScreenRoute.detailGot(friendGot, reply.getMid()) != null, "the reply did not reach the friend");
        assertEquals("ask00001", ChatScreenRoute.detailGot(friendGot, reply.getMid()).get("replyTo").getAsString());

        // Two selected (a tap adds the second): copy stays for texts, info is for one message.
        ChatScreenRoute.longPress(screen, reply.getMid());
        ChatScreenRoute.row(screen, "ask00001").itemView.performClick();
        assertEquals("2", screen.actionMode.getTitle().toString());
        assertFalse(screen.actionMode.getMenu().findItem(R.id.action_info).isVisible());
        ChatScreenRoute.action(screen, R.id.action_forward);
        Intent forward = shadowOf(screen).getNextStartedActivity();
        assertEquals(ForwardMessageActivity.class.getName(), forward.getComponent().getClassName());
        assertTrue(forward.getStringArrayListExtra("chatmessage").containsAll(java.util.Arrays.asList("ask00001", reply.getMid())));

        // Info of one's own message.
        ChatScreenRoute.longPress(screen, reply.getMid());
        ChatScreenRoute.action(screen, R.id.action_info);
        Intent info = shadowOf(screen).getNextStartedActivity();
        assertEquals(MessageViewActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(reply.getMid(), info.getStringExtra("messageId"));
    }
}

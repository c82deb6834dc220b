package com.misarel.newchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.dralelix.wakanda.testing.StubSession;
import com.misarel.activities.ForwardMessageActivity;
import com.talvotra.model.Message;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import androidx.appcompat.app.AlertDialog;

import app.chat.R;
import app.chat.store.DataCleaner;

/**
 * Forward messages: a message long-pressed in a chat, Forward; from the forward picker the
 * user picks a recent chat and confirms; the chat screen opens on that chat and sends a copy of the
 * picked message there.
 */
@RunWith(AppTestRunner.class)
public class ForwardMessagesJobTest {

    private static final String ME = "254711001201";
    private static final String FROM = "254711001202";
    private static final String TO = "254711001203";

    @Rule
    public final ChatStub chat = ChatStub.forEachTest();

    @Test
    public void pickedMessageIsForwardedToTheChosenChat() throws Exception {
        // Two friends: Ben writes the message; Bob's chat is the user's latest.
        XMPPTCPConnection ben = chat.signInWithFriend(ME, FROM);
        String to = chat.account(TO, "secret-3", "Bob");
        chat.befriend(ME, TO);
        chat.befriend(TO, ME);
        chat.fetchRoster(to);
        String from = chat.server.jid(FROM);
        String me = chat.server.jid(ME);
        ChatScreenRoute.friendSends(ben, me, "m1", ChatScreenRoute.detail("text", "Meet at six"));
        StubSession.waitFor(() -> DataCleaner.messageStore.findMessage("m1") != null, "Ben's message not kept");
        ChatScreenRoute.friendSends(chat.phone(TO, "secret-3"), me, "hi1", ChatScreenRoute.detail("text", "Hi"));
        StubSession.waitFor(() -> DataCleaner.messageStore.findMessage("hi1") != null, "Bob's message not kept");

        // Ben's chat: the message long-pressed, Forward.
        ChatActivity screen = ChatScreenRoute.open(from);
        ChatScreenRoute.longPress(screen, "m1");
        ChatScreenRoute.action(screen, R.id.action_forward);
        ForwardMessageActivity picker = Robolectric.buildActivity(ForwardMessageActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView chats = picker.chatsFragment.recyclerView;
        chats.measure(0, 0);
        chats.layout(0, 0, 1000, 2000);
        assertEquals(2, chats.getAdapter().getItemCount());
        chats.getChildAt(0).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(picker.isFinishing());
        Intent open = shadowOf(picker).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(to, open.getStringExtra("jid"));

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        Message forwarded = chat.messageList.get(chat.messageList.size() - 1);
        assertEquals(to, forwarded.getChatUser());
        assertEquals("Meet at six", forwarded.getMsgBody().getMessage());
        assertEquals(chat.messageList.size(), chat.getChatAdapter().getItemCount());
    }
}

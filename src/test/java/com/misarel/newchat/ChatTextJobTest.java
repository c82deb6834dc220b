package com.misarel.newchat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.dralelix.wakanda.testing.StubSession;
import com.google.gson.JsonObject;
import com.talvotra.model.Message;
import com.talvotra.service.ChatService;
import com.talvotra.utils.Utils;

import org.jivesoftware.smack.packet.StandardExtensionElement;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.filter.MessageWithBodiesFilter;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import app.chat.R;
import app.chat.store.DataCleaner;

/**
 * Send and receive text: the chat screen sends the typed text through ChatService to the chat
 * server; the ticks follow the server's acknowledgement and the friend's delivered receipt; the
 * friend's typing shows under the name, and the friend's reply (quoting the message) appears in
 * the chat; presence: after typing the line shows the friend's state again, and last seen once
 * the friend goes offline.
 */
@RunWith(AppTestRunner.class)
public class ChatTextJobTest {

    private static final String ME = "254711000201";
    private static final String FRIEND = "254711000202";

    @Rule
    public final ChatStub chat = ChatStub.forEachTest();
    private XMPPTCPConnection friend;
    private final List<org.jivesoftware.smack.packet.Message> friendGot = Collections.synchronizedList(new ArrayList<>());

    private static String status(String mid) {
        Message stored = DataCleaner.messageStore.findMessage(mid);
        return stored == null ? null : stored.getStatus();
    }

    @Test
    public void textGoesOutIsTickedAndTheQuotedReplyComesBack() throws Exception {
        friend = chat.signInWithFriend(ME, FRIEND, MessageWithBodiesFilter.INSTANCE, friendGot);
        String me = chat.server.jid(ME);

        ChatActivity screen = ChatScreenRoute.open(chat.server.jid(FRIEND));
        EditText input = screen.findViewById(R.id.edit_chat_message);
        input.setText("Hello Ben");
        screen.findViewById(R.id.image_send).performClick();
        assertEquals("", input.getText().toString());
        Message sent = screen.messageList.get(screen.messageList.size() - 1);
        assertEquals("Hello Ben", sent.getMsgBody().getMessage());
        chat.runChatService();

        // The friend's phone gets the text (encrypted with the message id as the app sends it).
        StubSession.waitFor(() -> !friendGot.isEmpty(), "nothing reached the friend");
        assertEquals(sent.getMid(), friendGot.get(0).getStanzaId());
        assertEquals("Hello Ben", ChatScreenRoute.detailGot(friendGot, sent.getMid()).get("message").getAsString());

        // The server took it ("A"), then the friend's phone says it was delivered ("D").
        StubSession.waitFor(() -> "A".equals(status(sent.getMid())), status(sent.getMid()));
        ChatScreenRoute.friendSendsReceipt(friend, me, "delivered", sent.getMid());
        StubSession.waitFor(() -> "D".equals(status(sent.getMid())), status(sent.getMid()));
        StubSession.waitFor(() -> "D".equals(screen.messageList.get(screen.findMessageIndex(sent.getMid())).getStatus()),
                "tick not shown");

        // The friend types: the screen says so under the name.
        TextView underName = screen.findViewById(R.id.text_last_seen);
        ChatScreenRoute.friendSends(friend, me, StandardExtensionElement.builder("composing", "http://jabber.org/protocol/chatstates").build());
        StubSession.waitFor(() -> screen.getString(R.string.msg_typing).equals(underName.getText().toString()),
                underName.getText());

        // The friend's reply quotes the message; it shows in the open chat.
        JsonObject reply = ChatScreenRoute.detail("text", "Hi Ann");
        reply.addProperty("replyTo", sent.getMid());
        String replyId = "reply0001";
        ChatScreenRoute.friendSends(friend, me, replyId, reply);
        StubSession.waitFor(() -> screen.findMessageIndex(replyId) != -1, "reply not shown");
        Message shown = screen.messageList.get(screen.findMessageIndex(replyId));
        assertEquals("Hi Ann", shown.getMsgBody().getMessage());
        assertEquals(sent.getMid(), shown.getReplyTo());
        assertEquals(screen.messageList.size(), screen.getChatAdapter().getItemCount());
    }

    /**
     * Presence: when the friend stops typing the line under the name shows the friend online
     * again, and when the friend goes offline with the chat open it shows when the friend was last seen.
     */
    @Test
    public void afterTypingTheLineShowsTheFriendOnlineThenLastSeenOnceOffline() throws Exception {
        friend = chat.signInWithFriend(ME, FRIEND);
        String me = chat.server.jid(ME);
        ChatActivity screen = ChatScreenRoute.open(chat.server.jid(FRIEND));
        TextView underName = screen.findViewById(R.id.text_last_seen);
        chat.waitFor(() -> "Online".equals(underName.getText().toString()), underName.getText());

        ChatScreenRoute.friendSends(friend, me, StandardExtensionElement.builder("composing", "http://jabber.org/protocol/chatstates").build());
        chat.waitFor(() -> screen.getString(R.string.msg_typing).equals(underName.getText().toString()), underName.getText());
        ChatScreenRoute.friendSends(friend, me, StandardExtensionElement.builder("paused", "http://jabber.org/protocol/chatstates").build());
        chat.waitFor(() -> "Online".equals(underName.getText().toString()), underName.getText());

        friend.disconnect();
        String lastSeen = screen.getString(R.string.status_last_seen, "");
        chat.waitFor(() -> underName.getText().toString().startsWith(lastSeen), underName.getText());
    }

    /** The seen receipts the friend's phone got. */
    private final List<org.jivesoftware.smack.packet.Message> seenGot = Collections.synchronizedList(new ArrayList<>());

    private boolean seenByMe(String mid) {
        synchronized (seenGot) {
            return seenGot.stream().anyMatch(got ->
                    String.valueOf(got.getExtension("seen", "urn:xmpp:receipts").toXML()).contains(mid));
        }
    }

    /**
     * What the friend sends reaches the open chat: its sender hears it was seen, both a message
     * kept while the chat was in the background (seen when it comes back) and one that arrives
     * while it is shown; a reply the screen hears of late still takes its place by time, as stored.
     */
    @Test
    public void repliesReadInTheOpenChatAreSeenAndKeepTheirOrder() throws Exception {
        friend = chat.signInWithFriend(ME, FRIEND, stanza -> stanza.getExtension("seen", "urn:xmpp:receipts") != null, seenGot);
        String me = chat.server.jid(ME);
        String friendJid = chat.server.jid(FRIEND);
        org.robolectric.android.controller.ActivityController<ChatActivity> controller = ChatScreenRoute.start(friendJid);
        ChatActivity screen = controller.get();

        // The first reply comes while the chat is in the background; back on screen it is read.
        controller.pause().stop();
        ChatScreenRoute.friendSends(friend, me, "early0001", ChatScreenRoute.detail("text", "First"));
        StubSession.waitFor(() -> DataCleaner.messageStore.findMessage("early0001") != null, "first not kept");
        controller.start().resume();
        chat.waitFor(() -> seenByMe("early0001"), "first not seen");
        assertEquals("S", status("early0001"));

        // The second comes while the chat is shown: it is seen at once.
        ChatScreenRoute.friendSends(friend, me, "later0001", ChatScreenRoute.detail("text", "Second"));
        StubSession.waitFor(() -> screen.findMessageIndex("later0001") != -1, "second not shown");
        chat.waitFor(() -> seenByMe("later0001"), "second not seen");

        // The screen hears of the first only now: it goes above the second, as stored.
        LocalBroadcastManager.getInstance(screen).sendBroadcast(new Intent("com.contus.msgcallback")
                .putExtra("message", Utils.getGSONInstance().toJson(DataCleaner.messageStore.findMessage("early0001"))));
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = new ArrayList<>();
        for (Message m : screen.messageList) shown.add(m.getMid());
        List<String> stored = new ArrayList<>();
        for (Message m : DataCleaner.messageStore.getChatMessages(friendJid)) stored.add(m.getMid());
        assertEquals(Arrays.asList("early0001", "later0001"), shown);
        stored.retainAll(shown);
        assertEquals(stored, shown);

        // Five sent back to back keep the order sent, shown and stored: each has its own later time.
        List<String> burst = Arrays.asList("next0001", "next0002", "next0003", "next0004", "next0005");
        for (String id : burst) ChatScreenRoute.friendSends(friend, me, id, ChatScreenRoute.detail("text", id));
        StubSession.waitFor(() -> burst.stream().allMatch(id -> screen.findMessageIndex(id) != -1), "not all shown");
        List<Long> times = new ArrayList<>();
        for (String id : burst) times.add(Long.parseLong(DataCleaner.messageStore.findMessage(id).getMsgTime()));
        assertEquals(burst.size(), times.stream().sorted().distinct().count());
        assertEquals(times.stream().sorted().collect(Collectors.toList()), times);
        assertEquals(burst, screen.messageList.subList(2, 7).stream().map(Message::getMid).collect(Collectors.toList()));
        List<Message> kept = DataCleaner.messageStore.getChatMessages(friendJid);
        assertEquals(burst, kept.subList(kept.size() - 5, kept.size()).stream().map(Message::getMid).collect(Collectors.toList()));
    }
}

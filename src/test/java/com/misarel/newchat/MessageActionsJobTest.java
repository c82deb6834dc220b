package com.misarel.newchat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.dralelix.wakanda.testing.StubSession;
import com.talvotra.model.Message;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.chat.store.DataCleaner;

/**
 * A message deleted for everyone from the chat screen's selection is recalled on the friend's phone through the chat server,
 * and a message the friend recalls is marked recalled in the open chat.
 */
@RunWith(AppTestRunner.class)
public class MessageActionsJobTest {

    private static final String ME = "254711000401";
    private static final String FRIEND = "254711000402";

    @Rule
    public final ChatStub chat = ChatStub.forEachTest();
    private XMPPTCPConnection friend;
    private final List<Stanza> friendGot = Collections.synchronizedList(new ArrayList<>());

    private boolean friendGotRecallOf(String mid) {
        synchronized (friendGot) {
            for (Stanza stanza : friendGot) {
                // Parsed by the app's own recall provider (registered for this JVM by the app).
                ExtensionElement recall = stanza.getExtension("recall", "urn:xmpp:receipts");
                if (recall != null && recall.toXML().toString().contains("id='" + mid + "'")
                        || recall != null && recall.toXML().toString().contains("id=\"" + mid + "\"")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void deletedForEveryoneIsRecalledOnBothSides() throws Exception {
        friend = chat.signInWithFriend(ME, FRIEND, StanzaTypeFilter.MESSAGE, friendGot);
        String me = chat.server.jid(ME);
        String friendJid = chat.server.jid(FRIEND);

        // The user sends a text from the composer, which reaches the friend; the friend's phone sends one.
        ChatActivity screen = ChatScreenRoute.open(friendJid);
        ((EditText) screen.findViewById(app.chat.R.id.edit_chat_message)).setText("Wrong chat, sorry");
        screen.findViewById(app.chat.R.id.image_send).performClick();
        Message mine = screen.messageList.get(screen.messageList.size() - 1);
        assertEquals("Wrong chat, sorry", mine.getMsgBody().getMessage());
        chat.waitFor(() -> {
            synchronized (friendGot) {
                return friendGot.stream().anyMatch(got -> mine.getMid().equals(got.getStanzaId()));
            }
        }, "the text did not reach the friend");
        ChatScreenRoute.friendSends(friend, me, "theirs1", ChatScreenRoute.detail("text", "Typo message"));
        StubSession.waitFor(() -> screen.findMessageIndex("theirs1") != -1, "the friend's text not shown");
        assertEquals(2, screen.messageList.size());

        // Delete for everyone (long press, delete, the dialog's second choice): gone from the
        // chat, and the friend's phone is told to recall it.
        ChatScreenRoute.longPress(screen, mine.getMid());
        ChatScreenRoute.action(screen, app.chat.R.id.action_delete);
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(2, ask.getListView().getAdapter().getCount());
        ask.getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, (int) screen.findMessageIndex(mine.getMid()));
        chat.runChatService();
        StubSession.waitFor(() -> friendGotRecallOf(mine.getMid()), "no recall reached the friend");

        // The friend recalls theirs: the open chat shows it recalled.
        ChatScreenRoute.friendSendsReceipt(friend, me, "recall", "theirs1");
        StubSession.waitFor(() -> Boolean.TRUE.equals(DataCleaner.messageStore.findMessage("theirs1").getRecall()), "not recalled");
        StubSession.waitFor(() -> Boolean.TRUE.equals(screen.messageList.get(screen.findMessageIndex("theirs1")).getRecall()),
                "recall not shown");
    }
}

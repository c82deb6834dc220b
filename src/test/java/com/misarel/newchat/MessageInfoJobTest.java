package com.misarel.newchat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.dralelix.wakanda.testing.StubSession;
import com.talvotra.model.Message;

import org.jivesoftware.smack.filter.MessageWithBodiesFilter;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.chat.IdRes;
import app.chat.R;
import app.chat.groups.MessageViewActivity;
import app.chat.store.DataCleaner;

/**
 * Message info: the info of a sent message (from the chat screen) shows its text and its
 * state as the friend's phone reports it, delivered and then seen.
 */
@RunWith(AppTestRunner.class)
public class MessageInfoJobTest {

    private static final String ME = "254711000701";
    private static final String FRIEND = "254711000702";

    @Rule
    public final ChatStub chat = ChatStub.forEachTest();
    private final List<org.jivesoftware.smack.packet.Message> friendGot = Collections.synchronizedList(new ArrayList<>());

    private static String status(String mid) {
        Message stored = DataCleaner.messageStore.findMessage(mid);
        return stored == null ? null : stored.getStatus();
    }

    /** Info of the message from the chat screen (long press, Info): the screen it opens, built as the system would. */
    private static MessageViewActivity openInfo(ChatActivity screen, Message sent) {
        ChatScreenRoute.longPress(screen, sent.getMid());
        ChatScreenRoute.action(screen, R.id.action_info);
        Intent info = shadowOf(screen).getNextStartedActivity();
        assertEquals(MessageViewActivity.class.getName(), info.getComponent().getClassName());
        return Robolectric.buildActivity(MessageViewActivity.class, info).setup().get();
    }

    @Test
    public void infoShowsTheSentMessageDeliveredThenSeen() throws Exception {
        XMPPTCPConnection friend = chat.signInWithFriend(ME, FRIEND, MessageWithBodiesFilter.INSTANCE, friendGot);
        String me = chat.server.jid(ME);

        ChatActivity screen = ChatScreenRoute.open(chat.server.jid(FRIEND));
        ((EditText) screen.findViewById(R.id.edit_chat_message)).setText("Meet at noon");
        screen.findViewById(R.id.image_send).performClick();
        Message sent = screen.messageList.get(screen.messageList.size() - 1);
        chat.waitFor(() -> !friendGot.isEmpty(), "nothing reached the friend");
        StubSession.waitFor(() -> "A".equals(status(sent.getMid())), status(sent.getMid()));

        ChatScreenRoute.friendSendsReceipt(friend, me, "delivered", sent.getMid());
        StubSession.waitFor(() -> "D".equals(status(sent.getMid())), status(sent.getMid()));
        MessageViewActivity info = openInfo(screen, sent);
        assertEquals("Meet at noon", ((TextView) info.findViewById(IdRes.txt_send_chat)).getText().toString());
        assertEquals(info.getString(R.string.delivered_content_description),
                ((ImageView) info.findViewById(IdRes.img_txt_status)).getContentDescription());

        ChatScreenRoute.friendSendsReceipt(friend, me, "seen", sent.getMid());
        StubSession.waitFor(() -> "S".equals(status(sent.getMid())), status(sent.getMid()));
        info = openInfo(screen, sent);
        assertEquals(info.getString(R.string.seen_content_description),
                ((ImageView) info.findViewById(IdRes.img_txt_status)).getContentDescription());
    }
}

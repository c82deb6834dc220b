package app.chat.reply;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.google.gson.JsonObject;
import com.misarel.newchat.ChatActivity;
import com.misarel.newchat.ChatScreenRoute;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.chat.R;
import app.chat.ResourceIds;
import app.chat.holder.ReceivedPlainTextHolder;

/** Quotes: how a received message shows the message it replies to. */
@RunWith(AppTestRunner.class)
public class ChatMessageBinderTest {

    private static final String ME = "254711000941";
    private static final String FRIEND = "254711000942";

    @Rule
    public final ChatStub chat = ChatStub.forEachTest();

    private static JsonObject replyTo(String quoted) {
        JsonObject reply = ChatScreenRoute.detail("text", "Sure");
        reply.addProperty("replyTo", quoted);
        return reply;
    }

    /**
     * The friend's replies to the user's text, to the friend's own pictures (captioned or not) and
     * to a message this phone never had: the first shows "You" with its text, the pictures their
     * caption else their title, the last no quote.
     */
    @Test
    public void quotedTextShowsAsYouAPictureItsCaptionElseItsTitleAndAMessageNotStoredNothing() throws Exception {
        XMPPTCPConnection friend = chat.signInWithFriend(ME, FRIEND);
        String me = chat.server.jid(ME);
        ChatActivity screen = ChatScreenRoute.open(chat.server.jid(FRIEND));
        ((EditText) screen.findViewById(R.id.edit_chat_message)).setText("Meet at six");
        screen.findViewById(R.id.image_send).performClick();
        String mine = screen.messageList.get(0).getMid();
        ChatScreenRoute.friendSends(friend, me, "pict0001", ChatScreenRoute.media("image", "beach.jpg", "files/beach.jpg", "Beach"));
        ChatScreenRoute.friendSends(friend, me, "pict0002", ChatScreenRoute.media("image", "beach.jpg", "files/beach.jpg", ""));
        ChatScreenRoute.friendSends(friend, me, "quote001", replyTo(mine));
        ChatScreenRoute.friendSends(friend, me, "quote002", replyTo("pict0001"));
        ChatScreenRoute.friendSends(friend, me, "quote003", replyTo("pict0002"));
        ChatScreenRoute.friendSends(friend, me, "quote004", replyTo("gone0001"));
        chat.waitFor(() -> screen.findMessageIndex("quote004") != -1, screen.messageList.size());

        ReceivedPlainTextHolder own = (ReceivedPlainTextHolder) ChatScreenRoute.row(screen, "quote001");
        assertEquals(View.VISIBLE, own.receivedReplyView.getVisibility());
        assertEquals("You", own.receivedReplyUserName.getText().toString());
        assertEquals("Meet at six", own.receivedReplyText.getText().toString());
        assertEquals(View.GONE, own.receivedItemIcon.getVisibility());

        ReceivedPlainTextHolder captioned = (ReceivedPlainTextHolder) ChatScreenRoute.row(screen, "quote002");
        assertEquals("Beach", captioned.receivedReplyText.getText().toString());
        assertEquals(View.VISIBLE, captioned.receivedItemIcon.getVisibility());
        assertEquals(View.VISIBLE, captioned.receivedImageVideo.getVisibility());
        assertEquals(screen.getString(ResourceIds.title_image),
                ((ReceivedPlainTextHolder) ChatScreenRoute.row(screen, "quote003")).receivedReplyText.getText().toString());

        assertEquals(View.GONE, ((ReceivedPlainTextHolder) ChatScreenRoute.row(screen, "quote004")).receivedReplyView.getVisibility());
    }
}

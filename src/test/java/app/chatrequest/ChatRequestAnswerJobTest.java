package app.chatrequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.dralelix.wakanda.testing.StubSession;
import com.google.gson.JsonObject;
import com.misarel.dashboard.DashboardActivity;
import com.misarel.newchat.ChatActivity;
import com.misarel.newchat.ChatScreenRoute;
import com.talvotra.utils.Utils;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;

import java.time.Duration;

import app.base.MediaMessageHelper;
import app.chat.R;
import app.chat.store.DataCleaner;
import app.chat.xmpp.ChatContentElement;
import app.util2.AppUtilsKt;
import stub.xmpp.ChatRequestModule;

/**
 * Answering a chat request from the chat screen: Bob, not a friend yet, writes first; his
 * chat with the request shows Accept and Reject under his text (ChatAdapter hands the row's
 * buttons their click listeners). Accept makes the two friends on the server and in the app;
 * Reject closes the request without that.
 */
@RunWith(AppTestRunner.class)
public class ChatRequestAnswerJobTest {

    private static final String ME = "254711000901";
    private static final String BOB = "254711000902";
    private static final String PASSWORD = "secret";

    private ChatStub chat;
    private String bob;
    private ChatRequestModule requests;
    private String mid;

    @Before
    public void bobWritesFirst() throws Exception {
        chat = new ChatStub();
        chat.account(ME, PASSWORD, "Mary");
        bob = chat.account(BOB, PASSWORD, "Bob");
        requests = chat.server.module(ChatRequestModule.class);
        chat.signIn(ME, PASSWORD);
        StubSession.online();

        // Bob's phone sends the request as the app's sender builds it.
        XMPPTCPConnection bobPhone = chat.phone(BOB, PASSWORD);
        mid = MediaMessageHelper.generateMessageId();
        Message request = new Message(JidCreate.from(chat.server.jid(ME)));
        request.setType(Message.Type.chat);
        request.setStanzaId(mid);
        JsonObject detail = new JsonObject();
        detail.addProperty("message_type", "chat_request");
        detail.addProperty("message", "Hello, it's Bob");
        request.setBody(AppUtilsKt.encryptAes(Utils.convertUtfEncodedText(detail.toString()).replace("+", "%20"), mid));
        request.addExtension(new ChatContentElement("chat_request", "", ""));
        bobPhone.sendStanza(request);
        StubSession.waitFor(() -> requests.pending(BOB, ME) != null
                && DataCleaner.rosterRepository.getRosterByJid(bob) != null
                && DataCleaner.messageStore.findMessage(mid) != null, "Bob's request in the app");
    }

    @After
    public void stop() {
        chat.stop();
    }

    /**
     * Hands the app's ChatService requests on until done, letting the main looper's clock run with
     * real time (a request made while the connection is re-established is retried 3 s later).
     */
    private void waitFor(java.util.function.BooleanSupplier done, String shown) {
        chat.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return done.getAsBoolean();
        }, shown);
    }

    /** Opens Bob's chat from its row on the chats page (Home's chat button). */
    private ChatActivity openBobsChat() {
        DashboardActivity dashboard = ChatStub.openChats().get();
        waitFor(() -> ChatScreenRoute.firstChat(dashboard) != null, "Bob's chat on the chats page");
        ChatScreenRoute.firstChat(dashboard).performClick();
        Intent[] opened = {null};
        waitFor(() -> (opened[0] = shadowOf(dashboard).getNextStartedActivity()) != null, "Bob's chat not opened");
        return Robolectric.buildActivity(ChatActivity.class, opened[0]).setup().get();
    }

    /** The Accept/Reject buttons of Bob's request's row in the chat, laid out. */
    private View answers(ChatActivity screen) {
        RecyclerView list = screen.findViewById(R.id.view_chat_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(screen.findMessageIndex(mid)).itemView.findViewById(R.id.acknowledge_layout);
    }

    /**
     * Taps the button of Bob's request in his chat opened from the chats page and waits for the
     * server's answer; the still-open chat and the chat opened again show the request without its
     * buttons.
     */
    private void answer(int id) {
        ChatActivity screen = openBobsChat();
        assertEquals(View.VISIBLE, answers(screen).getVisibility());
        Button button = answers(screen).findViewById(id);
        button.performClick();
        assertFalse(button.isEnabled());
        waitFor(() -> requests.pending(BOB, ME) == null, "the server's answer");
        waitFor(() -> answers(screen).getVisibility() == View.GONE, "the answered request's buttons gone in the open chat");
        assertEquals(View.GONE, answers(openBobsChat()).getVisibility());
    }

    @Test
    public void acceptMakesBobAFriend() {
        answer(R.id.request_accept);
        waitFor(() -> Boolean.TRUE.equals(DataCleaner.rosterRepository.getRosterByJid(bob).getIsFriend()), "Bob as a friend");
        assertTrue(chat.server.account(ME).friends.contains(bob));
    }

    @Test
    public void rejectClosesTheRequestWithoutFriendship() {
        answer(R.id.request_reject);
        waitFor(() -> Boolean.TRUE.equals(DataCleaner.rosterRepository.getRosterByJid(bob).getReject()), "Bob's request rejected");
        assertEquals("reject", requests.requests.get(0).status);
        assertFalse(chat.server.account(ME).friends.contains(bob));
        assertFalse(Boolean.TRUE.equals(DataCleaner.rosterRepository.getRosterByJid(bob).getIsFriend()));
    }
}

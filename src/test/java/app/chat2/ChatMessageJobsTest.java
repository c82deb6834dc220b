package app.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.dralelix.wakanda.testing.StubSession;
import com.misarel.newchat.ChatActivity;
import com.misarel.newchat.ChatScreenRoute;
import com.talvotra.model.Message;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import app.chat.R;
import app.chat.store.DataCleaner;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * Star and clear a chat, through the chat screen and its view model over the app's chat
 * database: the friend's texts come from the friend's phone, the user's from the composer, and a
 * message is starred with a long press and the star action. No screen offers clearing a chat, so
 * the chat screen's view model runs that step.
 */
@RunWith(AppTestRunner.class)
public class ChatMessageJobsTest {

    private static final String ME = "254711001301";
    private static final String FRIEND = "254711001302";

    @Rule
    public final ChatStub chat = ChatStub.forEachTest();

    private static void run(kotlin.jvm.functions.Function2<Object, Object, Object> coroutine) throws InterruptedException {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, coroutine);
    }

    private static Boolean starred(String mid) {
        return DataCleaner.messageStore.findMessage(mid).getFavourite();
    }

    @Test
    public void starringThenClearingAChatKeepsOnlyTheStarredMessage() throws Exception {
        XMPPTCPConnection friend = chat.signInWithFriend(ME, FRIEND);
        String me = chat.server.jid(ME);
        String friendJid = chat.server.jid(FRIEND);
        ChatActivity screen = ChatScreenRoute.open(friendJid);
        ChatScreenRoute.friendSends(friend, me, "first001", ChatScreenRoute.detail("text", "first"));
        StubSession.waitFor(() -> screen.findMessageIndex("first001") != -1, "first not shown");
        ((EditText) screen.findViewById(R.id.edit_chat_message)).setText("second");
        screen.findViewById(R.id.image_send).performClick();
        String second = screen.messageList.get(screen.messageList.size() - 1).getMid();
        chat.waitFor(() -> "A".equals(DataCleaner.messageStore.findMessage(second).getStatus()), "second not sent");
        ChatScreenRoute.friendSends(friend, me, "third001", ChatScreenRoute.detail("text", "third"));
        StubSession.waitFor(() -> screen.findMessageIndex("third001") != -1, "third not shown");

        ChatScreenRoute.longPress(screen, second);
        ChatScreenRoute.action(screen, R.id.action_favourite);
        StubSession.waitFor(() -> Boolean.TRUE.equals(starred(second)), "not starred");
        assertEquals(1, DataCleaner.messageStore.getFavouriteMessages().size());

        // Clearing the chat flags every message that is not starred and points the recent chat
        // at the newest message left.
        ChatViewModel viewModel = screen.getViewModel();
        run(new DeleteLeastLikedMessagesTask(viewModel, friendJid, null));
        List<Message> left = DataCleaner.messageStore.getChatMessages(friendJid);
        assertEquals(1, left.size());
        assertEquals(second, left.get(0).getMid());
        assertEquals(second, DataCleaner.recentChatManager.getRecentByJid(friendJid).getMid());

        // Unstarring and clearing everything leaves the chat empty.
        ChatScreenRoute.longPress(screen, second);
        ChatScreenRoute.action(screen, R.id.action_unfavourite);
        StubSession.waitFor(() -> Boolean.FALSE.equals(starred(second)), "still starred");
        run(new DeleteUserMessagesTask(viewModel, friendJid, null));
        assertTrue(DataCleaner.messageStore.getChatMessages(friendJid).isEmpty());
    }
}

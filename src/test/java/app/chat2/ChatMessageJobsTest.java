package app.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Observer;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.StubSession;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.talvotra.model.Message;
import com.talvotra.model.MessageDetail;
import com.talvotra.utils.MediaAvailability;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.base.MisaRelApplication;
import app.chat.store.DataCleaner;
import app.dashboard2.ChatStorageHolder;
import app.dashboard2.DatabaseManagers;
import app.dashboard2.RosterHolder;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import smartreply.Suggestion;

/**
 * M11 (star, clear a chat) and M12 (smart-reply suggestions) through the chat screen's view
 * models over the app's chat database.
 */
@RunWith(AppTestRunner.class)
@Config(application = MisaRelApplication.class)
public class ChatMessageJobsTest {

    private static final String FRIEND = "friend@chat.example";

    private MisaRelApplication app;
    private ChatStorageHolder storage;

    @Before
    public void setUp() {
        app = (MisaRelApplication) RuntimeEnvironment.getApplication();
        storage = new ChatStorageHolder(DataCleaner.messageStore, DataCleaner.recentChatManager,
                DataCleaner.offlineReceiptManager, DataCleaner.messageStatusManager, app, new MediaAvailability());
    }

    private Message saveText(String mid, String text, boolean sent, long time) {
        MessageDetail detail = new MessageDetail();
        detail.setMid(mid);
        detail.setMessageType("text");
        detail.setMessage(text);
        MisaRelApplication.getDaoSession().messageDetailDao.insertOrReplace(detail);
        Message message = new Message(mid);
        message.setChatUser(FRIEND);
        message.setMsgType("text");
        message.setIsSender(sent);
        message.setIsDeleted(false);
        message.setFavourite(false);
        message.setRecall(false);
        message.setMsgTime(String.valueOf(time));
        MisaRelApplication.getDaoSession().messageDao.insertOrReplace(message);
        return message;
    }

    private ChatViewModel chatViewModel() {
        return new ChatViewModel(storage, new RosterHolder(DataCleaner.rosterRepository),
                new DatabaseManagers(DataCleaner.groupUserManager, DataCleaner.vcardRepository, DataCleaner.rosterRepository));
    }

    private static void run(kotlin.jvm.functions.Function2<Object, Object, Object> coroutine) throws InterruptedException {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, coroutine);
    }

    @Test
    public void starringThenClearingAChatKeepsOnlyTheStarredMessage() throws Exception {
        saveText("m1", "first", false, 1000L);
        saveText("m2", "second", true, 2000L);
        saveText("m3", "third", false, 3000L);
        ChatViewModel viewModel = chatViewModel();

        run(new StarMessagesCoroutine(viewModel, new ArrayList<>(Arrays.asList("m2")), true, null));
        assertTrue(DataCleaner.messageStore.findMessage("m2").getFavourite());
        assertEquals(1, DataCleaner.messageStore.getFavouriteMessages().size());

        // Clearing the chat flags every message that is not starred and points the recent chat
        // at the newest message left.
        run(new DeleteLeastLikedMessagesTask(viewModel, FRIEND, null));
        List<Message> left = DataCleaner.messageStore.getChatMessages(FRIEND);
        assertEquals(1, left.size());
        assertEquals("m2", left.get(0).getMid());
        assertEquals("m2", DataCleaner.recentChatManager.getRecentByJid(FRIEND).getMid());

        // Unstarring and clearing everything leaves the chat empty.
        run(new StarMessagesCoroutine(viewModel, new ArrayList<>(Arrays.asList("m2")), false, null));
        assertFalse(DataCleaner.messageStore.findMessage("m2").getFavourite());
        run(new DeleteUserMessagesTask(viewModel, FRIEND, null));
        assertTrue(DataCleaner.messageStore.getChatMessages(FRIEND).isEmpty());
    }

    @Test
    public void onlyAReceivedTextOfTheOpenChatAsksForSmartReplies() throws Exception {
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setApiKey("test").setProjectId("test").build());
        }
        SmartReplyViewModel viewModel = new SmartReplyViewModel(storage, new RosterHolder(DataCleaner.rosterRepository),
                new DatabaseManagers(DataCleaner.groupUserManager, DataCleaner.vcardRepository, DataCleaner.rosterRepository));
        List<List<Suggestion>> seen = new ArrayList<>();
        Observer<List<Suggestion>> observer = seen::add;
        viewModel.suggestions.observeForever(observer);

        // A message the user sent gets no suggestions: the engine is not asked.
        ShadowLog.clear();
        viewModel.addMessage(saveText("s1", "See you at noon?", true, 1000L), FRIEND);
        idle();
        assertFalse(detectionLogged());

        // A received text of the open chat is handed to the engine. The on-device language model
        // is not on this machine, so the language is undetermined: the answer is "not supported"
        // and the suggestions stay empty.
        ShadowLog.clear();
        viewModel.addMessage(saveText("r1", "See you at noon?", false, 2000L), FRIEND);
        StubSession.waitFor(ChatMessageJobsTest::detectionLogged, "the detection");
        idle();
        assertTrue(viewModel.suggestions.getValue().isEmpty());
        viewModel.suggestions.removeObserver(observer);
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    private static boolean detectionLogged() {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains("ON_DEVICE_SMART_REPLY_DETECT")) {
                return true;
            }
        }
        return false;
    }
}

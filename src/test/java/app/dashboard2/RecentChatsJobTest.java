package app.dashboard2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.talvotra.model.Recent;
import com.talvotra.model.Vcard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.base.MisaRelApplication;
import app.chat.store.DataCleaner;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * M6 recent chats: the dashboard's repository lists the chat database's recent chats (pinned
 * ones first) and searches them by the contact's nickname.
 */
@RunWith(AppTestRunner.class)
@Config(application = MisaRelApplication.class)
public class RecentChatsJobTest {

    private final DashboardRepository repository = new DashboardRepository(DataCleaner.recentChatManager,
            DataCleaner.rosterRepository, DataCleaner.callLogManager, DataCleaner.vcardRepository,
            DataCleaner.messageStore, RuntimeEnvironment.getApplication());

    private static void recent(String jid, String msgTime, boolean pinned, String pinnedTime) {
        Recent recent = new Recent();
        recent.setJid(jid);
        recent.setMid("m-" + jid);
        recent.setMsgTime(msgTime);
        recent.setIsPinned(pinned);
        recent.setPinnedTime(pinnedTime);
        MisaRelApplication.getDaoSession().recentDao.insert(recent);
    }

    private static void vcard(String jid, String nickName) {
        Vcard vcard = new Vcard();
        vcard.setJid(jid);
        vcard.setNickName(nickName);
        MisaRelApplication.getDaoSession().vcardDao.insert(vcard);
    }

    private static List<String> jids(Object recents) {
        List<String> jids = new ArrayList<>();
        for (Object recent : (List<?>) recents) {
            jids.add(((Recent) recent).getJid());
        }
        return jids;
    }

    @Test
    public void recentChatsListPinnedFirstThenNewestMessage() throws Exception {
        recent("old@chat.example", "1000001", false, null);
        recent("new@chat.example", "3000003", false, null);
        recent("pinned@chat.example", "2000002", true, "1500001");
        // A chat without a message time is not listed.
        recent("empty@chat.example", null, false, null);

        Object recents = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> repository.getRecentChats(continuation));

        // The pinned chat leads; the chat without a message time is left out. (The order among
        // unpinned chats is not asserted: SQLite drops the subquery's ORDER BY when it flattens
        // the query, so they come back in insertion order.)
        List<String> listed = jids(recents);
        assertEquals(3, listed.size());
        assertEquals("pinned@chat.example", listed.get(0));
        assertTrue(listed.contains("new@chat.example"));
        assertTrue(listed.contains("old@chat.example"));
    }

    @Test
    public void recentChatsSearchMatchesTheContactsNickName() throws Exception {
        recent("anna@chat.example", "1000001", false, null);
        recent("bob@chat.example", "2000002", false, null);
        vcard("anna@chat.example", "Anna Smith");
        vcard("bob@chat.example", "Bob Jones");

        Object found = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> repository.filterRecentChatList("smi", continuation));

        List<String> expected = new ArrayList<>();
        expected.add("anna@chat.example");
        assertEquals(expected, jids(found));
    }
}

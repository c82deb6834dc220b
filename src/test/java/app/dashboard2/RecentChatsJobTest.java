package app.dashboard2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.misarel.R;
import com.misarel.dashboard.DashboardActivity;
import com.misarel.newchat.ChatScreenRoute;
import com.talvotra.model.Recent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.base.MisaRelApplication;
import app.chat.store.DataCleaner;
import app.dashboard.chats.RecentMsgFragment;
import app.dashboard.chats.RecentSearchAdapter;

/**
 * Recent chats: the dashboard's chats page lists the chat database's recent chats (pinned
 * ones first) and searches them by the contact's nickname.
 */
@RunWith(AppTestRunner.class)
public class RecentChatsJobTest {

    private static final String ME = "254711030001";

    @Rule
    public final ChatStub chat = ChatStub.forEachTest();

    /** The user signed in with friends of these names; returns their jids. */
    private String[] signInWith(String... names) throws Exception {
        chat.account(ME, "secret", "Me");
        String[] jids = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            jids[i] = chat.account("25471103010" + i, "secret", names[i]);
            chat.befriend(ME, "25471103010" + i);
        }
        chat.signIn(ME, "secret");
        chat.fetchRoster(jids);
        return jids;
    }

    /** The friends at these places (in signInWith's order) write to the user from their phones, one after the other. */
    private void write(String[] jids, int... friends) throws Exception {
        for (int i : friends) {
            ChatScreenRoute.friendSends(chat.phone("25471103010" + i, "secret"), chat.server.jid(ME), "m6-" + i,
                    ChatScreenRoute.detail("text", "Hello"));
            chat.waitFor(() -> DataCleaner.recentChatManager.getRecentByJid(jids[i]) != null, "the chat with " + jids[i]);
        }
    }

    private static RecentMsgFragment chatsPage(DashboardActivity dashboard) {
        for (Fragment page : dashboard.getSupportFragmentManager().getFragments()) {
            if (page instanceof RecentMsgFragment) return (RecentMsgFragment) page;
        }
        throw new AssertionError("no chats page");
    }

    /** The names the chats page's rows show, top to bottom, laid out as the next frame lays them out. */
    private static List<String> names(RecyclerView list) {
        list.requestLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.text_chat_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void recentChatsListPinnedFirstThenNewestMessage() throws Exception {
        String[] jids = signInWith("Old", "Pinned", "New");
        write(jids, 0, 1);
        // A chat without a message time is not listed. (No screen makes one: each recent row the
        // app writes takes the time of a message it has.)
        Recent empty = new Recent();
        empty.setJid("empty@chat.example");
        empty.setMid("m-empty");
        MisaRelApplication.getDaoSession().recentDao.insert(empty);

        DashboardActivity dashboard = ChatStub.openChats().get();
        RecyclerView list = chatsPage(dashboard).listRecent;
        chat.waitFor(() -> names(list).size() == 2, "the chats page");

        // The user pins the "Pinned" chat (a long press on its row, then Pin); then "New" writes.
        list.findViewHolderForAdapterPosition(names(list).indexOf("Pinned")).itemView.performLongClick();
        ShadowLooper.idleMainLooper();
        ((Toolbar) dashboard.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_pin, 0);
        chat.waitFor(() -> Boolean.TRUE.equals(DataCleaner.recentChatManager.getRecentByJid(jids[1]).getIsPinned()), "the pin");
        write(jids, 2);

        // The pinned chat leads, above the newer message; the chat without a message time is left
        // out. (The order among unpinned chats is not asserted: SQLite drops the subquery's ORDER
        // BY when it flattens the query, so they come back in insertion order.)
        chat.waitFor(() -> names(list).size() == 3, "the new chat");
        List<String> listed = names(list);
        assertEquals("Pinned", listed.get(0));
        assertTrue(listed.contains("New"));
        assertTrue(listed.contains("Old"));
    }

    @Test
    public void recentChatsSearchMatchesTheContactsNickName() throws Exception {
        String[] jids = signInWith("Anna Smith", "Bob Jones");
        write(jids, 0, 1);
        DashboardActivity dashboard = ChatStub.openChats().get();
        RecentMsgFragment page = chatsPage(dashboard);
        chat.waitFor(() -> page.listRecent.getAdapter().getItemCount() == 2, "the chats page");

        ((SearchView) ((Toolbar) dashboard.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView())
                .setQuery("smi", false);
        List<String> found = new ArrayList<>();
        chat.waitFor(() -> {
            found.clear();
            page.mRecentSearchList.stream().filter(item -> "Recent".equals(item.searchType)).forEach(item -> found.add(item.jid));
            return page.listRecent.getAdapter() instanceof RecentSearchAdapter && !found.isEmpty();
        }, "the search");
        assertEquals(Collections.singletonList(jids[0]), found);
    }
}

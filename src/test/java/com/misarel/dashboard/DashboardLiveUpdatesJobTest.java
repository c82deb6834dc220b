package com.misarel.dashboard;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.dralelix.wakanda.testing.StubSession;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.misarel.activities.GroupJobsTest;
import com.misarel.newchat.ChatScreenRoute;
import com.talvotra.chat.models.Profile;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StandardExtensionElement;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;

import app.R;
import app.calllog.CallLogsFragment;
import app.chat.request.VCardSetIQ;
import app.chat.store.DataCleaner;
import stub.rest.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The contacts, the chats and the call log: with the chats page open, the pages follow the chat service (the
 * dashboard posts its events on the pages' LiveData): Ben typing shows on his row and goes; a group
 * Ben adds the user to appears; Ben's new photo has his rows drawn again on the chats page, in
 * Contacts and on the Calls tab (his name stays as the phone first stored it, as VcardRepository
 * keeps a known contact's nickName).
 */
@RunWith(AppTestRunner.class)
public class DashboardLiveUpdatesJobTest {

    private static final String ME = "254711000871";
    private static final String BEN = "254711000872";

    @Rule
    public final ChatStub chat = ChatStub.forEachTest();

    private XMPPTCPConnection ben;
    private String me;
    private String benJid;

    private void signIn() throws Exception {
        ben = chat.signInWithFriend(ME, BEN);
        me = chat.server.jid(ME);
        benJid = chat.server.jid(BEN);
    }

    /** The chats page open, Ben's "Hello Ann" on its first row. */
    private DashboardActivity chatsWithBensMessage() throws Exception {
        DashboardActivity dashboard = ChatStub.openChats().get();
        ChatScreenRoute.friendSends(ben, me, "hello0001", ChatScreenRoute.detail("text", "Hello Ann"));
        chat.waitFor(() -> "Hello Ann".equals(firstChatText(dashboard, R.id.text_chat_message)), "Ben's message on the chats page");
        return dashboard;
    }

    /** A text of the chats page's first row, laid out as the next frame lays it out; null while it has none. */
    private static String firstChatText(DashboardActivity dashboard, int id) {
        View row = ChatScreenRoute.firstChat(dashboard);
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Ben's phone sends the user a chat state (composing, paused). */
    private void benTypes(String state) throws Exception {
        Message message = new Message(JidCreate.from(me));
        message.setType(Message.Type.chat);
        message.addExtension(StandardExtensionElement.builder(state, "http://jabber.org/protocol/chatstates").build());
        ben.sendStanza(message);
    }

    /**
     * Ben's phone uploads a new photo and sets it in his profile, as his app's profile screen does;
     * returns the photo's id.
     */
    private String benChangesPhoto() throws Exception {
        String photo = ChatScreenRoute.friendUploadsPicture(StubServer.forApp(), BEN + "@mail.example", "ben.jpg", ChatScreenRoute.jpeg());
        Profile profile = new Profile();
        profile.setImage(photo);
        ben.createStanzaCollectorAndSend(new VCardSetIQ(profile)).nextResultOrThrow();
        return photo;
    }

    /**
     * Set once the list's row at the position is drawn again (the host fetches no photo from the
     * network, so a redrawn row's picture shows no new pixels here).
     */
    private static boolean[] redrawn(RecyclerView list, int position) {
        boolean[] drawn = {false};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                drawn[0] |= start <= position && position < start + count;
            }
        });
        return drawn;
    }

    @Test
    public void bensTypingShowsOnHisRowAndGoes() throws Exception {
        signIn();
        DashboardActivity dashboard = chatsWithBensMessage();
        String typing = dashboard.getString(R.string.msg_typing);

        benTypes("composing");
        chat.waitFor(() -> typing.equals(firstChatText(dashboard, R.id.text_chat_message)), "typing… on Ben's row");
        benTypes("paused");
        chat.waitFor(() -> "Hello Ann".equals(firstChatText(dashboard, R.id.text_chat_message)), "Ben's message again");
    }

    @Test
    public void aGroupBenAddsTheUserToAppears() throws Exception {
        signIn();
        DashboardActivity dashboard = chatsWithBensMessage();

        String group = GroupJobsTest.groupWithMe(chat, ben, benJid, me);
        chat.waitFor(() -> "Trip".equals(firstChatText(dashboard, R.id.text_chat_name)), "the group on the chats page");
        assertEquals(group, dashboard.viewModel.getRecentList().getFirst().getJid());
    }

    @Test
    public void bensNewPhotoRedrawsHisRowsOnTheChatsPageAndInContacts() throws Exception {
        signIn();
        DashboardActivity dashboard = chatsWithBensMessage();
        // Contacts has drawn Ben's row; the user goes back to the chats.
        RecyclerView.ViewHolder contact = ChatScreenRoute.showContact(dashboard, benJid);
        boolean[] contactRow = redrawn((RecyclerView) contact.itemView.getParent(), contact.getAdapterPosition());
        ((TabLayout) dashboard.findViewById(R.id.tabs)).getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        boolean[] chatRow = redrawn((RecyclerView) ChatScreenRoute.firstChat(dashboard).getParent(), 0);

        String photo = benChangesPhoto();
        chat.waitFor(() -> chatRow[0], "Ben's chat drawn again");
        chat.waitFor(() -> contactRow[0], "Ben's contact row drawn again");
        assertEquals(photo, DataCleaner.vcardRepository.getVcardByJid(benJid).getImage());
        assertEquals("Ben", firstChatText(dashboard, R.id.text_chat_name));
    }

    @Test
    public void theCallsTabRedrawsBensRows() throws Exception {
        signIn();
        // Ben called the user, who answered on another phone: the server keeps the log.
        StubSession rest = new StubSession(StubServer.forApp());
        String token = rest.login(ME + "@mail.example", "secret-1");
        JsonObject answered = new JsonObject();
        answered.addProperty("roomId", "ROOM-BEN-1");
        answered.addProperty("fromUser", benJid);
        answered.addProperty("toUser", me);
        answered.addProperty("callType", "audio");
        answered.addProperty("callMode", "onetoone");
        answered.addProperty("callState", 0);
        answered.addProperty("startTime", 1000L);
        answered.addProperty("endTime", 9000L);
        answered.addProperty("callTime", System.currentTimeMillis() * 1000);
        JsonArray logs = new JsonArray();
        logs.add(answered);
        JsonObject body = new JsonObject();
        body.add("callLogs", logs);
        rest.call("users/callLogs", token, body);

        DashboardActivity dashboard = ChatStub.openChats().get();
        ((TabLayout) dashboard.findViewById(R.id.tabs)).getTabAt(1).select();
        CallLogsFragment calls = (CallLogsFragment) dashboard.getSupportFragmentManager().getFragments().stream()
                .filter(page -> page instanceof CallLogsFragment).findFirst().get();
        chat.waitFor(() -> "Ben".equals(callName(calls)), "Ben's call on the Calls tab");
        boolean[] callRow = redrawn(calls.callLogsRecyclerView, 0);

        benChangesPhoto();
        chat.waitFor(() -> callRow[0], "Ben's call drawn again");
    }

    /** The name on the Calls tab's first row, laid out; null while it has none. */
    private static String callName(CallLogsFragment calls) {
        RecyclerView list = calls.callLogsRecyclerView;
        list.requestLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        return row == null ? null : ((TextView) row.itemView.findViewById(R.id.call_log_name)).getText().toString();
    }
}

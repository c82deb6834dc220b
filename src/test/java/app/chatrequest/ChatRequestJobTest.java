package app.chatrequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.dralelix.wakanda.testing.StubSession;
import com.google.android.material.tabs.TabLayout;
import com.misarel.R;
import com.misarel.dashboard.DashboardActivity;
import com.talvotra.service.ChatService;
import com.talvotra.utils.SharedPreferenceManager;
import com.talvotra.utils.Utils;

import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.filter.StanzaExtensionFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;


import app.base.MediaMessageHelper;
import app.chat.store.DataCleaner;
import app.chat.xmpp.ChatContentElement;
import app.chat.xmpp.ChatRequestElement;
import app.chat2.ChatServiceDispatcher;
import app.util2.AppUtilsKt;
import kotlin.Unit;
import stub.rest.StubServer;
import stub.xmpp.ChatRequestModule;
import stub.xmpp.ChatServer;

/**
 * Chat requests: a first message from someone who is not a friend yet becomes a pending
 * request on the server; the dashboard's pending tab (PendingReqFragment) lists it from the chat REST
 * stand-in, with the text that came with it; accepting it (the request's accept action: com.contus.request.friendrequest through
 * ChatService) makes the two friends on the server and in the app, tells the requester, and the
 * tab is empty again.
 */
@RunWith(AppTestRunner.class)
public class ChatRequestJobTest {

    private static final String ME = "254711000001";
    private static final String BOB = "254711000002";
    private static final String PASSWORD = "secret";

    private StubServer rest;
    private ChatStub chat;
    private XMPPTCPConnection bobClient;
    private String bob;

    @Before
    public void signIn() throws Exception {
        rest = StubServer.startForApp();
        rest.store().addUser(ME, "KEN", "mary@example.test", PASSWORD, "Mary", "Me");
        rest.store().addUser(BOB, "KEN", "bob@example.test", PASSWORD, "Bob", "Builder");
        String token = new StubSession(rest).login("mary@example.test", PASSWORD);
        chat = new ChatStub();
        chat.account(ME, PASSWORD, "Mary");
        bob = chat.account(BOB, PASSWORD, "Bob");
        chat.signIn(ME, PASSWORD);
        StubSession.online();
    }

    @After
    public void stop() {
        chat.stop();
        rest.stop();
    }

    /** Bob writes first from his own device: a chat request, as the app's sender builds it. */
    private String bobSendsAChatRequest(String text) throws Exception {
        bobClient = chat.phone(BOB, PASSWORD);
        String mid = MediaMessageHelper.generateMessageId();
        Message request = new Message(JidCreate.from(ME + "@" + ChatServer.DOMAIN));
        request.setType(Message.Type.chat);
        request.setStanzaId(mid);
        com.google.gson.JsonObject detail = new com.google.gson.JsonObject();
        detail.addProperty("message_type", "chat_request");
        detail.addProperty("message", text);
        request.setBody(AppUtilsKt.encryptAes(Utils.convertUtfEncodedText(detail.toString()).replace("+", "%20"), mid));
        request.addExtension(new ChatContentElement("chat_request", "", ""));
        bobClient.sendStanza(request);
        return mid;
    }

    @Test
    public void aChatRequestIsListedThenAcceptedAndTheTwoAreFriends() throws Exception {
        String mid = bobSendsAChatRequest("Hello, it's Bob");
        ChatRequestModule requests = chat.server.module(ChatRequestModule.class);
        chat.waitFor(() -> requests.pending(BOB, ME) != null, "Bob's request on the server");

        // The dashboard's pending tab lists it.
        DashboardActivity dashboard = ChatStub.openChats().get();
        TabLayout tabs = dashboard.findViewById(R.id.tabs);
        assertEquals(dashboard.getString(R.string.title_pending), String.valueOf(tabs.getTabAt(3).getText()));
        tabs.getTabAt(3).select();
        ShadowLooper.idleMainLooper();
        PendingReqFragment pending = null;
        for (Fragment page : dashboard.getSupportFragmentManager().getFragments()) {
            if (page instanceof PendingReqFragment) pending = (PendingReqFragment) page;
        }
        RecyclerView list = pending.getView().findViewById(R.id.view_list_pending);
        chat.waitFor(() -> list.getAdapter().getItemCount() == 1, "the pending list");
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(20000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        assertEquals("Bob Builder", ((TextView) list.getChildAt(0).findViewById(R.id.text_chat_name)).getText().toString());
        // The row shows the request's text, opened as the message path opens a received body.
        assertEquals("Hello, it's Bob", ((TextView) list.getChildAt(0).findViewById(R.id.text_chat_message)).getText().toString());

        // The request's accept action, as its button's listener sends it.
        StanzaCollector answers = bobClient.createStanzaCollector(new StanzaExtensionFilter("chatrequest", "urn:xmpp:chatrequest"));
        chat.waitFor(() -> DataCleaner.rosterRepository.getRosterByJid(bob) != null
                && DataCleaner.messageStore.findMessage(mid) != null, "Bob's message in the app");
        com.talvotra.model.Message received = DataCleaner.messageStore.findMessage(mid);
        // The chat screen shows the request's text, so its body is loaded when the button sends it.
        assertEquals("Hello, it's Bob", received.getMsgBody().getMessage());
        ChatServiceDispatcher.dispatchRequest("com.contus.request.friendrequest", extras -> {
            extras.putString("to_jid", bob);
            extras.putString("type", "accept");
            extras.putParcelable("message", received);
            return Unit.INSTANCE;
        });
        chat.waitFor(() -> DataCleaner.rosterRepository.getRosterByJid(bob).getIsFriend(), "Bob as a friend");

        assertNull(requests.pending(BOB, ME));
        assertEquals("accept", rest.store().chatRequests.get(0).status);
        assertTrue(chat.server.account(ME).friends.contains(bob));
        Message told = answers.nextResult(20000);
        assertEquals("accept", ((ChatRequestElement) told.getExtension("chatrequest", "urn:xmpp:chatrequest")).friendRequestType);

        // Back on the tab, the list is fetched again and holds nothing.
        pending.onResume();
        chat.waitFor(() -> list.getAdapter().getItemCount() == 0, "the emptied list");
    }
}

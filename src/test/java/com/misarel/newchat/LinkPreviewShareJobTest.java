package com.misarel.newchat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.dralelix.wakanda.testing.StubSession;
import com.misarel.forwardmedia.ForwardMediaActivity;
import com.misarel.linkpreview.LinkPreviewView;
import com.misarel.quickshare.TextLinkSharePreview;
import com.sun.net.httpserver.HttpServer;
import com.talvotra.model.Roster;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import app.chat.IdRes;
import app.chat.R;

/**
 * Links: a link in a text, sent or received, is previewed under it (its page's title); text
 * shared in from another app (ACTION_SEND, the contacts picker's intent filter) goes to the chosen
 * contact through the text and link preview.
 */
@RunWith(AppTestRunner.class)
public class LinkPreviewShareJobTest {

    private static final String ME = "254711001001";
    private static final String FRIEND = "254711001002";

    @Rule
    public final ChatStub chat = ChatStub.forEachTest();
    private HttpServer site;

    @Before
    public void setUp() throws Exception {
        // A web page with its preview tags, on a free local port.
        site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        site.createContext("/trip", exchange -> {
            byte[] page = ("<html><head><meta property=\"og:title\" content=\"Lake trip\">"
                    + "<meta property=\"og:description\" content=\"Boats at nine\"></head></html>").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        site.start();
    }

    @After
    public void tearDown() {
        site.stop(0);
    }

    private static String previewTitle(ChatActivity screen, String mid) {
        LinkPreviewView preview = ChatScreenRoute.row(screen, mid).itemView.findViewById(R.id.link_preview);
        return preview.getVisibility() == View.VISIBLE ? preview.titleView.getText().toString() : "";
    }

    @Test
    public void linksArePreviewedBothWaysAndSharedTextReachesTheChosenContact() throws Exception {
        XMPPTCPConnection friend = chat.signInWithFriend(ME, FRIEND);
        String friendJid = chat.server.jid(FRIEND);
        String link = "http://127.0.0.1:" + site.getAddress().getPort() + "/trip";

        ChatActivity screen = ChatScreenRoute.open(friendJid);
        ChatScreenRoute.friendSends(friend, chat.server.jid(ME), "link0001", ChatScreenRoute.detail("text", "Look " + link));
        StubSession.waitFor(() -> screen.findMessageIndex("link0001") != -1, "not received");
        StubSession.waitFor(() -> "Lake trip".equals(previewTitle(screen, "link0001")), "no preview of the received link");
        ((EditText) screen.findViewById(R.id.edit_chat_message)).setText("Going: " + link);
        screen.findViewById(R.id.image_send).performClick();
        String sent = screen.messageList.get(screen.messageList.size() - 1).getMid();
        StubSession.waitFor(() -> "Lake trip".equals(previewTitle(screen, sent)), "no preview of the sent link");

        // Shared in: the contacts picker, the friend chosen, Next: the preview screen for them.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Tickets: " + link);
        assertEquals(ForwardMediaActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(share, 0).activityInfo.name);
        ForwardMediaActivity picker = Robolectric.buildActivity(ForwardMediaActivity.class,
                share.setClassName(RuntimeEnvironment.getApplication(), ForwardMediaActivity.class.getName())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView contacts = picker.findViewById(IdRes.view_list_recent);
        contacts.measure(0, 0);
        contacts.layout(0, 0, 1000, 2000);
        contacts.getChildAt(0).findViewById(IdRes.center_layout).performClick();
        picker.findViewById(IdRes.next).performClick();
        Intent preview = shadowOf(picker).getNextStartedActivity();
        assertEquals(TextLinkSharePreview.class.getName(), preview.getComponent().getClassName());
        assertEquals("Tickets: " + link, preview.getStringExtra("SHARE_TEXT"));
        ArrayList<Roster> users = preview.getParcelableArrayListExtra("USERS");
        assertEquals(friendJid, users.get(0).getJid());
        TextLinkSharePreview shareScreen = Robolectric.buildActivity(TextLinkSharePreview.class, preview).setup().get();
        StubSession.waitFor(() -> "Lake trip".equals(shareScreen.linkPreview.titleView.getText().toString()), "no preview to share");
    }
}

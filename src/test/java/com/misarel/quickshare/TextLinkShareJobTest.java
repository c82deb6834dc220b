package com.misarel.quickshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.dralelix.wakanda.testing.StubSession;
import com.misarel.forwardmedia.ForwardMediaActivity;
import com.sun.net.httpserver.HttpServer;
import com.talvotra.model.Message;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.chat.IdRes;
import app.chat.store.DataCleaner;

/**
 * Share text or a link into a chat: the share screen previews the link's page and, on
 * "share", sends the shared text as a message to every chosen chat.
 */
@RunWith(AppTestRunner.class)
public class TextLinkShareJobTest {

    @Rule
    public final ChatStub chat = ChatStub.forEachTest();

    /** The contacts picker's search, as the user types the contact's name, then a tap on the one row it shows. */
    private static void pick(ForwardMediaActivity picker, String name) {
        ((SearchView) ((Toolbar) picker.findViewById(IdRes.tool_bar)).getMenu().findItem(IdRes.action_search).getActionView())
                .setQuery(name, false);
        RecyclerView contacts = picker.findViewById(IdRes.view_list_recent);
        contacts.measure(0, 0);
        contacts.layout(0, 0, 1000, 2000);
        contacts.getChildAt(0).findViewById(IdRes.center_layout).performClick();
    }

    @Test
    public void sharedLinkIsPreviewedAndSentToEachChosenChat() throws Exception {
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        page.createContext("/story", exchange -> {
            byte[] body = "<html><head><title>Rain tomorrow</title></head></html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        page.start();
        try {
            chat.account("254711020001", "secret-1", "Ann");
            String[] jids = {chat.account("254711020002", "secret-2", "Anna"), chat.account("254711020003", "secret-3", "Bob")};
            chat.befriend("254711020001", "254711020002", "254711020003");
            chat.signIn("254711020001", "secret-1");
            chat.fetchRoster(jids);

            // Shared in from another app: the contacts picker, Anna and Bob found by name, Next.
            String text = "Look: http://127.0.0.1:" + page.getAddress().getPort() + "/story";
            ForwardMediaActivity picker = Robolectric.buildActivity(ForwardMediaActivity.class,
                    new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
                            .setClassName(RuntimeEnvironment.getApplication(), ForwardMediaActivity.class.getName())).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            pick(picker, "Anna");
            pick(picker, "Bob");
            picker.findViewById(IdRes.next).performClick();
            TextLinkSharePreview screen = Robolectric.buildActivity(TextLinkSharePreview.class,
                    shadowOf(picker).getNextStartedActivity()).setup().get();

            StubSession.waitFor(() -> screen.linkPreview.getVisibility() == View.VISIBLE, "no preview");
            assertEquals("Rain tomorrow", screen.linkPreview.titleView.getText().toString());

            ((Toolbar) screen.findViewById(IdRes.tool_bar)).getMenu().performIdentifierAction(IdRes.action_share_share, 0);
            assertTrue(screen.isFinishing());
            for (String jid : jids) {
                List<Message> sent = DataCleaner.messageStore.getChatMessages(jid);
                assertEquals(1, sent.size());
                assertEquals(text, sent.get(0).getMsgBody().getMessage());
                assertEquals(sent.get(0).getMid(), DataCleaner.recentChatManager.getRecentByJid(jid).getMid());
            }
        } finally {
            page.stop(0);
        }
    }

    @Test
    public void sharedTextAsTheUserEditedItIsSent() throws Exception {
        chat.account("254711020001", "secret-1", "Ann");
        String anna = chat.account("254711020002", "secret-2", "Anna");
        chat.befriend("254711020001", "254711020002");
        chat.signIn("254711020001", "secret-1");
        chat.fetchRoster(anna);

        ForwardMediaActivity picker = Robolectric.buildActivity(ForwardMediaActivity.class,
                new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "See you at ten")
                        .setClassName(RuntimeEnvironment.getApplication(), ForwardMediaActivity.class.getName())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        pick(picker, "Anna");
        picker.findViewById(IdRes.next).performClick();
        TextLinkSharePreview screen = Robolectric.buildActivity(TextLinkSharePreview.class,
                shadowOf(picker).getNextStartedActivity()).setup().get();

        // The user changes the text in the share field, then taps Share.
        screen.shareEditText.setText("See you at eleven");
        ((Toolbar) screen.findViewById(IdRes.tool_bar)).getMenu().performIdentifierAction(IdRes.action_share_share, 0);
        List<Message> sent = DataCleaner.messageStore.getChatMessages(anna);
        assertEquals(1, sent.size());
        assertEquals("See you at eleven", sent.get(0).getMsgBody().getMessage());
    }
}

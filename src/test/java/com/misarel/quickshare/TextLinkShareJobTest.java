package com.misarel.quickshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.StubSession;
import com.sun.net.httpserver.HttpServer;
import com.talvotra.model.Message;
import com.talvotra.model.Roster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.base.MisaRelApplication;
import app.chat.IdRes;
import app.chat.store.DataCleaner;

/**
 * M20 share text or a link into a chat: the share screen previews the link's page and, on
 * "share", sends the shared text as a message to every chosen chat.
 */
@RunWith(AppTestRunner.class)
@Config(application = MisaRelApplication.class)
public class TextLinkShareJobTest {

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
            StubSession.online();
            ArrayList<Roster> users = new ArrayList<>();
            for (String jid : new String[] {"anna@chat.example", "bob@chat.example"}) {
                Roster roster = new Roster();
                roster.setJid(jid);
                roster.setRosterType("chat");
                MisaRelApplication.getDaoSession().rosterDao.insertOrReplace(roster);
                users.add(roster);
            }
            String text = "Look: http://127.0.0.1:" + page.getAddress().getPort() + "/story";
            TextLinkSharePreview screen = Robolectric.buildActivity(TextLinkSharePreview.class,
                    new Intent(RuntimeEnvironment.getApplication(), TextLinkSharePreview.class)
                            .putExtra("SHARE_TEXT", text)
                            .putExtra("SENT_TO", "Anna, Bob")
                            .putParcelableArrayListExtra("USERS", users)).setup().get();

            StubSession.waitFor(() -> screen.linkPreview.getVisibility() == View.VISIBLE, "no preview");
            assertEquals("Rain tomorrow", screen.linkPreview.titleView.getText().toString());

            screen.onOptionsItemSelected(new RoboMenuItem(IdRes.action_share_share));
            assertTrue(screen.isFinishing());
            for (Roster roster : users) {
                List<Message> sent = DataCleaner.messageStore.getChatMessages(roster.getJid());
                assertEquals(1, sent.size());
                assertEquals(text, sent.get(0).getMsgBody().getMessage());
                assertEquals(sent.get(0).getMid(), DataCleaner.recentChatManager.getRecentByJid(roster.getJid()).getMid());
            }
        } finally {
            page.stop(0);
        }
    }
}

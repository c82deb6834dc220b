package app.chat.linkpreview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import com.dralelix.wakanda.testing.StubSession;
import com.misarel.linkpreview.LinkPreviewView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** A shared link's page is fetched and its title, description and image address shown in the preview. */
@RunWith(com.dralelix.wakanda.testing.AppTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LinkPreviewTaskTest {

    @Test
    public void readsOpenGraphTagsBeforeThePageTitle() {
        String html = "<html><head><title>Page &amp; title</title>"
                + "<meta name='description' content='Plain description'>"
                + "<meta content=\"Shared &quot;story&quot;\" property=\"og:title\"/>"
                + "<meta property=\"og:image\" content=\"/img/cover.png\"></head></html>";
        LinkPreviewData data = LinkPreviewTask.parse("http://news.example/a/b.html", html);
        assertEquals("Shared \"story\"", data.title);
        assertEquals("Plain description", data.description);
        assertEquals("http://news.example/img/cover.png", data.imageUrl);

        LinkPreviewData bare = LinkPreviewTask.parse("http://x.example/", "<title>Only title</title>");
        assertEquals("Only title", bare.title);
        assertEquals("", bare.description);
        assertEquals("", bare.imageUrl);
    }

    @Test
    public void fetchesThePageAndShowsThePreview() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/post", exchange -> {
            byte[] body = ("<html><head><meta property='og:title' content='Market day'>"
                    + "<meta property='og:description' content='Prices are down'></head></html>")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            LinkPreviewView view = new LinkPreviewView(RuntimeEnvironment.getApplication(), null);
            assertEquals(View.GONE, view.getVisibility());
            LinkPreviewTask task = new LinkPreviewTask(new LinkPreviewHolder(view, null));
            task.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/post";
            task.new FetchTask(null).execute();
            StubSession.waitFor(() -> view.getVisibility() == View.VISIBLE, "the preview");
            assertEquals("Market day", view.titleView.getText().toString());
            assertEquals("Prices are down", view.descriptionView.getText().toString());
            assertEquals(task.url, view.preview.url);
        } finally {
            server.stop(0);
        }
    }
}

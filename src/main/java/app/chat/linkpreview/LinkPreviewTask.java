package app.chat.linkpreview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.Html;

import com.talvotra.utils.LogMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fetches the page at url and reads its preview: og:title (else the page title), og:description
 * (else the description meta tag) and og:image, then shows it in the holder's view.
 */
public class LinkPreviewTask {
    private static final String TAG = "LinkPreviewTask";
    private static final int MAX_PAGE_BYTES = 512 * 1024;
    private static final int TIMEOUT_MS = 10_000;

    public final LinkPreviewHolder holder;
    public String url;

    public LinkPreviewTask(LinkPreviewHolder holder) {
        this.holder = holder;
    }

    /** Reads the preview of a page's HTML; the fields not found stay empty. */
    public static LinkPreviewData parse(String pageUrl, String html) {
        LinkPreviewData data = new LinkPreviewData();
        data.url = pageUrl;
        data.title = firstNonEmpty(metaContent(html, "og:title"), tagText(html, "title"));
        data.description = firstNonEmpty(metaContent(html, "og:description"), metaContent(html, "description"));
        String image = metaContent(html, "og:image");
        if (!image.isEmpty()) {
            try {
                data.imageUrl = new URL(new URL(pageUrl), image).toString();
            } catch (IOException e) {
                data.imageUrl = image;
            }
        }
        return data;
    }

    private static String metaContent(String html, String name) {
        Matcher tags = Pattern.compile("<meta\\s[^>]*>", Pattern.CASE_INSENSITIVE).matcher(html);
        Pattern key = Pattern.compile("(?:property|name)\\s*=\\s*[\"']" + Pattern.quote(name) + "[\"']", Pattern.CASE_INSENSITIVE);
        Pattern content = Pattern.compile("content\\s*=\\s*(\"([^\"]*)\"|'([^']*)')", Pattern.CASE_INSENSITIVE);
        while (tags.find()) {
            String tag = tags.group();
            if (key.matcher(tag).find()) {
                Matcher value = content.matcher(tag);
                if (value.find()) {
                    return unescape(value.group(2) != null ? value.group(2) : value.group(3));
                }
            }
        }
        return "";
    }

    private static String tagText(String html, String tag) {
        Matcher matcher = Pattern.compile("<" + tag + "[^>]*>(.*?)</" + tag + ">", Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(html);
        return matcher.find() ? unescape(matcher.group(1)) : "";
    }

    private static String unescape(String text) {
        return Html.fromHtml(text).toString().trim();
    }

    private static String firstNonEmpty(String first, String second) {
        return first.isEmpty() ? second : first;
    }

    private static byte[] download(String address, int limit) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setInstanceFollowRedirects(true);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while (out.size() < limit && (read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    /** Downloads and parses in the background; the view shows the result (and stays hidden on failure). */
    public class FetchTask extends AsyncTask<Void, Void, LinkPreviewData> {
        private final LinkPreviewData preset;
        private Bitmap image;

        /** @param preview a preview to show as is, or null to fetch it from url */
        public FetchTask(LinkPreviewData preview) {
            this.preset = preview;
        }

        @Override
        protected LinkPreviewData doInBackground(Void... voids) {
            LinkPreviewData data = preset;
            try {
                if (data == null) {
                    data = parse(url, new String(download(url, MAX_PAGE_BYTES), "UTF-8"));
                }
                if (!data.imageUrl.isEmpty()) {
                    byte[] bytes = download(data.imageUrl, 4 * MAX_PAGE_BYTES);
                    image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                }
            } catch (IOException | RuntimeException e) {
                LogMessage.e(TAG, e);
            }
            return data;
        }

        @Override
        protected void onPostExecute(LinkPreviewData data) {
            if (data != null) {
                holder.linkPreviewView.setLinkPreview(data, image);
            }
        }
    }
}

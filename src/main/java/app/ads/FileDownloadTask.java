/*
 * Downloads a URL to a local file on an AsyncTask background thread and reports the outcome as a
 * TaskResult. doInBackground delegates to downloadFile, which connects, answers any status other
 * than HTTP 200 with code 1, copies the body to filePath, and answers a malformed URL or I/O
 * failure with code 2 and a localized message. The finally block disconnects and closes both
 * streams on every path, including the early returns.
 */
package app.ads;

import android.content.Context;
import android.os.AsyncTask;

import app.util.NetworkUtils;

import app.player.analytics.ResourceIds;
import app.core.update.TaskResult;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class FileDownloadTask extends AsyncTask {

    public Context context;

    public String filePath;

    public String url;

    public FileDownloadTask(String url, String filePath, Context context) {
        this.url = url;
        this.filePath = filePath;
        this.context = context;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        return downloadFile();
    }

    @Override
    public final void onPostExecute(Object result) {}

    public final TaskResult downloadFile() {
        BufferedInputStream input = null;
        BufferedOutputStream output = null;
        HttpURLConnection urlConnection = null;

        try {
            URL httpUrl = new URL(url);
            urlConnection = (HttpURLConnection) httpUrl.openConnection();
            urlConnection.connect();
            if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // The message is formatted with the numeric status and its reason phrase; the
                // output file is not opened on this path because the streams are created only
                // after the check.
                return new TaskResult(1,
                    context.getString(ResourceIds.file_download_invalid_http_response, urlConnection.getResponseCode(),
                        urlConnection.getResponseMessage()));
            }
            input = new BufferedInputStream(urlConnection.getInputStream());
            // Opening the FileOutputStream creates or truncates the file at filePath.
            output = new BufferedOutputStream(new FileOutputStream(filePath));

            byte data[] = new byte[1024];
            int bytesRead = 0;
            // read returns -1 at end of stream; a 0 result, which read only gives for an empty
            // buffer, also ends the loop.
            while ((bytesRead = input.read(data)) > 0) {
                output.write(data, 0, bytesRead);
            }
        } catch (MalformedURLException e) {
            // Wrong or malformed URL
            e.printStackTrace();
            return new TaskResult(2, context.getString(ResourceIds.file_download_error));
        } catch (IOException e) {
            e.printStackTrace();
            return new TaskResult(2, context.getString(ResourceIds.file_download_error));
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            // Either stream may still be null here if the method left before opening it.
            NetworkUtils.closeQuietly(new Closeable[]{output, input});
        }
        // -1 marks a successful download
        return new TaskResult(-1, "");
    }
}

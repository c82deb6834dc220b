/*
 * Wraps an OkHttp request body so that writing it reports upload progress. writeTo routes the
 * body's bytes through a CountingSink. That sink passes them on to the real sink and, after each
 * write, calls the listener with the running total and the wrapped body's length.
 */
package app.post.ui;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {

  public final RequestBody body;
  public final ProgressListener listener;

  public ProgressRequestBody(RequestBody body, ProgressListener listener) {
    this.body = body;
    this.listener = listener;
  }

  @Override
  public MediaType contentType() {
    return body.contentType();
  }

  @Override
  public long contentLength() {
    try {
      return body.contentLength();
    } catch (IOException e) {
      e.printStackTrace();
      // -1 is OkHttp's value for an unknown length, and the listener also receives it as
      // contentLength in that case.
      return -1;
    }
  }

  @Override
  public void writeTo(@NonNull BufferedSink sink) throws IOException {
    CountingSink countingSink = new CountingSink(sink);
    BufferedSink bufferedSink = Okio.buffer(countingSink);
    body.writeTo(bufferedSink);
    // Without this flush, bytes still held in the buffer would never reach the counting sink or
    // the real sink.
    bufferedSink.flush();
  }

  public interface ProgressListener {

    void onProgress(long bytesWritten, long contentLength);
  }

  public final class CountingSink extends ForwardingSink {

    public long bytesWritten = 0;

    public CountingSink(Sink delegate) {
      super(delegate);
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
      super.write(source, byteCount);
      // Counting after the delegate write means a failed write throws before the total or the
      // listener is updated. Example: a 20000-byte body written in chunks of 8192, 8192 and 3616
      // reports 8192, 16384 and 20000 out of 20000.
      bytesWritten += byteCount;
      listener.onProgress(bytesWritten, contentLength());
    }
  }
}

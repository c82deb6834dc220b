/*
 * Encrypts outgoing request bodies before they go on: the body is written to a buffer, read as
 * UTF-8, passed to the strategy's encrypt, and resent as a text/plain body with the original
 * method. Requests with no body, or whose encryption yields an empty string, are sent unchanged
 * except for a Content-Type of application/json.
 */
package app.session.interceptor;

import app.session.crypto.CipherStrategy;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class EncryptionInterceptor implements Interceptor
{
    public final CipherStrategy strategy;

    public EncryptionInterceptor(CipherStrategy strategy){
        this.strategy = strategy;
    }

    @Override
    public Response intercept( Chain chain ) throws IOException
    {
        Request request = chain.request();
        Response response = null;

        RequestBody body = request.body();
        String encodedBody = "";

        MediaType mediaType = MediaType.parse("text/plain; charset=utf-8");
        // The strategy check runs before the body check, so a null strategy fails every request,
        // including ones with no body.
        if (strategy != null) {
            try {
                if (body != null) {
                    Buffer buffer = new Buffer();
                    body.writeTo(buffer);
                    String postBody = buffer.readUtf8();
                    encodedBody = strategy.encrypt(postBody);
                }
            } catch (Exception e){
                throw new IOException("Request body encryption failed", e);
            }
        } else {
            throw new IllegalArgumentException("No encryption strategy!");
        }

        Request requestWithEnc = null;
        if (encodedBody.length() != 0) {
            RequestBody bodyEnc = RequestBody.create(mediaType, encodedBody);
            // Content-Type and Content-Length are taken from the new body, since the original
            // length no longer matches the encrypted text.
            requestWithEnc = request.newBuilder()
                    .header("Content-Type", bodyEnc.contentType().toString())
                    .header("Content-Length", String.valueOf(bodyEnc.contentLength()))
                    .method(request.method(), bodyEnc)
                    .build();
        } else {
            requestWithEnc = request.newBuilder()
                    .header("Content-Type", "application/json")
                    .build();
        }

        response = chain.proceed(requestWithEnc);
        return response;
    }
}

/*
 * Replaces each response body with its decrypted text: the body is read whole, leading digits are
 * stripped, the rest goes to the strategy's decrypt, and the result becomes the new body under the
 * original Content-Type, or application/json when that header is missing or empty. When decrypt
 * returns null the body is not replaced.
 */
package app.session.interceptor;

import android.text.TextUtils;

import app.session.crypto.CipherStrategy;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DecryptionInterceptor implements Interceptor
{
    public final CipherStrategy strategy;

    public DecryptionInterceptor(CipherStrategy strategy)
    {
        this.strategy = strategy;
    }

    @Override
    public Response intercept( Chain chain ) throws IOException
    {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (response != null) {
            Response.Builder responseBuilder = response.newBuilder();
            String contentType = response.header("Content-Type");

            if (TextUtils.isEmpty(contentType)) {
                contentType = "application/json";
            }
            // string() consumes the body, so from here on only the rebuilt response can be handed
            // back. The regex drops any run of leading digits, e.g. "123abc" becomes "abc", and
            // leaves a string with none unchanged.
            String responseString = response.body().string().replaceAll("^[0-9]*", "");
            String decryptedBody = null;

            if (strategy != null) {
                try {
                    decryptedBody = strategy.decrypt(responseString);
                } catch (Exception e){
                    e.printStackTrace();
                    // Any decryption failure becomes an IOException, so OkHttp reports it to the
                    // caller as a failed call.
                    throw new IOException("Unable to decrypt response body", e);
                }
            } else {
                throw new IllegalArgumentException("No decryption strategy!");
            }

            if (contentType != null && decryptedBody != null) {
                ResponseBody responseBody = ResponseBody.create(MediaType.parse(contentType), decryptedBody);
                responseBuilder.body(responseBody);
            }
            response = responseBuilder.build();
        }

        return response;
    }
}

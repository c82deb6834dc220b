package com.talvotra.utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Class having implementation to set Authorization by this class.
 */
public class RequestTokenInterceptor implements Interceptor {

    /**
     * Method to set Authorization to the requests sent to server.
     *
     * @param chain chain.
     * @return response of the request sent with the Authorization header.
     * @throws IOException .
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        // header() replaces any Authorization already on the request. The method and body are
        // kept, so every request through this client is sent unchanged apart from the trimmed
        // token.
        String authToken = Utils.decodedToken().trim();
        Request originalRequest = original.newBuilder()
                .header("Authorization", authToken)
                .method(original.method(), original.body())
                .build();
        originalRequest.toString();
        return chain.proceed(originalRequest);
    }
}

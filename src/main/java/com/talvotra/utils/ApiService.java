/*
 * Runs one HTTP request on an AsyncTask background thread for the URL given as the first execute
 * argument and hands the response body to a listener on the main thread, so the body, method and
 * listener must be set before execute. isSecure picks the client: URLs whose last path segment
 * starts with an open prefix go out without the token interceptor and authenticator, and all
 * others get them plus 60-second timeouts. Any exception yields null instead of a body.
 */
package com.talvotra.utils;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * <p>
 * Api Service
 */

public class ApiService extends AsyncTask<String, Void, String>
{
    public static final String TAG = ApiService.class.getSimpleName();

    public RequestBody requestBody;

    public Response response;

    public com.talvotra.utils.ApiService.OnTaskCompleted taskCompletedListener;

    /**
     * Matched with startsWith, so a segment such as "registerDevice" is open as well as
     * "register".
     */
    public static final String[] open = {"info", "requestotp", "register"};

    public HTTP_METHOD httpMethod = HTTP_METHOD.POST;

    /**
     * Neither argument is kept; a new instance starts with POST, no body and no listener.
     */
    public ApiService(Context context, boolean requestForToken)
    {
    }

    private boolean isSecure(String url)
    {
        for (String action : open)
        {
            // Only the last segment is tested: for ".../api/requestotp" it is "requestotp", so the
            // request is sent without authentication.
            String codePath = Uri.parse(url).getLastPathSegment();
            if (codePath.startsWith(action))
            {
                return false;
            }
        }
        return true;
    }

    private String responseWithoutAuthentication(OkHttpClient client, String url) throws IOException
    {
        Request.Builder builder = new Request.Builder();
        LogMessage.v(TAG, "::" + url);
        builder.url(url);
        // With a body this path always posts, whatever httpMethod says; without one OkHttp sends a
        // GET.
        if (null != requestBody)
        {
            builder.post(requestBody);
        }
        response = client.newCall(builder.build()).execute();
        try
        {
            response.code();
            // An IOException while reading the body is logged and gives null; one thrown by
            // execute reaches doInBackground's catch.
            return response.body().string();
        } catch (IOException e)
        {
            LogMessage.e(e);
        }
        return null;
    }

    public void setHttpMethod(HTTP_METHOD httpMethod)
    {
        this.httpMethod = httpMethod;
    }

    public void setOnTaskCompletionListener(OnTaskCompleted listener)
    {
        this.taskCompletedListener = listener;
    }

    public void setRequestBody(RequestBody requestBody)
    {
        this.requestBody = requestBody;
    }

    @Override
    public String doInBackground(String... strings)
    {
        try
        {
            // A fresh client is built for every request.
            OkHttpClient okHttpClient = new OkHttpClient();
            OkHttpClient.Builder clientBuilder = okHttpClient.newBuilder();

            if (isSecure(strings[0]))
            {
                LogMessage.i(TAG, "secureapi");
                String url = strings[0];
                Request.Builder builder = new Request.Builder();
                builder.url(url);
                // Without a body no method is set, so the request is a GET even when httpMethod is
                // PUT or DELETE.
                if (null != requestBody)
                {
                    switch (httpMethod)
                    {
                        case PUT:
                            builder.put(requestBody);
                            break;
                        case DELETE:
                            builder.delete(requestBody);
                            break;
                        default:
                            builder.post(requestBody);
                            break;
                    }
                }
                // Only this path attaches the token interceptor, the authenticator and the
                // 60-second timeouts; the other keeps OkHttp's default timeouts.
                response = clientBuilder.addInterceptor(new RequestTokenInterceptor()).authenticator
                        (new TokenAuthenticator()).connectTimeout(60, TimeUnit.SECONDS).readTimeout(60,
                        TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).addNetworkInterceptor(new
                        StethoInterceptor
                        ()).build().newCall(builder.build()).execute();

                return response.body().string();
            } else
            {
                return responseWithoutAuthentication(clientBuilder.addNetworkInterceptor(new StethoInterceptor
                        ()).build(), strings[0]);
            }
        } catch (Exception e)
        {
            LogMessage.e(e);
        }
        // Reached after any exception, so the listener then receives null.
        return null;
    }

    @Override
    public void onPostExecute(String s)
    {
        super.onPostExecute(s);
        LogMessage.v(TAG, "::" + s);
        // The listener is optional; without it the result is only logged.
        if (taskCompletedListener != null)
        {
            taskCompletedListener.onApiResponse(s);
        }
    }

    public enum HTTP_METHOD
    {
        POST,
        PUT,
        DELETE
    }

    @FunctionalInterface
    public interface OnTaskCompleted
    {
        /**
         * <p>
         * The method will receive the API response.
         *
         * @param response The {@link String}
         */
        void onApiResponse(String response);
    }
}

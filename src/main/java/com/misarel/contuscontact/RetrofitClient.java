/*
 * Builds the shared Retrofit Api used for contact sync. The static api field is filled by
 * setupRestClient, which the constructor calls. As a result, getInstance lazily creates the single
 * instance and the client together, and get() returns the same Api for every caller afterwards.
 * Requests pass through logging, token injection and a token authenticator, and Gson converts the
 * bodies.
 */
package com.misarel.contuscontact;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.talvotra.utils.Constants;
import com.talvotra.utils.RequestTokenInterceptor;
import com.talvotra.utils.TokenAuthenticator;

import app.base.MisaRelApplication;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class RetrofitClient {

    public static RetrofitClient restClient;

    /**
     * Static, so every RetrofitClient instance and caller shares one Api.
     */
    public static Api api;

    public RetrofitClient(Context context) {

        String message = "RetrofitClient: " + context;
        setupRestClient();
    }

    public static RetrofitClient getInstance(Context context) {
        if (null == restClient) {
            restClient = new RetrofitClient(context);
        }
        return restClient;
    }

    public Api get() {
        return api;
    }

    public static void setupRestClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Logs full request and response bodies in debuggable builds only.
        boolean debuggable = (MisaRelApplication.getAppContext().getApplicationInfo().flags
                & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        interceptor.setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY
                : HttpLoggingInterceptor.Level.NONE);

        // OkHttp runs application interceptors in the order they are added, so the logger sees
        // each request before RequestTokenInterceptor changes it.
        OkHttpClient client = builder.addInterceptor(interceptor)
                .addInterceptor(new RequestTokenInterceptor())
                .authenticator(new TokenAuthenticator())
                .followRedirects(false)
                .build();

        Gson gson = new GsonBuilder().create();
        Retrofit.Builder builderA = new Retrofit.Builder();
        // The relative paths in Api resolve against this URL.
        builderA.baseUrl(Constants.getBaseUrl(MisaRelApplication.getAppContext()));
        builderA.client(client);
        builderA.addConverterFactory(GsonConverterFactory.create(gson));


        api = builderA.build().create(Api.class);
    }

}

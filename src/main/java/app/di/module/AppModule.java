/*
 * Supplies the chat stores and the Retrofit ApiCalls clients declared by AppProvider. Each store
 * method builds a new instance on every call, and nothing is cached. Both ApiCalls methods follow
 * the same path: read the base URL from the Application, build an OkHttpClient with the Stetho
 * interceptor, 60-second timeouts and redirects turned off, then add a Gson converter and a
 * coroutine call adapter, and create the ApiCalls proxy. Only provideApiCalls adds the token
 * interceptor and the authenticator. Each checkNotNull throws NullPointerException with its
 * message if it is given null.
 */
package app.di.module;

import android.app.Application;

import com.talvotra.utils.Constants;
import com.talvotra.utils.RequestTokenInterceptor;
import com.talvotra.utils.TokenAuthenticator;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;

import app.chat.store.CallLogManager;
import app.chat.store.GroupUserManager;
import app.chat.store.MessageStatusManager;
import app.chat.store.MessageStore;
import app.chat.store.OfflineReceiptManager;
import app.chat.store.RecentChatManager;
import app.chat.store.RosterRepository;
import app.chat.store.VcardRepository;
import app.di.param.ContextHolder;
import app.di.param.ModuleHolder;
import app.network.ApiCalls;
import app.util2.AppUtilsKt;

import dagger.internal.Preconditions;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class AppModule implements AppProvider {
    // app component provider methods

    public final ModuleHolder moduleHolder;
    public final ContextHolder contextHolder;
    /**
     * In the shown code this is read only by baseUrl, and it stays fixed for the module's
     * lifetime.
     */
    public final Application application;

    public AppModule(ModuleHolder moduleHolder, ContextHolder contextHolder, Application application) {
        this.moduleHolder = moduleHolder;
        this.contextHolder = contextHolder;
        this.application = application;
    }

    /**
     * If Constants.getBaseUrl returns null, this throws NullPointerException before either
     * ApiCalls provider builds a client.
     */
    public final String baseUrl(){
        return Preconditions.checkNotNull(Constants.getBaseUrl(application), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * No field keeps the result, so each call yields a distinct MessageStore. Every store provider
     * below works the same way.
     */
    @Override
    public MessageStore provideMessageStore(){
        return Preconditions.checkNotNull(new MessageStore(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public MessageStatusManager provideMessageStatusManager(){
        return Preconditions.checkNotNull(new MessageStatusManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public RosterRepository provideRosterRepository(){
        return Preconditions.checkNotNull(new RosterRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public VcardRepository provideVcardRepository(){
        return Preconditions.checkNotNull(new VcardRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public RecentChatManager provideRecentChatManager(){
        return Preconditions.checkNotNull(new RecentChatManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public GroupUserManager provideGroupUserManager(){
        return Preconditions.checkNotNull(new GroupUserManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public OfflineReceiptManager provideOfflineReceiptManager(){
        return Preconditions.checkNotNull(new OfflineReceiptManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CallLogManager provideCallLogManager(){
        return Preconditions.checkNotNull(new CallLogManager(), "Cannot return null from a non-@Nullable @Provides method");
    }


    @Override
    public ApiCalls provideApiCalls(){
        String baseUrl = baseUrl();
        OkHttpClient.Builder okhttpBuilder = Preconditions.checkNotNull(new OkHttpClient.Builder(), "Cannot return null from a non-@Nullable @Provides method");
        StethoInterceptor stethoInterceptor = Preconditions.checkNotNull(new StethoInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
        // obtained but not added to the client
        HttpLoggingInterceptor loggingInterceptor = AppUtilsKt.provideLoggingInterceptor(contextHolder);
        RequestTokenInterceptor requestTokenInterceptor = Preconditions.checkNotNull(new RequestTokenInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
        TokenAuthenticator tokenAuthenticator = Preconditions.checkNotNull(new TokenAuthenticator(), "Cannot return null from a non-@Nullable @Provides method");
        // Interceptors run in the order they are added, so Stetho sees each request before
        // RequestTokenInterceptor handles it. OkHttp asks TokenAuthenticator for a retry request
        // when a response comes back 401. With redirects off, 3xx responses reach the caller
        // unchanged.
        OkHttpClient okhttpClient = Preconditions.checkNotNull(okhttpBuilder.addInterceptor(stethoInterceptor)
                .addInterceptor(requestTokenInterceptor)
                .authenticator(tokenAuthenticator)
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .followRedirects(false)
                .build(), "Cannot return null from a non-@Nullable @Provides method");
        // This Gson backs GsonConverterFactory, which serializes request bodies and parses
        // responses for every ApiCalls method.
        Gson gson = AppUtilsKt.provideGson(contextHolder);
        Retrofit.Builder retrofitBuilder = Preconditions.checkNotNull(new Retrofit.Builder(), "Cannot return null from a non-@Nullable @Provides method");
        // Retrofit throws IllegalArgumentException if the base URL's path does not end in '/'. The
        // coroutine adapter lets ApiCalls methods return Deferred results.
        Retrofit retrofit = Preconditions.checkNotNull(retrofitBuilder.baseUrl(baseUrl)
                .client(okhttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
                .build(), "Cannot return null from a non-@Nullable @Provides method");
        // Each call builds a new OkHttpClient, Retrofit and proxy, so ApiCalls objects from
        // separate calls share no client or connection pool.
        return Preconditions.checkNotNull(retrofit.create(ApiCalls.class), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Builds the same client as provideApiCalls but without RequestTokenInterceptor and
     * TokenAuthenticator. Requests skip that interceptor, and a 401 goes straight back to the
     * caller.
     */
    @Override
    public ApiCalls provideApiCallsNoAuth(){
        String baseUrl = baseUrl();
        OkHttpClient.Builder okhttpBuilder = Preconditions.checkNotNull(new OkHttpClient.Builder(), "Cannot return null from a non-@Nullable @Provides method");
        StethoInterceptor stethoInterceptor = Preconditions.checkNotNull(new StethoInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
        // obtained but not added to the client
        HttpLoggingInterceptor loggingInterceptor = AppUtilsKt.provideLoggingInterceptor(contextHolder);
        // These timeouts and the redirect setting are copied from provideApiCalls, not shared with
        // it, so keeping the two clients alike means editing both.
        OkHttpClient okhttpClient = Preconditions.checkNotNull(okhttpBuilder.addInterceptor(stethoInterceptor)
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .followRedirects(false)
                .build(), "Cannot return null from a non-@Nullable @Provides method");
        Gson gson = AppUtilsKt.provideGson(contextHolder);
        Retrofit.Builder retrofitBuilder = Preconditions.checkNotNull(new Retrofit.Builder(), "Cannot return null from a non-@Nullable @Provides method");
        Retrofit retrofit = Preconditions.checkNotNull(retrofitBuilder.baseUrl(baseUrl)
                .client(okhttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
                .build(), "Cannot return null from a non-@Nullable @Provides method");
        return Preconditions.checkNotNull(retrofit.create(ApiCalls.class), "Cannot return null from a non-@Nullable @Provides method");
    }
}

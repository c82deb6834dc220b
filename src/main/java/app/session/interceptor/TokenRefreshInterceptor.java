/*
 * Retries a request once after the server answers HTTP 410: it calls a refresh endpoint through a
 * separately built Retrofit client, stores the returned access and refresh tokens through the user
 * repository, and repeats the original request with a new Authorization header. Any other status,
 * or an unsuccessful refresh, returns the first response as it came. The refresh runs
 * synchronously on the calling thread, so the original call waits until it finishes.
 */
package app.session.interceptor;

import com.talvotra.utils.SharedPreferenceManager;

import app.base.MisaRelApplication;
import app.session2.SessionApiService;
import app.session2.RefreshTokenResponse;
import app.session.crypto.AesDecryptionStrategy;
import app.session.crypto.AesEncryptionStrategy;
import app.ui.chart.UserRepository;
import app.ui.chart.model.LocationInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TokenRefreshInterceptor implements Interceptor {

    /**
     * Used for storing the accessToken.
     */
    public String accessToken = "";
    /**
     * Used for storing the bearerPrefix.
     */
    public String bearerPrefix = "Bearer ";
    /**
     * logTag is TokenRefreshInterceptor.
     */
    public String logTag = TokenRefreshInterceptor.class.getSimpleName();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = null;
        // Built on every call though used only on the 410 path, where it supplies the current
        // access and refresh tokens.
        UserRepository accessTokenRepository = new UserRepository(MisaRelApplication.getAppContext());
        response = chain.proceed(chain.request());
        if (response.code() == 410) {
            // Retrofit needs a valid base URL here; baseUrl throws if the stored preference is
            // missing or malformed.
            String baseUrl = SharedPreferenceManager.instance.getStringFromPreference("BASE_SERVER_URL");
            // For Request/Response body encryption and decryption //
            EncryptionInterceptor encryptionInterceptor =
                    new EncryptionInterceptor(new AesEncryptionStrategy());
            DecryptionInterceptor decryptionInterceptor =
                    new DecryptionInterceptor(new AesDecryptionStrategy());
            // This client does not include this interceptor, so a 410 from the refresh call itself
            // cannot start another refresh. It does add the encryption pair, so the refresh body
            // is sent encrypted and the reply is decrypted before Gson parses it.
            OkHttpClient.Builder client = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(false)
                    .addInterceptor(encryptionInterceptor)
                    .addInterceptor(decryptionInterceptor);

            OkHttpClient okHttpClient = client.build();
            GsonBuilder gsonBuilder = new GsonBuilder();
            // lenient parsing
            gsonBuilder.setLenient();
            Gson gson = gsonBuilder.create();
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl(baseUrl);
            retrofitBuilder.client(okHttpClient);
            GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
            retrofitBuilder.addConverterFactory(Objects.requireNonNull(converterFactory, "factory == null"));
            SessionApiService apiService2 = retrofitBuilder.build().create(SessionApiService.class);

            JsonObject requestParams = new JsonObject();
            requestParams.addProperty("refresh_token", accessTokenRepository.getRefreshToken());
            // The old access token goes in the bearer header and the refresh token in the JSON
            // body; execute() blocks and throws IOException on network failure.
            retrofit2.Response<RefreshTokenResponse> responseCallback = apiService2.refreshAccessToken(bearerPrefix.concat(accessTokenRepository.getAccessToken()), requestParams).execute();
            if (responseCallback.isSuccessful() && responseCallback.body() != null) {
                if (responseCallback.body().responseBody != null) {
                    // accessToken is an instance field, so if a successful reply lacks
                    // responseBody, the retry below reuses the token from an earlier refresh, or
                    // "" if none has happened.
                    accessToken = responseCallback.body().responseBody.token;
                    UserRepository userRepository = new UserRepository(MisaRelApplication.getAppContext());
                    LocationInfo locationInfo = userRepository.getUser();
                    locationInfo.accessToken = responseCallback.body().responseBody.token;
                    locationInfo.refreshToken = responseCallback.body().responseBody.refreshToken;
                    userRepository.updateUser(locationInfo);
                    UserRepository  reloadedRepository = new UserRepository(MisaRelApplication.getAppContext());
                    String newAccessToken = responseCallback.body().responseBody.token;
                    reloadedRepository.getAccessToken();

                }
                Request newRequest = chain.request().newBuilder()
                        .header("Authorization", bearerPrefix.concat(accessToken))
                        .build();
                // The first response is closed before proceeding again so its connection is
                // released.
                response.close();
                response = chain.proceed(newRequest);
            }
        }
        return response;
    }

}

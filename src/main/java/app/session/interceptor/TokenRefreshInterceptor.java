package app.session.interceptor;

import com.talvotra.utils.SharedPreferenceManager;

import app.base.MisaRelApplication;
import app.session2.ApiService2;
import app.session2.RefreshTokenResponse;
import app.session.crypto.AesDecryptionStrategy;
import app.session.crypto.AesEncryptionStrategy;
import app.ui.chart.UserRepository;
import app.ui.chart.model.LocationInfo;
import f.t.f.k;
import f.t.f.l;
import f.t.f.t_2;

import g0.c0_2;
import g0.d0_2;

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
        UserRepository accessTokenRepository = new UserRepository(MisaRelApplication.getAppContext());
        response = chain.proceed(chain.request());
        if (response.code() == 410) {
            String baseUrl = SharedPreferenceManager.instance.getStringFromPreference("BASE_SERVER_URL");
            // For Request/Response body encryption and decryption //
            EncryptionInterceptor encryptionInterceptor =
                    new EncryptionInterceptor(new AesEncryptionStrategy());
            DecryptionInterceptor decryptionInterceptor =
                    new DecryptionInterceptor(new AesDecryptionStrategy());
            OkHttpClient.Builder client = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(false)
                    .addInterceptor(new TokenRefreshInterceptor())
                    .addInterceptor(encryptionInterceptor)
                    .addInterceptor(decryptionInterceptor);

            OkHttpClient okHttpClient = client.build();
            l gsonBuilder = new l();
            // lenient parsing
            gsonBuilder.g = true;
            k gson = gsonBuilder.a();
            d0_2.b retrofitBuilder = new d0_2.b();
            retrofitBuilder.a(baseUrl);
            retrofitBuilder.a(okHttpClient);
            g0.j0.a.a converterFactory = g0.j0.a.a.a(gson);
            retrofitBuilder.d.add(Objects.requireNonNull(converterFactory, "factory == null"));
            ApiService2 apiService2 = retrofitBuilder.a().a(ApiService2.class);

            t_2 requestParams = new t_2();
            requestParams.a("refresh_token", requestParams.a(accessTokenRepository.getRefreshToken()));
            c0_2<RefreshTokenResponse> responseCallback = apiService2.refreshAccessToken(bearerPrefix.concat(accessTokenRepository.getAccessToken()), requestParams).execute();
            if (responseCallback.b() && responseCallback.b != null) {
                if (responseCallback.b.responseBody != null) {
                    accessToken = responseCallback.b.responseBody.token;
                    UserRepository userRepository = new UserRepository(MisaRelApplication.getAppContext());
                    LocationInfo locationInfo = userRepository.getUser();
                    locationInfo.accessToken = responseCallback.b.responseBody.token;
                    locationInfo.refreshToken = responseCallback.b.responseBody.refreshToken;
                    userRepository.updateUser(locationInfo);
                    UserRepository  userRepository1 = new UserRepository(MisaRelApplication.getAppContext());
                    String newAccessToken = responseCallback.b.responseBody.token;
                    userRepository1.getAccessToken();

                }
                Request newRequest = chain.request().newBuilder()
                        .header("Authorization", bearerPrefix.concat(accessToken))
                        .build();
                response.close();
                response = chain.proceed(newRequest);
            }
        }
        return response;
    }

}

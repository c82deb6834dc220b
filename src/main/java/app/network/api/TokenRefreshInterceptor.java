/*
 * Intercepts each request and, when the reply has status 410, asks the accessToken endpoint for a
 * new token synchronously, sending the refresh token and access token stored through
 * UserRepository. A successful reply with a body is written back to the stored user. The original
 * request is then repeated once with an Authorization header of BEARER_PREFIX plus the new token,
 * and that result is returned. In every other case the first response is returned unchanged.
 */
package app.network.api;

import com.dralelix.wakanda.MyApplication;

import java.io.IOException;

import app.constants.AppConstants;
import app.refresh.RefreshTokenResponse;
import app.ui.chart.UserRepository;
import app.ui.chart.model.LocationInfo;

import com.google.gson.JsonObject;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;

public class TokenRefreshInterceptor implements Interceptor {

    /**
     * Holds the token from the latest successful refresh and stays empty until one happens.
     */
    public String accessToken = "";

    public String tag = TokenRefreshInterceptor.class.getSimpleName();

    @Override
    public Response intercept(Chain chain) throws IOException {
        UserRepository userRepository = new UserRepository(MyApplication.instance.getApplicationContext());
        // The first attempt is always sent unchanged, and only its status decides whether a
        // refresh follows.
        Response response = chain.proceed(chain.request());

        // On 410, fetch a new access token and retry the request once with it
        if (response.code() == 410) {
            // Built on the primary client with a fixed base URL, whatever host the intercepted
            // request targets.
            WakandaApi liveApiInterface =
                    ServiceFactory.createService(WakandaApi.class,
                            "https://api.chatapp.example/api/");

            JsonObject requestParams = new JsonObject();
            requestParams.addProperty("refresh_token", userRepository.getRefreshToken());
            Call<RefreshTokenResponse> accessTokenCall = liveApiInterface.getAccessToken(
                    AppConstants.BEARER_PREFIX.concat(userRepository.getAccessToken()),requestParams);
            // execute blocks this thread until the refresh replies, and an IOException from it
            // propagates out of intercept.
            retrofit2.Response<RefreshTokenResponse> refreshTokenResponse = accessTokenCall.execute();
            if(refreshTokenResponse.isSuccessful()) {
                RefreshTokenResponse tokenResponse = refreshTokenResponse.body();
                if (tokenResponse != null && tokenResponse.responseBody != null) {
                    accessToken = refreshTokenResponse.body().responseBody.token;

                    if (refreshTokenResponse.body().responseBody != null) {
                        //Store the new user info
                        UserRepository userRepo = new UserRepository(MyApplication.instance.getApplicationContext());
                        // Both tokens are overwritten on the saved user so that later reads of the
                        // repository see the refreshed values.
                        LocationInfo userInfo = userRepo.getUser();
                        userInfo.accessToken = refreshTokenResponse.body().responseBody.token;
                        userInfo.refreshToken = refreshTokenResponse.body().responseBody.refreshToken;
                        userRepo.updateUser(userInfo);

                        //Read the new token back from the db
                        UserRepository testUserRepo = new UserRepository(MyApplication.instance.getApplicationContext());
                        String accessToken = refreshTokenResponse.body().responseBody.token;
                        String dbToken = testUserRepo.getAccessToken();
                    }

                    Request request = chain.request().newBuilder()
                            .header("Authorization",
                                    AppConstants.BEARER_PREFIX.concat(accessToken)).build();
                    // The 410 response is closed before proceeding again, which releases its body
                    // and connection.
                    response.close();
                    // The retry's response is returned as is, even if it is another 410, and no
                    // second refresh is attempted.
                    return chain.proceed(request);

                }
            }

        }
        return response;
    }
}

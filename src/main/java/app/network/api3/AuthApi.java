/*
 * Retrofit declarations for two JSON endpoints: a POST to login with a JSON body, and a GET of the
 * profile.
 */
package app.network.api3;

import app.login.data.LoginResponse;
import app.activity.UserProfileResponse;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AuthApi {

    @Headers("Content-Type: application/json")
    @POST("login")
    Call<LoginResponse> login(
            @Body JsonObject params
    );

    /**
     * The token string is sent as the Authorization header exactly as given, so any scheme prefix
     * must already be part of it.
     */
    @GET("profile")
    @Headers("Content-Type: application/json")
    Call<UserProfileResponse> profile(
            @Header("Authorization") String authToken);
}

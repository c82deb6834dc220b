package app.network.api3;

import app.login.data.LoginResponse;
import app.activity.UserProfileResponse;

import f.t.f.t_2;

import g0.Call;
import g0.k0.Body;
import g0.k0.GET;
import g0.k0.Header;
import g0.k0.Headers;
import g0.k0.POST;

/**
 * Both calls send the Content-Type JSON header. The profile token is put in the Authorization
 * header exactly as passed.
 */
public interface AuthApi {

    @Headers("Content-Type: application/json")
    @POST("login")
    Call<LoginResponse> login(
            @Body t_2 params
    );

    @GET("profile")
    @Headers("Content-Type: application/json")
    Call<UserProfileResponse> profile(
            @Header("Authorization") String authToken);
}

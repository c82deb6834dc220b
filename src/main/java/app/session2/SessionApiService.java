/*
 * Declares two Retrofit POST calls, each sending a JSON body with an Authorization header and
 * returning a Call that yields the decoded response type.
 */
package app.session2;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface SessionApiService {

    /**
     * The relative path resolves against the Retrofit base URL, and no request is sent until the
     * Call is executed or enqueued.
     */
    @Headers("Content-Type: application/json")
    @POST("accessToken")
    Call<RefreshTokenResponse> refreshAccessToken(@Header("Authorization") String authorization, @Body JsonObject requestParams);

    @Headers("Content-Type: application/json")
    @POST("chatPayment")
    Call<PaymentResponse> postChatPayment(@Header("Authorization") String authorization, @Body JsonObject requestParams);

}

/*
 * Retrofit declarations for posting a registration JSON body and for fetching the currency list.
 * Each returns a Call that the caller must enqueue or execute.
 */
package app.network.currency;

import app.auth.AuthResponse;
import app.currency.CurrencyResponse;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface CurrencyApi {

    @Headers("Content-Type: application/json")
    @POST("register")
    Call<AuthResponse> register(
            @Body JsonObject params
    );

    /**
     * Takes no parameters, so the request carries only the fixed Content-Type header.
     */
    @GET("listCurrencies")
    @Headers("Content-Type: application/json")
    Call<CurrencyResponse> listCurrencies();
}

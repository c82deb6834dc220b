package app.network.currency;

import app.auth.AuthResponse;
import app.currency.CurrencyResponse;

import f.t.f.t_2;

import g0.Call;
import g0.k0.Body;
import g0.k0.GET;
import g0.k0.Headers;
import g0.k0.POST;

public interface CurrencyApi {

    @Headers("Content-Type: application/json")
    @POST("register")
    Call<AuthResponse> register(
            @Body t_2 params
    );

    /**
     * listCurrencies sends no body and no Authorization header. Only register posts a JSON body.
     */
    @GET("listCurrencies")
    @Headers("Content-Type: application/json")
    Call<CurrencyResponse> listCurrencies();
}

package app.session2;

import f.t.f.t_2;

import g0.k0.h;
import g0.k0.i;
import g0.k0.m;

public interface ApiService2 {

    @i("Content-Type: application/json")
    @m("accessToken")
    g0.d<RefreshTokenResponse> refreshAccessToken(@h("Authorization") String s, @g0.k0.a t_2 requestParams);

    @i("Content-Type: application/json")
    @m("chatPayment")
    g0.d<PaymentResponse> postChatPayment(@h("Authorization") String s, @g0.k0.a t_2 requestParams);

}

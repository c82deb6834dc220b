package app.favourite;

import f.t.f.d0.b;

public class FavouriteResponse {

    @b("responseBody") public FavouriteBody responseBody;

    /**
     * Boxed fields may be null; unboxing code or success then throws.
     */
    @b("code") public Integer code;

    @b("success") public Boolean success;

    @b("responseMessage") public String responseMessage;

}

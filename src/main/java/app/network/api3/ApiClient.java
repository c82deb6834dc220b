/*
 * Holds an Android context, a sign-in presenter, a SigninDependencies instance and two AuthApi
 * services. All fields are public and set when the object is built, so callers read them directly.
 */
package app.network.api3;

import android.content.Context;

import app.network.api.ServiceFactory;
import app.login.signin.SigninDependencies;
import app.login.signin.SigninPresenterImpl;

public class ApiClient {

    public android.content.Context context;
    public SigninPresenterImpl resolver;
    /**
     * Both services use the same base URL. Only the ServiceFactory method that builds them
     * differs.
     */
    public AuthApi
            authApi = ServiceFactory.createAltService(AuthApi.class, "https://api.sample-host.example/api/"),
            authApiNoRetry = ServiceFactory.createService(AuthApi.class, "https://api.sample-host.example/api/");

    public SigninDependencies cookieJar = new SigninDependencies();

    public ApiClient(Context context, SigninPresenterImpl resolver) {
        this.resolver = resolver;
        this.context = context;
    }
}

/*
 * Loads the category list for the auth screen using the stored access token. refreshToken acts
 * only while a view is attached. With no network or an empty token it reports token failure.
 * Otherwise it sends a Bearer-authorised request through either the fresh or the normal endpoint
 * and leaves the outcome to TokenCallback. AccountApi and Session are created on first use and
 * shared through their static fields.
 */
package app.session;

import android.content.Context;

import app.ui.chart.UserRepository;
import app.util.NetworkUtils;
import app.base.ui.WeakViewPresenter;
import app.data.api.category.GetCategoryResponse;
import app.network.api2.AccountApi;

import retrofit2.Call;

import java.util.Objects;

public class TokenPresenter extends WeakViewPresenter<AuthView> implements Session.TokenListener, AuthContract {
    public static TokenPresenter instance;

    public Context context;
    public String token;
    public UserRepository client;

    public TokenPresenter(Context context) {
        this.context = context;
        this.client = new UserRepository(context);
    }

    /**
     * true calls fetchCategoriesFresh and false calls fetchCategories. A null argument throws
     * NullPointerException when it is unboxed.
     */
    public void refreshToken(Boolean token) {
        if (isViewAttached()) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                this.token = client.getAccessToken();
                // hideLoading runs before the request is sent. The callback then calls showLoading
                // before showing its result.
                Objects.requireNonNull(getView()).hideLoading();
                // getAccessToken must not return null, since its result is dereferenced. An empty
                // string is treated as having no token.
                if (!this.token.isEmpty()) {
                    // For example, the token abc123 becomes the header value "Bearer abc123".
                    String access = "Bearer ".concat(this.token);
                    if (token) {
                        // Created on the first request and reused by later calls through the
                        // static field.
                        if (AccountApi.instance == null) {
                            AccountApi.instance = new AccountApi();
                        }
                        Call<GetCategoryResponse> categoryResponseCall = AccountApi.instance.service.fetchCategoriesFresh(access);
                        if (Session.instance == null) {
                            Session.instance = new Session();
                        }
                        Session session = Session.instance;

                        if (session == null) {
                            throw null;
                        }
                        // The callback receives the shared Session and this presenter, and it
                        // casts the presenter back to TokenPresenter.
                        categoryResponseCall.enqueue(new TokenCallback(session, this));
                    } else {
                        if (AccountApi.instance == null) {
                            AccountApi.instance = new AccountApi();
                        }
                        Call<GetCategoryResponse> categoryResponseCall = AccountApi.instance.service.fetchCategories(access);
                        if (Session.instance == null) {
                            Session.instance = new Session();
                        }
                        Session session = Session.instance;
                        if (session == null) {
                            throw null;
                        }
                        categoryResponseCall.enqueue(new TokenCallback(session, this));
                    }
                } else {
                    // With no stored token, the view gets showLoading and then showTokenFailure,
                    // the same order the callback uses.
                    Objects.requireNonNull(getView()).showLoading();
                    Objects.requireNonNull(getView()).showTokenFailure();
                }

            } else {
                // When offline, only showTokenFailure is called, and hideLoading is not reached on
                // this path.
                Objects.requireNonNull(getView()).showTokenFailure();
            }
        }
    }

}

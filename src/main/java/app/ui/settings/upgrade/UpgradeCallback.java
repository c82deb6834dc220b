/*
 * Retrofit callback for the account request that routes each outcome to the presenter's view.
 * Success passes the body on, 401 reports unauthorized, other statuses show a message, and
 * transport failures report a failed load. Each branch casts the stored presenter to
 * UpgradePresenter and checks the view for null, because the view may be gone by the time the call
 * completes.
 */
package app.ui.settings.upgrade;

import static java.net.HttpURLConnection.HTTP_OK;
import static java.net.HttpURLConnection.HTTP_UNAUTHORIZED;

import app.data.api.SimpleResponse;
import app.account.AccountResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpgradeCallback implements Callback<AccountResponse> {

    public final UpgradeManager.ViewAttachable presenter;

    /**
     * The manager argument is not kept; only the presenter is stored.
     */
    public UpgradeCallback(UpgradeManager manager, UpgradeManager.ViewAttachable presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<AccountResponse> call, Response<AccountResponse> response) {
        // isSuccessful already covers 200, so any 2xx status lands here. The body may be null, for
        // example on a 204, and is passed on as it is.
        if (response.isSuccessful() || response.code() == HTTP_OK) {
            AccountResponse body = response.body();
            // Throws ClassCastException if the presenter is any other ViewAttachable.
            UpgradePresenter upgradePresenter = (UpgradePresenter) presenter;
            if (upgradePresenter.getView() != null) {
                upgradePresenter.getView().hideLoading();
                upgradePresenter.getView().onUpgradeLoaded(body);
            }
        } else if (response.code() == HTTP_UNAUTHORIZED) {
            UpgradePresenter upgradePresenter = (UpgradePresenter) presenter;
            if (upgradePresenter.getView() != null) {
                upgradePresenter.getView().onUnauthorized();
            }
        } else {
            // The message starts as the HTTP status text and is replaced by the body's
            // responseMessage when the body parses. For example, a 500 whose body has
            // responseMessage "x" shows x.
            String msg = response.message();
            try {
                SimpleResponse errorResponse = new Gson().fromJson(
                        response.errorBody().charStream(),
                        SimpleResponse.class);
                // Gson returns null for an empty body, so in that case the status text is kept.
                if (errorResponse != null) {
                    msg = errorResponse.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }
            UpgradePresenter upgradePresenter = (UpgradePresenter) presenter;
            if (upgradePresenter.getView() != null) {
                upgradePresenter.getView().hideLoading();
                upgradePresenter.getView().showMessage(msg);
            }
        }
    }

    @Override
    public void onFailure(Call<AccountResponse> call, Throwable t) {
        String cause = t.getMessage();
        UpgradePresenter upgradePresenter = (UpgradePresenter) presenter;
        if (upgradePresenter.getView() != null) {
            upgradePresenter.getView().hideLoading();
            // The throwable's message is not passed to the view.
            upgradePresenter.getView().onLoadFailed();
        }
    }
}

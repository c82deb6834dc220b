/*
 * Retrofit callback for the name update request; it sends each outcome to the view of the
 * presenter it was built with. A 2xx status passes the ContactInfoResponse body to onNameUpdated,
 * and a 401 calls onUnauthorized. Any other status shows a message, and a transport failure calls
 * onUpdateFailed. Each path casts the presenter to NamePresenter and first checks that its view is
 * still there.
 */
package f.a0.a.g.a.update;

import app.data.api.SimpleResponse;
import app.activity.ContactInfoResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NameCallback implements Callback<ContactInfoResponse> {

    /**
     * Typed as the contract but cast to NamePresenter in every path, so only a NamePresenter may
     * be passed to the constructor.
     */
    public final NameHolder.Contract presenter;

    public NameCallback(NameHolder holder, NameHolder.Contract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<ContactInfoResponse> call, Response<ContactInfoResponse> response) {
        // isSuccessful is true for every code from 200 to 299, so 200 is already included; the
        // body may still be null and is passed on as is.
        if (response.isSuccessful() || response.code() == 200) {
            ContactInfoResponse responseData = response.body();
            NamePresenter namePresenter = (NamePresenter) presenter;
            if (namePresenter.getView() != null) {
                namePresenter.getView().showLoading();
                namePresenter.getView().onNameUpdated(responseData);
            }
        } else if (response.code() == 401) {
            NamePresenter namePresenter = (NamePresenter) presenter;
            if (namePresenter.getView() != null) {
                namePresenter.getView().onUnauthorized();
            }
        } else {
            SimpleResponse error;
            // The HTTP status text stays as the message when the error body parses to null, for
            // example when it is empty, or when it is not valid JSON.
            String message = response.message();
            try {
                error = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
                if (error != null) {
                    message = error.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }
            NamePresenter namePresenter = (NamePresenter) presenter;
            if (namePresenter.getView() != null) {
                namePresenter.getView().showLoading();
                namePresenter.getView().showMessage(message);
            }
        }
    }

    @Override
    public void onFailure(Call<ContactInfoResponse> call, Throwable throwable) {
        NamePresenter namePresenter = (NamePresenter) presenter;
        if (namePresenter.isViewAttached()) {
            namePresenter.getView().showLoading();
            namePresenter.getView().onUpdateFailed();
        }
    }
}

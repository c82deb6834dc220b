/*
 * Routes the result of a call returning a TokenResponse to the view of a ResponsePresenter, which
 * the listener must be because each path casts it. Success hands the whole parsed TokenResponse to
 * showResponse, a 401 goes to onUnauthorized, other statuses become an error message, and a call
 * that never completed goes to onRequestFailed. All but the 401 path call hideLoading first, and a
 * detached view turns every path into a no-op.
 */
package app.upload.response;

import app.data.api.SimpleResponse;
import app.contest.TokenResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class ResponseCallback implements Callback<TokenResponse> {

	public final ResponseRegistry.ResponseListener listener;

	public ResponseCallback(ResponseRegistry instance, ResponseRegistry.ResponseListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
		if (response.isSuccessful() || response.code() == 200) {
			TokenResponse tokenResponse = response.body();
			ResponsePresenter presenter = (ResponsePresenter) listener;
			if (presenter.getView() != null) {
				presenter.getView().hideLoading();
				presenter.getView().showResponse(tokenResponse);
			}

		} else if (response.code() == 401) {
			// On 401 only onUnauthorized runs; hideLoading is not called on this path.
			ResponsePresenter presenter = (ResponsePresenter) listener;
			if (presenter.getView() != null) {
				presenter.getView().onUnauthorized();
			}

		} else {
			// Start from the status text and replace it only with a parsed responseMessage, so an
			// empty or non-JSON error body still shows the status text.
			String errorMsg = response.message();
			try {
				SimpleResponse simpleResponse = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
				if (simpleResponse != null) {
					errorMsg = simpleResponse.responseMessage;
				}
			} catch (JsonParseException e) {
				// body is not a SimpleResponse; keep the HTTP status text
			}
			ResponsePresenter presenter = (ResponsePresenter) listener;
			if (presenter.getView() != null) {
				presenter.getView().hideLoading();
				presenter.getView().showError(errorMsg);
			}
		}
	}

	@Override
	public void onFailure(Call<TokenResponse> call, Throwable t) {
		ResponsePresenter presenter = (ResponsePresenter) listener;
		if (presenter.getView() != null) {
			presenter.getView().hideLoading();
			presenter.getView().onRequestFailed();
		}
	}
}

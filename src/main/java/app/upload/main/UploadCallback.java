/*
 * Turns the result of an upload call into calls on the view of a VideoUploadPresenter, which must
 * be the listener given to the constructor because every path casts it. Each path first calls
 * showLoading and then one outcome method: success with the response message, onUnauthorized on
 * 401, showError with a message for other statuses, or onRequestFailed when the call never
 * completed. Nothing is shown when the presenter has no view attached.
 */
package app.upload.main;

import app.data.api.GenericResponse;
import app.data.api.SimpleResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class UploadCallback implements Callback<GenericResponse> {

	public final UploadRegistry.UploadListener listener;

	public UploadCallback(UploadRegistry instance, UploadRegistry.UploadListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
		if (response.isSuccessful() || response.code() == 200) {
			GenericResponse genericResponse = response.body();
			String responseMessage = genericResponse.responseMessage;
			VideoUploadPresenter presenter = (VideoUploadPresenter) listener;
			if (presenter.getView() != null) {
				presenter.getView().showLoading();
				presenter.getView().showUploadSuccess(responseMessage);
			}

		} else if (response.code() == 401) {
			VideoUploadPresenter presenter = (VideoUploadPresenter) listener;
			if (presenter.getView() != null) {
				presenter.getView().showLoading();
				presenter.getView().onUnauthorized();
			}

		} else {
			// The HTTP status text is the fallback, and only a body that parses to a
			// SimpleResponse replaces it, so a 500 whose body is not JSON still reports the status
			// text.
			String errorMsg = response.message();
			try {
				SimpleResponse simpleResponse = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
				if (simpleResponse != null) {
					errorMsg = simpleResponse.responseMessage;
				}
			} catch (JsonParseException e) {
				// body is not a SimpleResponse; keep the HTTP status text
			}
			VideoUploadPresenter presenter = (VideoUploadPresenter) listener;
			if (presenter.getView() != null) {
				presenter.getView().showLoading();
				presenter.getView().showError(errorMsg);
			}
		}
	}

	@Override
	public void onFailure(Call<GenericResponse> call, Throwable t) {
		VideoUploadPresenter presenter = (VideoUploadPresenter) listener;
		if (presenter.getView() != null) {
			presenter.getView().showLoading();
			presenter.getView().onRequestFailed();
		}
	}
}

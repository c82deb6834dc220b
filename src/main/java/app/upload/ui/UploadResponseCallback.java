/*
 * Turns the upload call's result into calls on the view of the UploadFragmentPresenter, which the
 * listener must be. Success closes the dialog through showLoading and passes the whole response to
 * onUploadSuccess, and a 401 calls only onUnauthorized. Other statuses and failed calls go through
 * reportError with a message.
 */
package app.upload.ui;

import app.data.api.GenericResponse;
import app.data.api.SimpleResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class UploadResponseCallback implements Callback<GenericResponse> {

	public final UploadModelRegistry.UploadModelListener listener;

	public UploadResponseCallback(UploadModelRegistry instance, UploadModelRegistry.UploadModelListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
		if (response.isSuccessful() || response.code() == 200) {
			GenericResponse genericResponse = response.body();
			UploadFragmentPresenter presenter = (UploadFragmentPresenter) listener;
			if (presenter.getView() != null) {
				presenter.getView().showLoading();
				presenter.getView().onUploadSuccess(genericResponse);
			}

		} else if (response.code() == 401) {
			UploadFragmentPresenter presenter = (UploadFragmentPresenter) listener;
			if (presenter.getView() != null) {
				presenter.getView().onUnauthorized();
			}

		} else {
			// The status text stays unless the error body parses to a SimpleResponse, so a
			// non-JSON body reports the server's reason phrase.
			String errorMsg = response.message();
			try {
				SimpleResponse simpleResponse = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
				if (simpleResponse != null) {
					errorMsg = simpleResponse.responseMessage;
				}
			} catch (JsonParseException e) {
				// body is not a SimpleResponse; keep the HTTP status text
			}
			((UploadFragmentPresenter) listener).reportError(errorMsg);
		}
	}

	/**
	 * The throwable's message is passed on as it is and may be null.
	 */
	@Override
	public void onFailure(Call<GenericResponse> call, Throwable t) {
		((UploadFragmentPresenter) listener).reportError(t.getMessage());
	}
}

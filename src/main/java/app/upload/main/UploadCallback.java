package app.upload.main;

import app.data.api.GenericResponse;
import app.data.api.SimpleResponse;

import f.t.f.k;

import g0.c0_2;
import g0.d;
import g0.f_2;

/**
 * Passes an upload result to the view of the VideoUploadPresenter given as listener; any other
 * listener type fails the cast.
 */
public class UploadCallback implements f_2<GenericResponse> {

	public final UploadRegistry.UploadListener listener;

	public UploadCallback(UploadRegistry instance, UploadRegistry.UploadListener listener) {
		this.listener = listener;
	}

	@Override
	public void a(d<GenericResponse> call, c0_2<GenericResponse> response) {
		// Either condition leads to the success path.
		if (response.b() || response.a() == 200) {
			GenericResponse genericResponse = response.b;
			String responseMessage = genericResponse.responseMessage;
			VideoUploadPresenter presenter = (VideoUploadPresenter) listener;
			// The view may already be gone; then the result is dropped.
			if (presenter.getView() != null) {
				presenter.getView().showLoading();
				presenter.getView().showMessage3(responseMessage);
			}

		} else if (response.a() == 401) {
			// A 401 goes to onUnauthorized and never reaches showError.
			VideoUploadPresenter presenter = (VideoUploadPresenter) listener;
			if (presenter.getView() != null) {
				presenter.getView().showLoading();
				presenter.getView().onUnauthorized();
			}

		} else {
			// Any other status reads the error body as SimpleResponse and shows its
			// responseMessage.
			SimpleResponse simpleResponse = new k().a(response.c.charStream(), SimpleResponse.class);
			String errorMsg = simpleResponse.responseMessage;
			VideoUploadPresenter presenter = (VideoUploadPresenter) listener;
			if (presenter.getView() != null) {
				presenter.getView().showLoading();
				presenter.getView().showError(errorMsg);
			}
		}
	}

	@Override
	public void a(d<GenericResponse> call, Throwable t) {
		// Reached when no response arrived; the view gets onRequestFailed.
		VideoUploadPresenter presenter = (VideoUploadPresenter) listener;
		if (presenter.getView() != null) {
			presenter.getView().showLoading();
			presenter.getView().onRequestFailed();
		}
	}
}

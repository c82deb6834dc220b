package app.upload.ui;

import app.data.api.GenericResponse;
import app.data.api.SimpleResponse;

import f.t.f.k;

import g0.c0_2;
import g0.d;
import g0.f_2;

/**
 * Passes upload results to the UploadFragmentPresenter given as listener; other listener types
 * fail the cast.
 */
public class UploadResponseCallback implements f_2<GenericResponse> {

	public final UploadModelRegistry.UploadModelListener listener;

	public UploadResponseCallback(UploadModelRegistry instance, UploadModelRegistry.UploadModelListener listener) {
		this.listener = listener;
	}

	@Override
	public void a(d<GenericResponse> call, c0_2<GenericResponse> response) {
		if (response.b() || response.a() == 200) {
			GenericResponse genericResponse = response.b;
			UploadFragmentPresenter presenter = (UploadFragmentPresenter) listener;
			if (presenter.getView() != null) {
				presenter.getView().showLoading();
				presenter.getView().onUploadSuccess(genericResponse);
			}

		} else if (response.a() == 401) {
			// On 401 only onUnauthorized runs; showLoading is not called here.
			UploadFragmentPresenter presenter = (UploadFragmentPresenter) listener;
			if (presenter.getView() != null) {
				presenter.getView().onUnauthorized();
			}

		} else {
			// Other statuses parse the error body as SimpleResponse; reportError shows its message
			// if a view is attached.
			SimpleResponse simpleResponse = new k().a(response.c.charStream(), SimpleResponse.class);
			String errorMsg = simpleResponse.responseMessage;
			((UploadFragmentPresenter) listener).reportError(errorMsg);
		}
	}

	/**
	 * With no response, the Throwable's message is reported, and it may be null.
	 */
	@Override
	public void a(d<GenericResponse> call, Throwable t) {
		((UploadFragmentPresenter) listener).reportError(t.getMessage());
	}
}

package app.upload.response;

import app.data.api.SimpleResponse;
import app.contest.TokenResponse;

import f.t.f.k;

import g0.c0_2;
import g0.d;
import g0.f_2;

/**
 * Passes a TokenResponse result to the view of the ResponsePresenter given as listener; other
 * listener types fail the cast.
 */
public class ResponseCallback implements f_2<TokenResponse> {

	public final ResponseRegistry.ResponseListener listener;

	public ResponseCallback(ResponseRegistry instance, ResponseRegistry.ResponseListener listener) {
		this.listener = listener;
	}

	@Override
	public void a(d<TokenResponse> call, c0_2<TokenResponse> response) {
		if (response.b() || response.a() == 200) {
			TokenResponse tokenResponse = response.b;
			ResponsePresenter presenter = (ResponsePresenter) listener;
			if (presenter.getView() != null) {
				presenter.getView().showLoading();
				presenter.getView().showResponse(tokenResponse);
			}

		} else if (response.a() == 401) {
			// On 401 only onUnauthorized runs; showLoading is not called on this path.
			ResponsePresenter presenter = (ResponsePresenter) listener;
			if (presenter.getView() != null) {
				presenter.getView().onUnauthorized();
			}

		} else {
			// Other statuses parse the error body as SimpleResponse and pass its responseMessage
			// to showError.
			SimpleResponse simpleResponse = new k().a(response.c.charStream(), SimpleResponse.class);
			String errorMsg = simpleResponse.responseMessage;
			ResponsePresenter presenter = (ResponsePresenter) listener;
			if (presenter.getView() != null) {
				presenter.getView().showLoading();
				presenter.getView().showError(errorMsg);
			}
		}
	}

	@Override
	public void a(d<TokenResponse> call, Throwable t) {
		// Reached when no response arrived at all.
		ResponsePresenter presenter = (ResponsePresenter) listener;
		if (presenter.getView() != null) {
			presenter.getView().showLoading();
			presenter.getView().onRequestFailed();
		}
	}
}

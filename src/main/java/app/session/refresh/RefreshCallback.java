package app.session.refresh;

import app.base.ui.WeakViewPresenter;
import app.data.api.SimpleResponse;
import com.dralelix.wakanda.app.kyc.KycResponse;

import f.t.f.k;

import g0.c0_2;
import g0.d;
import g0.f_2;

/**
 * Handles both outcomes of the refresh call for the target's view. The target must be a
 * TokenRefreshPresenter or the casts throw. Every branch hides loading before reporting.
 */
public class RefreshCallback implements f_2<KycResponse> {

    public final SessionHolder.RefreshTarget target;

    public RefreshCallback(final SessionHolder sessionHolder,
                    final SessionHolder.RefreshTarget target) {
        this.target = target;
    }

    @Override
    public void a(d<KycResponse> call, c0_2<KycResponse> response) {
        // The token is saved only when response.b() holds and a() is 200. Every other response
        // reaches the branches below.
        if (response.b() && response.a() == 200) {
            KycResponse body = response.b;
            WeakViewPresenter<RefreshView> presenter = (TokenRefreshPresenter) target;
            // The view may have detached while the call ran. In that case the result is dropped
            // instead of touching a null view.
            if (presenter.getView() != null) {
                presenter.getView().hideLoading();
                presenter.getView().saveToken(body);
            }
            return;
        }
        if(response.a() == 401) {
            WeakViewPresenter<RefreshView> presenter = (TokenRefreshPresenter) target;
            if (presenter.getView() != null) {
                presenter.getView().hideLoading();
                presenter.getView().onUnauthorized();
            }
        } else {
            // Reads the error body into a SimpleResponse so its responseMessage can be shown.
            SimpleResponse errorResponse = new k().a(response.c.charStream(), SimpleResponse.class);
            WeakViewPresenter<RefreshView> presenter = (TokenRefreshPresenter) target;
            if (presenter.getView() != null) {
                presenter.getView().hideLoading();
                presenter.getView().showError(errorResponse.responseMessage);
            }
        }
    }

    @Override
    public void a(d<KycResponse> call, Throwable error) {
        WeakViewPresenter<RefreshView> presenter = (TokenRefreshPresenter) target;
        if (presenter.getView() != null) {
            presenter.getView().hideLoading();
            presenter.getView().showNetworkError();
        }
    }
}

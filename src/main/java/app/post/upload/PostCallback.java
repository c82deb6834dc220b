package app.post.upload;

import app.base.ui.WeakViewPresenter;
import app.data.api.GenericResponse;
import app.data.api.SimpleResponse;

import f.t.f.k;

import g0.c0_2;
import g0.d;
import g0.f_2;

/**
 * Handles the post upload result through the WritePostPresenter passed as the view. The casts
 * throw for any other type.
 */
public class PostCallback implements f_2<GenericResponse> {

    public final ChannelManager.ManagerView viewRef;

    public PostCallback(ChannelManager channelManager, ChannelManager.ManagerView view) {
        this.viewRef = view;
    }

    @Override
    public void a(d<GenericResponse> call, c0_2<GenericResponse> response) {
        String serverError;
        if (response.b() || response.a() == 200) {
            ((WritePostPresenter) viewRef).showError(response.b.responseMessage);
            return;
        }
        if(response.a() == 401) {
            WeakViewPresenter presenter = (WritePostPresenter) viewRef;
            if (presenter.getView() != null) {
                ((ChannelSelectView) presenter.getView()).onUnauthorized();
            }
        } else {
            // If the error body cannot be read, progress is only dismissed and no message is
            // shown.
            try {
                SimpleResponse errorResponse = new k().a(response.c.charStream(), SimpleResponse.class);
                serverError = errorResponse.responseMessage;
                ((WritePostPresenter) viewRef).showError(serverError);
            } catch (Exception error) {
                ((WritePostPresenter) viewRef).dismissProgress();
            }
        }
    }

    @Override
    public void a(d<GenericResponse> call, Throwable error) {
        error.getMessage();
        ((WritePostPresenter) viewRef).dismissProgress();
    }
}

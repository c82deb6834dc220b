package app.channel.post.actions;

import app.data.api.GenericResponse;
import app.data.api.SimpleResponse;

import f.t.f.k;

import g0.c0_2;
import g0.d;
import g0.f_2;

/**
 * Handles the like call. The listener must be a PostsPresenter because it is cast unconditionally.
 */
public class LikeCallback implements f_2<GenericResponse> {

    public final PostRepository.PostRepositoryListener listener;

    public LikeCallback(PostRepository postRepository, PostRepository.PostRepositoryListener loadListener) {
        this.listener = loadListener;
    }

    @Override
    public void a(d<GenericResponse> zoomResponse, c0_2<GenericResponse> attendance) {
        // The error branch needs b() false and a() not 200. Within it, 401 calls onPostSuccess and
        // other codes show a message.
        if (!attendance.b() && attendance.a() != 200) {
            if (attendance.a() == 401)
                ((PostsPresenter) listener).onPostSuccess();
            else {
                // Only responseMessage from the parsed SimpleResponse reaches showLikeError.
                SimpleResponse errorData = new k().a(attendance.c.charStream(), SimpleResponse.class);
                String responseMessage = errorData.responseMessage;
                PostsPresenter presenter = (PostsPresenter) listener;
                if (presenter.getView() != null) {
                    presenter.getView().showLoading();
                    presenter.getView().showLikeError(responseMessage);
                }
            }
        } else {
            GenericResponse body = attendance.b;
            PostsPresenter presenter = (PostsPresenter) listener;
            // The result is passed to showLikeResult only while a view is attached.
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showLikeResult(body);
            }
        }
    }

    /**
     * Call failures go to onLoadError.
     */
    @Override
    public void a(d<GenericResponse> attendance, Throwable e) {
        ((PostsPresenter) listener).onLoadError();
    }

}

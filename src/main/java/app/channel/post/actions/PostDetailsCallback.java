package app.channel.post.actions;

import app.data.api.SimpleResponse;
import app.post.model.LikeResponse;

import f.t.f.k;

import g0.c0_2;
import g0.d;
import g0.f_2;

/**
 * Handles the post details call. Unlike the sibling callbacks, a() equal to 401 is not split out
 * here and takes the error path.
 */
public class PostDetailsCallback implements f_2<LikeResponse> {

    public final PostRepository.PostRepositoryListener listener;

    public PostDetailsCallback(PostRepository postRepository, PostRepository.PostRepositoryListener loadListener) {
        this.listener = loadListener;
    }

    @Override
    public void a(d<LikeResponse> zoomResponse, c0_2<LikeResponse> attendance) {
        if (!attendance.b() && attendance.a() != 200) {
            // Parses the error body into SimpleResponse and passes only its responseMessage to
            // showPostDetailsError.
            SimpleResponse errorData = new k().a(attendance.c.charStream(), SimpleResponse.class);
            String responseMessage = errorData.responseMessage;
            PostsPresenter presenter = (PostsPresenter) listener;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showPostDetailsError(responseMessage);
            }
        } else {
            LikeResponse body = attendance.b;
            PostsPresenter presenter = (PostsPresenter) listener;
            // The result is shown only while a view is attached.
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showPostDetails(body);
            }
        }
    }

    /**
     * Call failures go to onLoadError.
     */
    @Override
    public void a(d<LikeResponse> attendance, Throwable e) {
        ((PostsPresenter) listener).onLoadError();
    }

}

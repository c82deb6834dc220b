package app.channel.post.actions;

import app.data.api.SimpleResponse;
import app.post.model.PostIdResponse;

import f.t.f.k;

import g0.c0_2;
import g0.d;
import g0.f_2;

/**
 * Handles the post comments call. The listener must be a PostsPresenter because it is cast
 * unconditionally.
 */
public class PostCommentsCallback implements f_2<PostIdResponse> {

    public final PostRepository.PostRepositoryListener listener;

    public PostCommentsCallback(PostRepository postRepository, PostRepository.PostRepositoryListener loadListener) {
        this.listener = loadListener;
    }

    @Override
    public void a(d<PostIdResponse> zoomResponse, c0_2<PostIdResponse> attendance) {
        // The error branch needs b() false and a() not 200. Within it, 401 calls onPostSuccess and
        // other codes show a message.
        if (!attendance.b() && attendance.a() != 200) {
            if (attendance.a() == 401)
                ((PostsPresenter) listener).onPostSuccess();
            else {
                // Only responseMessage from the parsed SimpleResponse reaches
                // showPostCommentsError.
                SimpleResponse errorData = new k().a(attendance.c.charStream(),
                        SimpleResponse.class);
                String responseMessage = errorData.responseMessage;
                PostsPresenter presenter = (PostsPresenter) listener;
                if (presenter.getView() != null) {
                    presenter.getView().showLoading();
                    presenter.getView().showPostCommentsError(responseMessage);
                }
            }
        } else {
            PostIdResponse body = attendance.b;
            PostsPresenter presenter = (PostsPresenter) listener;
            // The comments are passed to showPostComments only while a view is attached.
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showPostComments(body);
            }
        }
    }

    /**
     * Call failures go to onLoadError.
     */
    @Override
    public void a(d<PostIdResponse> attendance, Throwable e) {
        ((PostsPresenter) listener).onLoadError();
    }

}

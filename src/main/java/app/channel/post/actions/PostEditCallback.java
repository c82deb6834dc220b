package app.channel.post.actions;

import app.data.api.SimpleResponse;
import app.post.model.SubscriptionResponse;

import f.t.f.k;

import g0.c0_2;
import g0.d;
import g0.f_2;

/**
 * Handles the post edit call. The listener must be a PostsPresenter because it is cast
 * unconditionally.
 */
public class PostEditCallback implements f_2<SubscriptionResponse> {

    public final PostRepository.PostRepositoryListener listener;

    public PostEditCallback(PostRepository postRepository, PostRepository.PostRepositoryListener loadListener) {
        this.listener = loadListener;
    }

    @Override
    public void a(d<SubscriptionResponse> zoomResponse, c0_2<SubscriptionResponse> attendance) {
        // The error branch needs b() false and a() not 200. Within it, 401 calls onPostSuccess and
        // other codes show a message.
        if (!attendance.b() && attendance.a() != 200) {
            if (attendance.a() == 401)
                ((PostsPresenter) listener).onPostSuccess();
            else {
                // Only responseMessage from the parsed SimpleResponse reaches showPostEditError.
                SimpleResponse errorData = new k().a(attendance.c.charStream(), SimpleResponse.class);
                String responseMessage = errorData.responseMessage;
                PostsPresenter presenter = (PostsPresenter) listener;
                if (presenter.getView() != null) {
                    presenter.getView().showLoading();
                    presenter.getView().showPostEditError(responseMessage);
                }
            }
        } else {
            SubscriptionResponse body = attendance.b;
            PostsPresenter presenter = (PostsPresenter) listener;
            // The result is passed to showPostEdited only while a view is attached.
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showPostEdited(body);
            }
        }
    }

    /**
     * Call failures go to onLoadError.
     */
    @Override
    public void a(d<SubscriptionResponse> attendance, Throwable e) {
        ((PostsPresenter) listener).onLoadError();
    }

}

package app.channel.post.actions;

import app.data.api.SimpleResponse;
import app.data.api.channel.ChannelResponse;

import f.t.f.k;

import g0.c0_2;
import g0.d;
import g0.f_2;

import java.util.Objects;

/**
 * Handles the channel posts call. The listener is always cast to PostsPresenter, so any other
 * listener type throws ClassCastException.
 */
public class ChannelPostsCallback implements f_2<ChannelResponse> {

    public final PostRepository.PostRepositoryListener listener;

    public ChannelPostsCallback(PostRepository postRepository, PostRepository.PostRepositoryListener loadListener) {
        this.listener = loadListener;
    }

    @Override
    public void a(d<ChannelResponse> zoomResponse, c0_2<ChannelResponse> attendance) {
        // The error branch needs b() false and a() not 200. Within it, a() equal to 401 calls
        // onPostSuccess instead of showing a message.
        if (!attendance.b() && attendance.a() != 200) {
            if (attendance.a() == 401)
                ((PostsPresenter) listener).onPostSuccess();
            else {
                // Only responseMessage from the parsed SimpleResponse reaches the view.
                SimpleResponse errorData = new k().a(attendance.c.charStream(),
                        SimpleResponse.class);
                String responseMessage = errorData.responseMessage;
                PostsPresenter presenter = (PostsPresenter) listener;
                // Every view call is guarded because the view may be detached when the call
                // finishes.
                if (presenter.getView() != null) {
                    presenter.getView().showLoading();
                    presenter.getView().showPostsError(responseMessage);
                }
            }
        } else {
            ChannelResponse body = attendance.b;
            PostsPresenter presenter = (PostsPresenter) listener;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                // showPosts runs only when responseBody is non-null.
                if (body.responseBody != null) {
                    Objects.requireNonNull(presenter.getView()).showLoading();
                    presenter.getView().showPosts(body);
                }
            }
        }
    }

    /**
     * Any call failure goes to onLoadError.
     */
    @Override
    public void a(d<ChannelResponse> attendance, Throwable e) {
        ((PostsPresenter) listener).onLoadError();
    }

}

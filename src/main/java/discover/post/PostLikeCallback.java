package discover.post;

import app.data.api.SimpleResponse;
import app.post.model.LikeResponse;

import f.t.f.k;

import g0.c0_2;
import g0.d;
import g0.f_2;

/**
 * Routes a like request's outcome to the view; the listener passed in must be a PostLikePresenter,
 * or every callback throws on the cast.
 */
public class PostLikeCallback implements f_2<LikeResponse> {

    public final LikeService.LikeListener view;

    public PostLikeCallback(LikeService likeService, LikeService.LikeListener view) {
        this.view = view;
    }

    @Override
    public void a(d<LikeResponse> call, c0_2<LikeResponse> response) {

        // A result of 200 from a() counts as success even when b() is false.
        if (response.b() || response.a() == 200) {


            LikeResponse likeResponse = response.b;

            if (((PostLikePresenter) view).getView() != null) {
                ((PostLikePresenter) view).getView().showLoading();
                ((PostLikePresenter) view).getView().onLikeSuccess(likeResponse);
            }

        } else if (response.a() == 401) {

            if (((PostLikePresenter) view).getView() != null) {
                ((PostLikePresenter) view).getView().onUnauthorized();
            }

        } else {

            // Other failures have response.c read as a character stream and parsed into
            // SimpleResponse for its message.
            k gson = new k();
            SimpleResponse likeResponse = gson.a(response.c.charStream(), SimpleResponse.class);
            String errorMessage = likeResponse.responseMessage;


            if (((PostLikePresenter) view).getView() != null) {
                ((PostLikePresenter) view).getView().showLoading();
                ((PostLikePresenter) view).getView().showError(errorMessage);
            }
        }
    }

    @Override
    public void a(d<LikeResponse> call, Throwable t) {
        if (((PostLikePresenter) view).getView() != null) {
            ((PostLikePresenter) view).getView().showLoading();
            ((PostLikePresenter) view).getView().onRequestFailed();        }
    }
}

/*
 * Declares the screen operations that the places presenter and the Retrofit callbacks call. Each
 * callback uses one method for its success body and one for its error message, and showLogin and
 * showEmptyState serve the 401 and failure paths.
 */
package app.places.presenter;

import app.base.mvp.BaseView;
import app.data.api.GenericResponse;
import app.favourite.FavouriteResponse;
import app.post.model.BlockedResponse;
import app.post.model.LikeResponse;
import app.post.model.PostIdResponse;
import app.post.model.PostResponse;
import app.post.model.SubscriptionResponse;

public interface PlacesView extends BaseView {
    // Shows the place feed once loaded.
    void showPlaces(FavouriteResponse response);

    /**
     * Called from onUnauthorized on any 401.
     */
    void showLogin();
    /**
     * Called from onError.
     */
    void showEmptyState();
    void openPost(GenericResponse response);

    // Surfaces a server-provided message to the user when loading places fails.
    void showServerError(String responseMessage);

    void showProfile(PostResponse response);

    /**
     * FavoriteCallback, RatingCallback and ReviewCallback all receive a SubscriptionResponse, but
     * they call showReviews, showSummary and showRecord respectively.
     */
    void showReviews(SubscriptionResponse response);

    void showBlocked(BlockedResponse response);

    void showRating(PostIdResponse response);

    void showSummary(SubscriptionResponse response);

    void showPhoto(LikeResponse response);

    void showRecord(SubscriptionResponse response);

    void showWarning(String responseMessage);

    void showRetryError(String responseMessage);

    void showReviewError(String responseMessage);

    void showNoResults(String responseMessage);

    void showLoadError(String responseMessage);

    void showDenied(String responseMessage);

    void showNotice(String responseMessage);

    void showFailure(String responseMessage);

}

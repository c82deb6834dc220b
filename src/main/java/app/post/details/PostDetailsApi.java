/*
 * A shared instance created on first use, plus an empty listener interface that the callbacks in
 * this package cast back to PostDetailsPresenter.
 */
package app.post.details;

public class PostDetailsApi {
    public static PostDetailsApi instance;

    public interface PostDetailsApiListener {
    }

    public static PostDetailsApi getInstance() {
        if (instance == null) {
            instance = new PostDetailsApi();
        }
        return instance;
    }
}

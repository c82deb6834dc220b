/*
 * Lazily created shared host whose nested listener interface lists the post actions
 * PostActionsController carries out. The result callbacks receive the host but keep only the
 * listener.
 */
package app.settings.postactions;

public class PostActionHost {

    public static PostActionHost _instance = null;

    /**
     * Builds the instance on the first call and returns that same one on every later call.
     */
    public static PostActionHost getInstance() {
        if (_instance == null) {
            _instance = new PostActionHost();
        }
        return _instance;
    }

    public interface PostActionListener {

        void blockPost(int postId);

        void loadPostBySlug(String username);

        void setLiked(int id, boolean isLiked);

        void onLoadFailed();

        void loadComments(int postId);

        void reportPost(int postId, String reason);
    }
}

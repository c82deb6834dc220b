/*
 * Lazily creates one shared instance. Its empty listener interface marks callback targets such as
 * PostsPresenter.
 */
package app.channel.post.actions;

public class PostRepository {

    public static PostRepository instance;

    public static PostRepository getInstance() {
        if (instance == null) instance = new PostRepository();
        return instance;
    }

    public interface PostRepositoryListener {

    }

}

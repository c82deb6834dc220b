/*
 * A shared holder whose static instance CommentPresenter creates on first use.
 */
package app.post.comment;

public class CommentRepository {
    public static CommentRepository instance;

    public interface CommentRepositoryListener {
    }

    public CommentRepository() {
    }
}

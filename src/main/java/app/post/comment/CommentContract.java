/*
 * Comment presenter contract: the base Presenter for CommentView plus submitComment.
 */
package app.post.comment;

import com.google.gson.JsonObject;
import app.base.ui.Presenter;

public interface CommentContract extends Presenter<CommentView> {
    void submitComment(String authorization, JsonObject params);
}

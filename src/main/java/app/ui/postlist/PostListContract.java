/*
 * Presenter contract for a PostListView with one action, submitting a JSON request.
 */
package app.ui.postlist;

import app.base.ui.Presenter;

import com.google.gson.JsonObject;

public interface PostListContract extends Presenter<PostListView> {

    void submitPost(JsonObject request);
}

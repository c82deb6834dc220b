/*
 * Presenter contract bound to PostsView, declaring no methods of its own.
 */
package app.channel.post.actions;

import app.base.ui.Presenter;

public interface PostsContract extends Presenter<PostsView> {

}

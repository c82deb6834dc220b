/*
 * Presenter contract for PostDetailsView that adds no methods of its own.
 */
package app.post.details;

import app.base.ui.Presenter;

public interface PostDetailsContract extends Presenter<PostDetailsView> {
}

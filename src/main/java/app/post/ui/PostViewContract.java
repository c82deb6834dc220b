/*
 * Presenter type fixed to PostView, adding no methods beyond those inherited from Presenter.
 */
package app.post.ui;

import app.base.ui.Presenter;

public interface PostViewContract extends Presenter<PostView> {
}

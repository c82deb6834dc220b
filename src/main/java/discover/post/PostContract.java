/*
 * Presenter type tied to PostView; adds no methods of its own.
 */
package discover.post;

import app.base.ui.Presenter;

public interface PostContract extends Presenter<PostView> {
}

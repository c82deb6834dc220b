/*
 * Presenter contract bound to ChannelSelectView that adds no methods of its own.
 */
package app.post.upload;

import app.base.ui.Presenter;

public interface ChannelSelectPresenterContract extends Presenter<ChannelSelectView> {
}

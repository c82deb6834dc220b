package app.notification.channels;

import app.base.ui.Presenter;

/**
 * Channels presenter interface.
 */

public interface ChannelsPresenter extends Presenter<ChannelsView> {

}

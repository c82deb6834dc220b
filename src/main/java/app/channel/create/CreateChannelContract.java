/*
 * Presenter contract for the channel-creation screen, typed to CreateChannelView and adding no
 * methods.
 */
package app.channel.create;

import app.base.ui.Presenter;

public interface CreateChannelContract extends Presenter<CreateChannelView> {
}

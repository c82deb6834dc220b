/*
 * View contract for the channel-creation screen. Creating a channel, listing channels and sending
 * a request each report success, an error with a server message, or a failure with no usable
 * response. There is also a hook for unauthorized responses.
 */
package app.channel.create;

import app.base.mvp.BaseView;
import app.channel.Channel;

import java.util.List;

public interface CreateChannelView extends BaseView {
    void showCreateError(String message);

    void showCreateSuccess(String responseMessage);

    void showCreateFailure();

    void showChannels(List<Channel> channels);

    void showChannelsError(String message);

    void showChannelsFailure();

    void showRequestSuccess(String message);

    void showRequestError(String message);

    void showRequestFailure();

    void onUnauthorized();
}

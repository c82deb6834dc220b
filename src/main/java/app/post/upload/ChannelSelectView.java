/*
 * View callbacks for channel selection, covering the channel list, an empty state, unauthorized
 * access, and server or load errors.
 */
package app.post.upload;

import app.base.mvp.BaseView;
import app.channel.Channel;

import java.util.List;

public interface ChannelSelectView extends BaseView {
    void showServerError(String error);

    void onUnauthorized();

    void showChannels(List<Channel> body);

    void showEmpty();

    void showLoadError(final String error);
}

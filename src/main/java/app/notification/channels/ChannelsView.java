package app.notification.channels;

import app.channel.Channel;
import app.settings2.SettingsView;

import java.util.List;

/**
 * Channels view interface.
 */

public interface ChannelsView extends SettingsView {

    /**
     * Shows list of channels.
     *
     * @param channels List of channel.
     */
    void showChannels(List<Channel> channels);

    /**
     * Shows error message.
     *
     * @param message the error message.
     */
    void showError(String message);

    /**
     * Called when the request was rejected as unauthorized.
     */
    void showSessionExpired();

    /**
     * Called when the channels request fails.
     */
    void showLoadError();
}

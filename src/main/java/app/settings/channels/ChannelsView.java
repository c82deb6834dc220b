/*
 * Receives the channel screen results: the list, the subscribe and unsubscribe bodies, server and
 * error messages, a 401 signal and a generic failure.
 */
package app.settings.channels;

import app.data.api.channel.ChannelResponse;
import app.post.model.SubscriptionResponse;
import app.settings2.SettingsView;

public interface ChannelsView extends SettingsView {

    void showErrorMessage(String message);
    void showResponseMessage(String message);
    void onUnauthorized();

    void showChannels(ChannelResponse channels);
    void showFailure();
    void showUnsubscribed(SubscriptionResponse error);
    void showSubscribed(SubscriptionResponse error);
}

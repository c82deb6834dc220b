/*
 * Declares the channel list load and the subscribe and unsubscribe requests, each taking the
 * bearer token as a ready string.
 */
package app.settings.channels;

import android.content.Context;

import app.base.ui.Presenter;

public interface ChannelsPresenter extends Presenter<ChannelsView> {

    void loadChannels(Context context, String bearerToken, String sorting);
    void subscribe(String bearerToken, String slug);
    void unsubscribe(String bearerToken, String slug);
}

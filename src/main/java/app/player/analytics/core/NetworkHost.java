package app.player.analytics.core;

import app.player.JsBridge;

/**
 * Holds the bridge PlayerJsBridge sends its orientation and connection updates through.
 */
public final class NetworkHost {
    public final JsBridge commandSender;

    public NetworkHost(JsBridge commandSender) {
        this.commandSender = commandSender;
    }
}

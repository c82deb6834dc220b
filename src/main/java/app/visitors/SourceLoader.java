package app.visitors;

import app.player.analytics.config.media.MediaSourceConfig;

/**
 * Not a Visitor, and its nested Listener declares no methods of its own.
 */
public interface SourceLoader {

    interface Listener {
    }

    void load(SourceLoader.Listener listener, MediaSourceConfig config, int startSourceIndex);
}

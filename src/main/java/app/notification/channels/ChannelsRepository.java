package app.notification.channels;

/**
 * Holds the shared instance passed to channel request callbacks.
 */

public class ChannelsRepository {

    /**
     * Receiver of channel request results.
     */
    public interface Listener {
    }

    /**
     * Created on first use by ChannelsPresenterImpl.loadChannels, then shared by every later
     * callback.
     */
    public static ChannelsRepository instance;
    public final String tag = ChannelsRepository.class.getSimpleName();

}

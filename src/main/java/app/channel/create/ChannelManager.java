/*
 * Shared, lazily created holder that builds Retrofit callbacks for listing channels and for
 * creating one. Each callback is bound to this manager and to the given listener.
 */
package app.channel.create;

public class ChannelManager {
    public final String TAG = ChannelManager.class.getSimpleName();
    public static ChannelManager instance;

    public static ChannelManager getInstance() {
        if (instance == null) {
            instance = new ChannelManager();
        }

       return  instance;
    }

    public ChannelsCallback getCallback(ChannelListener listener) {
        return new ChannelsCallback(this, listener);
    }

    public CreateChannelCallback create(ChannelListener listener) {
        return new CreateChannelCallback(this, listener);
    }

    /**
     * Marker interface. The callbacks cast it to CreateChannelPresenter, so any other
     * implementation throws ClassCastException when a response arrives.
     */
    public interface ChannelListener {
    }

}

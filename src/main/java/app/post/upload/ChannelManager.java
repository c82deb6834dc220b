/*
 * Keeps one lazily created shared instance, tagged with the class's simple name, and an empty
 * marker interface for views handed to the upload callbacks.
 */
package app.post.upload;

public class ChannelManager {
    public static ChannelManager instance;
    public final String tag;


    public ChannelManager() {
        tag = ChannelManager.class.getSimpleName();
    }

    public static ChannelManager getInstance() {
        if (instance == null) {
            instance = new ChannelManager();
        }
        return instance;
    }

    public interface ManagerView {
    }

}

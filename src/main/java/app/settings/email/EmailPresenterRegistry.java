/*
 * Static instance slot plus the marker interface that EmailCallback uses to type its presenters.
 */
package app.settings.email;

public class EmailPresenterRegistry {


    public static EmailPresenterRegistry instance;

    /** Marker interface */
    public interface PresenterAttachable {}


}

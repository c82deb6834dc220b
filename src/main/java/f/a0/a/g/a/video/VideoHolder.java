/*
 * Shared lazily created instance plus an empty marker Contract for presenters.
 */
package f.a0.a.g.a.video;

public class VideoHolder {

    public static VideoHolder instance;

    public interface Contract {
    }
}

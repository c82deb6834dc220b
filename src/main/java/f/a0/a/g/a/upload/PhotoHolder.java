/*
 * Shared lazily created instance plus an empty marker Contract for presenters.
 */
package f.a0.a.g.a.upload;

public class PhotoHolder {

    public static PhotoHolder instance;

    public interface Contract {
    }
}

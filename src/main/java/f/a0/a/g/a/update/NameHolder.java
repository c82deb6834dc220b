/*
 * Shared lazily created instance plus an empty marker Contract for presenters.
 */
package f.a0.a.g.a.update;

public class NameHolder {

    public static NameHolder instance;

    public interface Contract {
    }
}

/*
 * Declares an empty observer interface with no methods.
 */
package f.a.p0.callbacks;

public interface Observer {
}

/*
 * Marker interface with no methods, implemented by most types in this package.
 */
package app.model;

public interface Notice {
}

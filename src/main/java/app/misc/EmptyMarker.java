/*
 * Interface with no members, usable only as a type marker.
 */
package app.misc;

public interface EmptyMarker { }

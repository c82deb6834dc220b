/*
 * Empty interface with no methods, usable only as a type tag.
 */
package app.playback.listeners;

public interface Marker {
}

/*
 * Empty class with no members beyond the implicit default constructor.
 */
package app.model.misc;

public class ReadFlagMarker {
}

/*
 * An empty class that declares nothing; its instances hold no data.
 */
package app.model.misc;

public class ThreadMarker {
}

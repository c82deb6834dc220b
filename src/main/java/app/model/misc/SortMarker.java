/*
 * No fields or methods are declared, so the class carries no data.
 */
package app.model.misc;

public class SortMarker {
}

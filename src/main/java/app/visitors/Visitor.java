/*
 * Empty supertype extended by many interfaces here, giving them a common type.
 */
package app.visitors;

public interface Visitor {
}

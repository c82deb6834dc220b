/*
 * Declares an empty class with no fields, methods or behavior.
 */
package app.call;

public class EmptyHolder {
}

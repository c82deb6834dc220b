/*
 * Notice type with no fields and only the default constructor.
 */
package app.model;

public class DefaultSettings implements Notice {
}

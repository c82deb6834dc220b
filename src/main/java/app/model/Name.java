/*
 * Notice exposing a single final name string set at construction.
 */
package app.model;

public class Name implements Notice {
	public final String name;

	public Name(String name) {
		this.name = name;
	}
}

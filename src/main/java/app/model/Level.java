/*
 * Notice exposing an int level, stored exactly as passed to its constructor.
 */
package app.model;

public class Level implements Notice {
	public final int level;

	public Level(int level) {
		super();
		this.level = level;
	}
}

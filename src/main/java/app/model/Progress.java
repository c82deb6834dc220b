/*
 * Notice exposing a double progress value, set once at construction.
 */
package app.model;

public class Progress implements Notice {
	public final double progress;

	public Progress(double progress){
		this.progress = progress;
	}
}

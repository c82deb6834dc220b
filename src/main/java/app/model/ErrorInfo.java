/*
 * Notice exposing the error message string given to its constructor.
 */
package app.model;

public class ErrorInfo implements Notice {
	public final String message;

	public ErrorInfo(String error, Exception exception) {
		super();
		message = error;
	}
}

/*
 * Error notice that passes its message on to ErrorInfo with a null exception.
 */
package app.model;

public class TimeoutError extends ErrorInfo {
	public TimeoutError(String error) {
		super(error, null);
	}
}

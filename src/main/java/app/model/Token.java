/*
 * Built from a string value; it declares no fields and implements no interface.
 */
package app.model;

public class Token {
	public Token(String value) {
		super();
	}
}

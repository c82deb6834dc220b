/*
 * Notice built from a user string and a secret string; it declares no fields.
 */
package app.model;

public class Credentials implements Notice {
	public Credentials(String user, String secret) {
		super();
	}
}

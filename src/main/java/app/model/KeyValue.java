/*
 * Notice built from a key string and a value string; it declares no fields.
 */
package app.model;

public class KeyValue implements Notice {
	public KeyValue(String key, String value) {
		super();
	}
}

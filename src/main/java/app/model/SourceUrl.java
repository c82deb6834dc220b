/*
 * Notice built from a URL string; it declares no fields.
 */
package app.model;

public class SourceUrl implements Notice {
	public SourceUrl(String url) {
		super();
	}
}

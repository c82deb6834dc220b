/*
 * Notice built from text, a label, a width and a height; it declares no fields.
 */
package app.model;

public class PixelSize implements Notice {
	public PixelSize(String text, String label, int width, int height) {
		super();
	}
}

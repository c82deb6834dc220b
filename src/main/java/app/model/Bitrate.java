/*
 * Notice exposing the new rate, taken from the second constructor argument.
 */
package app.model;

public class Bitrate implements Notice {
	public final double rate;

	public Bitrate(double previousRate, double rate) {
		super();
		this.rate = rate;
	}
}

/*
 * Notice built from a parser; it declares no fields.
 */
package app.model;

import app.player.core.data.parser.Parser;

public class Resolver implements Notice {
	public Resolver(Parser parser) {
		super();
	}
}

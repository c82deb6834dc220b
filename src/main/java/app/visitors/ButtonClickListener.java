/*
 * Single-method callback taking a Token; it does not extend Visitor.
 */
package app.visitors;

import app.model.Token;

public interface ButtonClickListener {

    void visit(Token event);
}

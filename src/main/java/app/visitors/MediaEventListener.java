/*
 * Visitor subtype whose single method receives an Identifier.
 */
package app.visitors;

import app.model.Identifier;

public interface MediaEventListener extends Visitor {

    void visit(Identifier event);
}

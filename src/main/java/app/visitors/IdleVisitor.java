/*
 * Visitor subtype whose single method receives an Idle value.
 */
package app.visitors;

import app.model.Idle;

public interface IdleVisitor extends Visitor {

    void visit(Idle element);
}

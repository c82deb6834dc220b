/*
 * Visitor subtype whose single method receives a Position.
 */
package app.visitors;

import app.model.Position;

public interface PositionVisitor extends Visitor {

    void visit(Position position);
}

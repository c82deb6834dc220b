/*
 * Visitor subtype whose single method receives a Coordinates value.
 */
package app.visitors;

import app.model.Coordinates;

public interface CoordinatesVisitor extends Visitor {

    void visit(Coordinates coordinates);
}

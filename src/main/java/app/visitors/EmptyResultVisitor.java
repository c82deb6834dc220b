/*
 * Visitor subtype whose single method receives an EmptyResult.
 */
package app.visitors;

import app.model.EmptyResult;

public interface EmptyResultVisitor extends Visitor {

    void visit(EmptyResult empty);
}

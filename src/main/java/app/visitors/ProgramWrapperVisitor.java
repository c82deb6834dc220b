/*
 * Visitor subtype whose single method receives a ProgramWrapper.
 */
package app.visitors;

import app.model.ProgramWrapper;

public interface ProgramWrapperVisitor extends Visitor {

    void visit(ProgramWrapper element);
}

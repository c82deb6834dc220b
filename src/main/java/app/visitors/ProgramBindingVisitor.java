/*
 * Visitor subtype whose single method receives a ProgramBinding.
 */
package app.visitors;

import app.model.ProgramBinding;

public interface ProgramBindingVisitor extends Visitor {

    void visit(ProgramBinding binding);
}

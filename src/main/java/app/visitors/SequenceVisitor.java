/*
 * Visitor subtype whose single method receives a Sequence.
 */
package app.visitors;

import app.model.Sequence;

public interface SequenceVisitor extends Visitor {

    void visit(Sequence sequence);
}

/*
 * Visitor subtype whose single method receives a Reason.
 */
package app.visitors;

import app.model.Reason;

public interface ReasonVisitor extends Visitor {

    void visit(Reason reason);
}

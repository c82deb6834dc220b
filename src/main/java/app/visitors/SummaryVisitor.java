/*
 * Visitor subtype whose single method receives a Summary.
 */
package app.visitors;

import app.model.Summary;

public interface SummaryVisitor extends Visitor {

    void visit(Summary summary);
}

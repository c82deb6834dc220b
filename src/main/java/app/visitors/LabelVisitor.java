/*
 * Visitor subtype whose single method receives a Label.
 */
package app.visitors;

import app.model.Label;

public interface LabelVisitor extends Visitor {

    void visit(Label label);
}

/*
 * Visitor subtype whose single method receives a Ratio.
 */
package app.visitors;

import app.model.Ratio;

public interface RatioVisitor extends Visitor {

    void visit(Ratio ratio);
}

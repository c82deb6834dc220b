/*
 * Visitor subtype whose single method receives an Enabled value.
 */
package app.visitors;

import app.model.Enabled;

public interface EnabledVisitor extends Visitor {

    void visit(Enabled enabled);
}

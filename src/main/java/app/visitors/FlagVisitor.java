/*
 * Visitor subtype whose single method receives a Flag value.
 */
package app.visitors;

import app.model.Flag;

public interface FlagVisitor extends Visitor {

    void visit(Flag flag);
}

/*
 * Visitor subtype whose single method receives a ToggleOption.
 */
package app.visitors;

import app.model.ToggleOption;

public interface ToggleOptionVisitor extends Visitor {

    void visit(ToggleOption toggle);
}

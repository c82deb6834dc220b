/*
 * Visitor subtype whose single method receives a Placeholder.
 */
package app.visitors;

import app.model.Placeholder;

public interface PlaceholderVisitor extends Visitor {

    void visit(Placeholder placeholder);
}

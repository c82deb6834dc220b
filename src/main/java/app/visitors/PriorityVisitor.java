/*
 * Visitor subtype whose single method receives a Priority.
 */
package app.visitors;

import app.model.Priority;

public interface PriorityVisitor extends Visitor {

    void visit(Priority priority);
}

/*
 * Visitor subtype whose single method receives a TimeOffset.
 */
package app.visitors;

import app.model.TimeOffset;

public interface TimeOffsetVisitor extends Visitor {

    void visit(TimeOffset timeOffset);
}

/*
 * Visitor subtype whose single method receives a TimeRange.
 */
package app.visitors;

import app.model.TimeRange;

public interface TimeRangeVisitor extends Visitor {

    void visit(TimeRange timeRange);
}

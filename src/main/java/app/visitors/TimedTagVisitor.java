/*
 * Single-method callback taking a TimedTag; it does not extend Visitor.
 */
package app.visitors;

import app.model.TimedTag;

public interface TimedTagVisitor {

    void visit(TimedTag timed);
}

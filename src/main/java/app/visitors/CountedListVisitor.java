/*
 * Visitor subtype whose single method receives a CountedList.
 */
package app.visitors;

import app.model.CountedList;

public interface CountedListVisitor extends Visitor {

    void visit(CountedList count);
}

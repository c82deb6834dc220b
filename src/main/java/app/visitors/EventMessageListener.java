/*
 * Single-method callback taking an EmsgList; it does not extend Visitor.
 */
package app.visitors;

import app.model.EmsgList;

public interface EventMessageListener {

    void visit(EmsgList event);
}

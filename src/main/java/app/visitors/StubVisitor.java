/*
 * Visitor subtype whose single method receives a Stub.
 */
package app.visitors;

import app.model.Stub;

public interface StubVisitor extends Visitor {

    void visit(Stub element);
}

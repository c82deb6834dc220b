/*
 * Visitor subtype whose single method receives an Observer.
 */
package app.visitors;

import app.model.Observer;

public interface ObserverVisitor extends Visitor {

    void visit(Observer listener);
}

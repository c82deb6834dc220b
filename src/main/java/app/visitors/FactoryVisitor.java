/*
 * Visitor subtype whose single method receives a Factory.
 */
package app.visitors;

import app.model.Factory;

public interface FactoryVisitor extends Visitor {

    void visit(Factory factory);
}

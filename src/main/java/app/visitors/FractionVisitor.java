/*
 * Visitor subtype whose single method receives a primitive float fraction.
 */
package app.visitors;

public interface FractionVisitor extends Visitor {

    void visit(float fraction);
}

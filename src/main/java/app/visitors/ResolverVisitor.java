/*
 * Visitor subtype whose single method receives a Resolver.
 */
package app.visitors;

import app.model.Resolver;

public interface ResolverVisitor extends Visitor {

    void visit(Resolver resolver);
}

/*
 * Visitor subtype whose single method receives a Loader.
 */
package app.visitors;

import app.model.Loader;

public interface LoaderVisitor extends Visitor {

    void visit(Loader listener);
}
